/*
 * Binds an episode row view to its child views and wires its click handler through the
 * AndroidAnnotations notifier. The constructor calls init, which registers this view as a listener
 * on its own notifier. When inflation finishes, onFinishInflate fires that notifier once, and
 * onViewChanged then looks up the row's views by id and makes taps on the holder call play.
 */
package ps.intro.power.modules.SeriesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.series.ui.EpisodeView;

import ps.intro.power.R;

public final class RowEpisoneItem_
        extends EpisodeView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the view lookup and listener wiring run at most once per
     * instance.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RowEpisoneItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        OnViewChangedNotifier previousNotifier;
        // register with this view's notifier, then restore the previous one
        previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // Registration goes to whichever notifier is current, which is why injector is swapped in
        // around this call; restoring the previous one keeps any outer view or activity that is
        // mid-setup bound to its own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            injector.notifyViewChanged(this);
        }
        // The notification comes before the superclass hook, so the fields are already assigned
        // when the superclass's onFinishInflate runs.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id the inflated layout lacks, leaving that field null;
        // only container is checked before use here.
        container = hasViews.internalFindViewById(R.id.holder);
        thumbnail = hasViews.internalFindViewById(R.id.image);
        numberText = hasViews.internalFindViewById(R.id.txt_season);
        nameText = hasViews.internalFindViewById(R.id.txt_title);

        if (container != null) {
            container.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    RowEpisoneItem_.this.play();
                }

            });
        }

    }

}
