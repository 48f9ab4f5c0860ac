/*
 * Binds a player-choice popup view to its two radio buttons and its confirm and cancel buttons
 * through the AndroidAnnotations notifier. The constructor's init registers this view on its own
 * notifier. The first onFinishInflate fires it, and onViewChanged then stores the radio buttons in
 * fields and makes the OK and cancel buttons call confirm and cancel.
 */
package ps.intro.power.modules.Settings.ChoosePlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.core.ui.modules.settings.chooseplayer.ChoosePlayerView;

import ps.intro.power.R;

public final class PopUpChoosePlayer_
        extends ChoosePlayerView
        implements HasViews, OnViewChangedListener
{

    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public PopUpChoosePlayer_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        OnViewChangedNotifier previousNotifier;
        // register with this view's notifier, then restore the previous one
        previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // injector is current only for this call, so the registration lands on this view's
        // notifier; the previous notifier is restored for any enclosing setup.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag guards against rebinding, so the lookup and listener wiring happen once per
        // instance even if inflation finishes again.
        if (!injected) {
            injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The radio buttons go into fields that the superclass methods read. Missing ids leave
        // them null.
        exoPlayerButton = hasViews.internalFindViewById(R.id.rbtn_exo);
        vlcPlayerButton = hasViews.internalFindViewById(R.id.rbtn_vlc);
        // The OK and cancel buttons are only needed for their listeners, so they stay local
        // variables; each listener is attached only if its button was found.
        View btn_ok = hasViews.internalFindViewById(R.id.btn_ok);
        View btn_cancel = hasViews.internalFindViewById(R.id.btn_cancel);

        if (btn_ok!= null) {
            btn_ok.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    PopUpChoosePlayer_.this.confirm();
                }

            });
        }
        if (btn_cancel!= null) {
            btn_cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    PopUpChoosePlayer_.this.cancel();
                }

            });
        }

    }

}
