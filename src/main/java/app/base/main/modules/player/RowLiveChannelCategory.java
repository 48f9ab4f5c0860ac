/*
 * Shows one TCategoryMovies as a row with its position counted from 1, its name, its icon and a
 * selected state. The selected state is taken from the category's own flag, which
 * PopUpChannels.showCategory sets. A tap goes through the hosting VideoActivity to its popup,
 * which marks this category as selected and lists its channels.
 */
package app.base.main.modules.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ps.intro.power.adapter.Bindable;
import ps.intro.power.adapter.ItemAdapter;
import ps.intro.power.adapter.ItemBindings;
import ps.intro.power.base.BaseFragment;
import ps.intro.power.model.TCategoryMovies;

/**
 * A live category in the channels popup: its number and name; a tap lists its channels.
 */
public class RowLiveChannelCategory extends LinearLayout implements Bindable<Object> {

    public LinearLayout itemHolder;
    public TextView txtCategoryName;
    public TextView txtCategoryNumber;
    public SimpleDraweeView imgCategoryImage;

    public TCategoryMovies category;

    public RowLiveChannelCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ItemAdapter adapter) {
        ItemBindings.setAdapter(this, adapter);
    }

    @Override
    public void setFragment(BaseFragment fragment) {
        ItemBindings.setFragment(this, fragment);
    }

    @Override
    public void bind(Object data, int position) {
        category = (TCategoryMovies) data;
        txtCategoryName.setText(category.getCategoryName());
        txtCategoryNumber.setText(String.valueOf(position + 1));
        imgCategoryImage.setImageURI(category.getCategoryIcon());
        // The flag lives on the model, not the view, so a recycled row shows the right selection
        // after rebinding.
        itemHolder.setSelected(category.isSelected());
    }

    /**
     * Only rows inside the live popup reach this, and afterViews assigns popUpChannels only when
     * isLive is true.
     */
    public void onCategoryClick() {
        ((VideoActivity) getContext()).popUpChannels.showCategory(category);
    }
}
