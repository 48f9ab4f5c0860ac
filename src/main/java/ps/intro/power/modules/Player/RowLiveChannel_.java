package ps.intro.power.modules.Player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import o.a.a.c.a;
import o.a.a.c.b;
import o.a.a.c.c_2;

import app.base.main.modules.player.RowLiveChannel;

import ps.intro.power.R;

public final class RowLiveChannel_
    extends RowLiveChannel
    implements a, b
{

    /**
     * Makes the binding in onFinishInflate run only once, even if onFinishInflate is called again.
     */
    public boolean injected = false;
    public final c_2 viewChangedNotifier_ = new c_2();

    public RowLiveChannel_(Context context, AttributeSet attributeset) {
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
            viewChangedNotifier_.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void p(a a1) {
        // Ids missing from the layout leave these fields null.
        itemHolder = (LinearLayout)a1.i(R.id.item_holder);
        ivFavorite = (ImageView)a1.i(R.id.ivFavorite);
        txtCategoryName = (TextView)a1.i(R.id.txt_category_name);
        txtCategoryNumber = (TextView)a1.i(R.id.txt_category_number);
        imgCategoryImage = (SimpleDraweeView)a1.i(R.id.img_category_image);
        // Both listeners depend on item_holder. Without it, neither onChannelClick nor
        // onChannelLongClick is ever called.
        if (itemHolder != null) {
            itemHolder.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onChannelClick();
                }


            });
            itemHolder.setOnLongClickListener(new android.view.View.OnLongClickListener() {

                public boolean onLongClick(View view) {
                    onChannelLongClick();
                    // Returning true consumes the long press, so a normal click is not also
                    // delivered for the same gesture.
                    return true;
                }


            });
        }
    }
}
