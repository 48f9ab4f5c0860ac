package ps.intro.power.modules.Player.PopUpChannels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import o.a.a.c.b;
import o.a.a.c.c_2;

import app.base.main.modules.player.popup.PopUpChannels;

import ps.intro.power.R;
import ps.intro.power.customViews.recyclerview.NRecyclerView;

public final class PopUpChannels_
    extends PopUpChannels
    implements o.a.a.c.a, b
{

    /**
     * Makes the binding in onFinishInflate run only once, even if onFinishInflate is called again.
     */
    public boolean injected = false;
    public final c_2 viewChangedNotifier_ = new c_2();

    public PopUpChannels_(Context context, AttributeSet attributeset) {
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
    public void p(o.a.a.c.a a1) {
        // Ids missing from the layout leave these fields null.
        rvCategories = (RecyclerView)a1.i(R.id.rv_categories);
        rvChannels = (NRecyclerView)a1.i(R.id.rv_channels);
        // These two buttons are not kept in fields. If either id is absent, its handler is never
        // attached.
        View view = a1.i(R.id.frame_create_profile);
        View view1 = a1.i(R.id.btn_favorite_channels);
        if (view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onCreateProfileClick();
                }


            });
        if (view1 != null)
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onFavoriteChannelsClick();
                }


            });
    }
}
