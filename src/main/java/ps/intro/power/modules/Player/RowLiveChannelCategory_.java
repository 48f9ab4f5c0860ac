/*
 * Binds the views of one live-channel category row after the row's layout is inflated, and makes a
 * tap on the row holder run the superclass's onCategoryClick(). Construction registers the row
 * with its own viewChangedNotifier_ through init_(). The first onFinishInflate() fires that
 * notifier, which calls onViewChanged(this) and fills the holder, name, number and image fields
 * from the row's children. Each new row instance has its own notifier and injected flag, so no
 * state is shared between rows.
 */
package ps.intro.power.modules.Player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.base.main.modules.player.RowLiveChannelCategory;

import ps.intro.power.R;

public final class RowLiveChannelCategory_
    extends RowLiveChannelCategory
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against binding twice: only the first onFinishInflate() notifies.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public RowLiveChannelCategory_(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init_();
    }

    public final void init_() {
        // Registers this view as listener while its own notifier is the active one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restored so that the next view constructed does not register with this row's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. Returns null when the id is not in this view's tree. A wrong expected
        // type fails with ClassCastException where the result is assigned.
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            // Binding finishes before super.onFinishInflate() runs.
            viewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when its id is absent from the row layout.
        itemHolder = hasViews.internalFindViewById(R.id.item_holder);
        txtCategoryName = hasViews.internalFindViewById(R.id.txt_category_name);
        txtCategoryNumber = hasViews.internalFindViewById(R.id.txt_category_number);
        imgCategoryImage = hasViews.internalFindViewById(R.id.img_category_image);
        // Only the holder receives a listener, so a tap anywhere inside it counts as a category
        // click.
        if (itemHolder != null)
            itemHolder.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onCategoryClick();
                }


            });
    }
}
