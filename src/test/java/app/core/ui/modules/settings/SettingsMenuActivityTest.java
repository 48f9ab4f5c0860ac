/*
 * Checks the settings screen, built fresh for each test. Its menu has the player choice as its
 * only entry, and that entry opens a dialog where OK saves the picked player and cancel leaves the
 * saved one. The saving test also opens the player screen and finds it using the saved VLC choice,
 * then reopens the dialog to see that choice checked.
 */
package app.core.ui.modules.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ps.intro.power.R;
import ps.intro.power.config.Settings;
import ps.intro.power.modules.Player.VideoActivity_;
import ps.intro.power.modules.Settings.SettingsActivity_;

@RunWith(RobolectricTestRunner.class)
public class SettingsMenuActivityTest {
    SettingsActivity_ activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
    }

    @Test
    public void menuListsThePlayerChoice() {
        RecyclerView menu = activity.findViewById(R.id.rv_menu);
        // There is one menu row, so openChoice can click row 0.
        assertEquals(1, menu.getAdapter().getItemCount());
        TextView title = menu.getChildAt(0).findViewById(R.id.txt_title);
        assertEquals(activity.getString(R.string.txt_choose_player), title.getText().toString());
        // Only checks that the MAC address label holds text, not what it says.
        assertNotNull(((TextView) activity.findViewById(R.id.txt_mac_address)).getText());
    }

    @Test
    public void okSavesTheChoiceAndThePlayerFollowsIt() {
        Dialog dialog = openChoice();
        // ExoPlayer is checked at the start, which cancelKeepsTheOldChoice also expects as the
        // stored value.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rbtn_exo)).isChecked());
        dialog.findViewById(R.id.rbtn_vlc).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.PLAYER_VLC, Settings.prefs.player().get());

        // The intent has no player key, so the saved setting alone picks VLC.
        VideoActivity_ player = Robolectric.buildActivity(VideoActivity_.class,
                VideoActivity_.intentBuilder(RuntimeEnvironment.getApplication()).setVideoUrl("http://127.0.0.1:8765/stream/a.mp4").get())
                .setup().get();
        assertNotNull(player.vlcPlayer);
        assertNull(player.exo);

        dialog = openChoice();
        assertTrue(((RadioButton) dialog.findViewById(R.id.rbtn_vlc)).isChecked());
    }

    @Test
    public void cancelKeepsTheOldChoice() {
        Dialog dialog = openChoice();
        dialog.findViewById(R.id.rbtn_vlc).performClick();
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Picking VLC and then cancelling closes the dialog without writing the preference.
        assertFalse(dialog.isShowing());
        assertEquals(Settings.PLAYER_EXO, Settings.prefs.player().get());
    }

    Dialog openChoice() {
        RecyclerView menu = activity.findViewById(R.id.rv_menu);
        // Clicks the row's holder, then takes the dialog ShadowDialog last saw shown.
        menu.getChildAt(0).findViewById(R.id.holder).performClick();
        return ShadowDialog.getLatestDialog();
    }
}
