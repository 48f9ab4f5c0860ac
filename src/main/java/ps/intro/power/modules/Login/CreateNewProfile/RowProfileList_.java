/*
 * Binds one row of the profile list. Construction registers the row with its own notifier, and the
 * first onFinishInflate triggers onViewChanged. onViewChanged stores the avatar and name views in
 * inherited fields and makes a tap on the holder view call the inherited select method.
 */
package ps.intro.power.modules.Login.CreateNewProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.core.ui.modules.login.profile.ProfileListItemView;

import ps.intro.power.R;

public final class RowProfileList_ extends ProfileListItemView implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    public boolean injected = false;

    public RowProfileList_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        injectViews();
    }

    public final void injectViews() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Guarded by injected so the lookup and click binding run once per row, before the
        // superclass's onFinishInflate.
        if (!injected) {
            injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override // OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        this.avatarView = hasViews.internalFindViewById(R.id.img_profile_avatar);
        this.nameView = hasViews.internalFindViewById(R.id.txt_profile_name);
        // The whole holder area, rather than the avatar or name alone, receives the click; if the
        // layout lacks that id, the row cannot be selected by tapping.
        View holderView = hasViews.internalFindViewById(R.id.holder);
        if (holderView != null) {
            holderView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) { RowProfileList_.this.select(); }
            });
        }
    }
}
