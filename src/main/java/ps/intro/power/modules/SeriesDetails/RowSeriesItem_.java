/*
 * Binds a season row view to its holder and title views and makes taps on the holder call click,
 * using the AndroidAnnotations notifier. The constructor's init registers this view on its own
 * notifier. The first onFinishInflate fires that notifier, which runs onViewChanged to assign the
 * fields by id and attach the listener.
 */
package ps.intro.power.modules.SeriesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.series.ui.SeasonView;

import ps.intro.power.R;

public final class RowSeriesItem_
        extends SeasonView
        implements HasViews, OnViewChangedListener
{

    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RowSeriesItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        OnViewChangedNotifier previousNotifier;
        // register with this view's notifier, then restore the previous one
        previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // injector is made current only for this registration, so this view attaches to its own
        // notifier; the prior notifier is then put back for any enclosing setup.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag guards against a repeat call rebinding fields and adding the click listener
        // again.
        if (!injected) {
            injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids absent from the inflated layout give null fields; titleText is assigned without a
        // check, so callers must handle null.
        container = hasViews.internalFindViewById(R.id.holder);
        titleText = hasViews.internalFindViewById(R.id.txt_title);

        if (container != null) {
            container.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    RowSeriesItem_.this.click();
                }

            });
        }

    }

}
