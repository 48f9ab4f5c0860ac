package ps.intro.power.modules.Home.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import o.a.a.c.a;
import o.a.a.c.b;
import o.a.a.c.c_2;

import app.home.ui.TrendItemView;

import ps.intro.power.R;

public final class RowHomeTrendingList_ extends TrendItemView
    implements a, b {

  public boolean injected = false;

  public final c_2 viewInjector = new c_2();

  public RowHomeTrendingList_(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Runs during construction, before inflation has finished and before any child view can be
    // found.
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
    // The flag limits binding to one run even if onFinishInflate is called again. Fields are set
    // before super.onFinishInflate is called.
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
    View view_holder = hasViews.i(R.id.holder);
    // Clicks are wired only when the layout contains the holder id.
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
