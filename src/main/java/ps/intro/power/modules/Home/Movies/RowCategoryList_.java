/*
 * Binds a category row's container and name view by id once inflation ends and makes a tap on the
 * container call selectInParent. The constructor registers this view with its own notifier, and
 * onFinishInflate fires it once so onViewChanged can do the lookups.
 */
package ps.intro.power.modules.Home.Movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.power.R;
import ps.intro.power.vod.items.CategoryItemView;

public final class RowCategoryList_ extends CategoryItemView
    implements HasViews, OnViewChangedListener {

  /**
   * Keeps the lookups and click wiring to one run per instance.
   */
  public boolean injected = false;

  public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public RowCategoryList_(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  public final void inject() {
    // Swaps in viewInjector only for the registration, then puts back the earlier notifier.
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
    container = hasViews.internalFindViewById(R.id.item_holder);
    nameView = hasViews.internalFindViewById(R.id.txt_title);
    // Without an item_holder id in the layout, container stays null and the row cannot be tapped.
    if (container != null) {
      container.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          selectInParent();
        }
      });
    }
  }

}
