/*
 * Binds a search result row's poster, rating bar and title by id once inflation ends and makes a
 * tap on its holder call openDetails. The constructor registers the view with its own notifier.
 * onFinishInflate fires that notifier a single time so onViewChanged can run the lookups.
 */
package ps.intro.power.modules.Home.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.power.R;

public final class RowSearchResult_ extends SearchResultItemView
    implements HasViews, OnViewChangedListener {

  /**
   * Set on the first onFinishInflate so the binding is never repeated for the same instance.
   */
  public boolean injected = false;

  public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public RowSearchResult_(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  public final void inject() {
    // The previous current notifier is kept and restored so this registration does not leak into
    // other views.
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
    View view_holder = hasViews.internalFindViewById(R.id.holder);
    // The holder is looked up only to attach the listener and is not stored. If it is absent, taps
    // do nothing.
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
