package ps.intro.power.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ps.intro.power.base.BaseFragment;

/**
 * One adapter for every list: each row is inflated from layoutResId, and its root view, a Bindable,
 * binds the item itself.
 */
public class ItemAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public BaseFragment fragment;

    public ItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        Bindable<T> row = (Bindable<T>) holder.itemView;
        row.setAdapter(this);
        row.setFragment(fragment);
        row.bind(item, holder.getLayoutPosition());
    }

    /** Shows the text in place of the rows while the list is empty. */
    public void showEmptyText(String text) {
        TextView empty = new TextView(getContext());
        empty.setText(text);
        empty.setTextColor(Color.WHITE);
        empty.setGravity(Gravity.CENTER);
        setEmptyView(empty);
    }

    public void hideEmptyText() {
        removeEmptyView();
    }
}
