/*
 * Binds a poster row's image, rating bar, title and holder by id after inflation and makes taps on
 * the holder open the details. The constructor registers this view with viewInjector. The first
 * onFinishInflate fires it, which runs onViewChanged before the base onFinishInflate.
 */
package ps.intro.power.modules.Home.Movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.power.R;

public final class RowItemList_ extends PosterItemView
    implements HasViews, OnViewChangedListener {

  /**
   * Stops a repeated onFinishInflate from redoing the lookups and adding another listener.
   */
  public boolean injected = false;

  public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public RowItemList_(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  public final void inject() {
    // Registration goes to the current notifier, so viewInjector is made current just for this
    // call and the previous one is restored afterwards.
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
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    posterView = hasViews.internalFindViewById(R.id.image);
    ratingBar = hasViews.internalFindViewById(R.id.rating_bar);
    titleView = hasViews.internalFindViewById(R.id.txt_title);
    holder = hasViews.internalFindViewById(R.id.holder);
    // holder is kept as a field, but it only gets a click handler when the layout actually has
    // that id.
    if (holder != null) {
      holder.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          openDetails();
        }
      });
    }
  }

}
