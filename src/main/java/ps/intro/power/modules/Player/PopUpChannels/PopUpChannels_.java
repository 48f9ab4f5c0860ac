/*
 * Binds the channel popup's two lists and two clickable views from its inflated layout, and sends
 * their clicks to handlers in the superclass. The constructor calls init_(), which briefly makes
 * viewChangedNotifier_ the active notifier so that this view registers as its own listener. When
 * inflation finishes, onFinishInflate() fires that notifier once. The notifier then calls
 * onViewChanged(this), which looks up every view through internalFindViewById among this view's
 * own children.
 */
package ps.intro.power.modules.Player.PopUpChannels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.base.main.modules.player.popup.PopUpChannels;

import ps.intro.power.R;

public final class PopUpChannels_
    extends PopUpChannels
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate() call so that a repeated call does not bind the views
     * again or add their listeners again.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public PopUpChannels_(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init_();
    }

    public final void init_() {
        // Registers this view as listener while its own notifier is the active one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restoring the earlier notifier means views built after this one register with whatever
        // was active before, not with this view's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. Returns null when the id is not in this view's tree. A wrong expected
        // type fails with ClassCastException where the result is assigned.
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            // The flag is set before notifying, so an onFinishInflate() reached again during the
            // notification does not start a second notification.
            injected = true;
            viewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both list fields are assigned even when the lookup returns null. Only the two click
        // targets below are checked for null.
        rvCategories = hasViews.internalFindViewById(R.id.rv_categories);
        rvChannels = hasViews.internalFindViewById(R.id.rv_channels);
        // The click targets stay local because they are used only to attach listeners.
        View createProfileButton = hasViews.internalFindViewById(R.id.frame_create_profile);
        View favoriteChannelsButton = hasViews.internalFindViewById(R.id.btn_favorite_channels);
        // When the layout has no such id, the listener is skipped and that click does nothing.
        if (createProfileButton != null)
            createProfileButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onCreateProfileClick();
                }


            });
        if (favoriteChannelsButton != null)
            favoriteChannelsButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onFavoriteChannelsClick();
                }


            });
    }
}
