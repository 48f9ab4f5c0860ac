package ps.intro.power.modules.Player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import o.a.a.c.a;
import o.a.a.c.b;
import o.a.a.c.c_2;

import app.base.main.modules.player.RowLiveChannelCategory;

import ps.intro.power.R;

public final class RowLiveChannelCategory_
    extends RowLiveChannelCategory
    implements a, b
{

    /**
     * Makes the binding in onFinishInflate run only once, even if onFinishInflate is called again.
     */
    public boolean injected = false;
    public final c_2 viewChangedNotifier_ = new c_2();

    public RowLiveChannelCategory_(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init_();
    }

    public final void init_() {
        // Registers this view as listener while its own notifier is the active one
        c_2 previousNotifier = c_2.c(viewChangedNotifier_);
        c_2.b(this);
        c_2.c(previousNotifier);
    }

    @Override
    public <T extends View> T i(int i) {
        // Unchecked cast. Returns null when the id is not in this view's tree. A wrong expected
        // type fails with ClassCastException where the caller casts.
        return (T)findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            // Called once, before super.onFinishInflate runs.
            viewChangedNotifier_.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void p(a a1) {
        // Ids missing from the layout leave these fields null.
        itemHolder = (LinearLayout)a1.i(R.id.item_holder);
        txtCategoryName = (TextView)a1.i(R.id.txt_category_name);
        txtCategoryNumber = (TextView)a1.i(R.id.txt_category_number);
        imgCategoryImage = (SimpleDraweeView)a1.i(R.id.img_category_image);
        // Without item_holder no click listener is set, so onCategoryClick is never called.
        if (itemHolder != null)
            itemHolder.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onCategoryClick();
                }


            });
    }
}
