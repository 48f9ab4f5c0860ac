/*
 * Gives a trending-row item view its poster, rating bar and title by id once inflation ends, and
 * makes a tap on its holder call openDetails. The constructor registers this view with its own
 * notifier. onFinishInflate fires that notifier once, which runs onViewChanged.
 */
package ps.intro.power.modules.Home.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.home.ui.TrendItemView;

import ps.intro.power.R;

public final class RowHomeTrendingList_ extends TrendItemView
    implements HasViews, OnViewChangedListener {

  /**
   * Guards onFinishInflate so the lookups and click wiring run at most once for each instance.
   */
  public boolean injected = false;

  public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public RowHomeTrendingList_(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  public final void inject() {
    // Makes viewInjector the current notifier only while registering, so this view joins its own
    // notifier and the earlier one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int resId) {
    return findViewById(resId);
  }

  @Override
  public void onFinishInflate() {
    if (!injected) {
      injected = true;
      viewInjector.notifyViewChanged(this);
    }
    // The base hook runs after the fields are assigned.
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    posterView = hasViews.internalFindViewById(R.id.image);
    ratingBar = hasViews.internalFindViewById(R.id.rating_bar);
    titleView = hasViews.internalFindViewById(R.id.txt_title);
    View view_holder = hasViews.internalFindViewById(R.id.holder);
    // A layout without the holder id gets no click handler; the fields found as null stay null.
    if (view_holder != null) {
      view_holder.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          openDetails();
        }
      });
    }
  }

}
