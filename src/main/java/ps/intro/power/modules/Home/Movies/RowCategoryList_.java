package ps.intro.power.modules.Home.Movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import o.a.a.c.a;
import o.a.a.c.b;
import o.a.a.c.c_2;

import ps.intro.power.R;
import ps.intro.power.vod.items.CategoryItemView;

public final class RowCategoryList_ extends CategoryItemView
    implements a, b {

  public boolean injected = false;

  public final c_2 viewInjector = new c_2();

  public RowCategoryList_(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Runs in the constructor, before inflation completes and before the child views exist.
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
    // Binds once only. The flag guards repeat calls, and binding comes before
    // super.onFinishInflate.
    if (!injected) {
      injected = true;
      viewInjector.a(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void p(a hasViews) {
    container = (LinearLayout) hasViews.i(R.id.item_holder);
    nameView = (TextView) hasViews.i(R.id.txt_title);
    // With no item_holder in the layout, the row gets no click handler.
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
