package ps.intro.power.modules.Home.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import o.a.a.c.a;
import o.a.a.c.b;
import o.a.a.c.c_2;

import ps.intro.power.R;

public final class RowSearchResult_ extends SearchResultItemView
    implements a, b {

  public boolean injected = false;

  public final c_2 viewInjector = new c_2();

  public RowSearchResult_(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Runs in the constructor, ahead of inflation finishing, so child lookups are not possible
    // yet.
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
    // Binding runs once only, guarded by the flag, and before super.onFinishInflate so the fields
    // are set first.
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
    // The click handler is attached only if the holder view exists in the layout.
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
