package ps.intro.power.modules.Home.Movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import o.a.a.c.a;
import o.a.a.c.b;
import o.a.a.c.c_2;

import ps.intro.power.R;

public final class RowItemList_ extends PosterItemView
    implements a, b {

  public boolean injected = false;

  public final c_2 viewInjector = new c_2();

  public RowItemList_(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Called from the constructor, so no child view is available yet when this runs.
    inject();
  }

  public final void inject() {
    c_2 previousNotifier = c_2.c(viewInjector);
    c_2.b(this);
    c_2.c(previousNotifier);
  }

  @Override
  public <T extends View> T i(int resId) {
    return findViewById(resId);
  }

  @Override
  public void onFinishInflate() {
    // The injected flag keeps binding to the first call. It happens before super.onFinishInflate
    // so the fields are already set.
    if (!injected) {
      injected = true;
      viewInjector.a(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void p(a hasViews) {
    posterView = (SimpleDraweeView) hasViews.i(R.id.image);
    ratingBar = (RatingBar) hasViews.i(R.id.rating_bar);
    titleView = (TextView) hasViews.i(R.id.txt_title);
    holder = (LinearLayout) hasViews.i(R.id.holder);
    // holder stays null, and no click is wired, when the layout lacks that id.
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
