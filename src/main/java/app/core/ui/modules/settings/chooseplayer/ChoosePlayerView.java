/*
 * Shows the saved player as the checked radio button; any saved value other than PLAYER_VLC checks
 * ExoPlayer. confirm saves the choice, which VideoActivity reads in afterViews, so it applies to
 * later videos opened without a playerKey.
 */
package app.core.ui.modules.settings.chooseplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import app.ui.base.BaseDialogView;

import ps.intro.power.config.Settings;

/** Lets the user choose the player: the saved one is checked, OK saves the choice, cancel keeps it. */
public class ChoosePlayerView extends BaseDialogView {
    public RadioButton exoPlayerButton;
    public RadioButton vlcPlayerButton;

    public ChoosePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        boolean vlc = Settings.PLAYER_VLC.equals(Settings.prefs.player().get());
        vlcPlayerButton.setChecked(vlc);
        exoPlayerButton.setChecked(!vlc);
    }

    public void confirm() {
        // Whichever button is not VLC saves PLAYER_EXO.
        Settings.prefs.player().put(vlcPlayerButton.isChecked() ? Settings.PLAYER_VLC : Settings.PLAYER_EXO);
        dialog.dismiss();
    }

    public void cancel() {
        dialog.dismiss();
    }
}
