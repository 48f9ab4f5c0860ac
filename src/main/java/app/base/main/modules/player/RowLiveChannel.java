/*
 * Shows one TChannel as a row: its name, its icon, its list position counted from 1, and a mark
 * when the favourite table holds a row for FAVORITE_TYPE and the channel id. The favourite state
 * is never kept in the row. isFavorite asks the database each time, so showFavorite shows the
 * table as it is now. A tap hands the channel to the VideoActivity that hosts the row. A long
 * press adds or removes the favourite row and then refreshes the mark. bind must run before either
 * handler, since both read channel.
 */
package app.base.main.modules.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ps.intro.power.adapter.Bindable;
import ps.intro.power.adapter.ItemAdapter;
import ps.intro.power.adapter.ItemBindings;
import ps.intro.power.base.BaseFragment;
import ps.intro.power.helper.database.DatabaseHelper;
import ps.intro.power.model.TChannel;
import ps.intro.power.model.TFavorite;

/**
 * A live channel in the channels popup: number, icon, name and a mark when it is a favourite. A tap
 * plays it, a long press adds it to or removes it from the favourites.
 */
public class RowLiveChannel extends LinearLayout implements Bindable<Object> {

    /** The favourite type of channels; movies are 2 and series 3. */
    public static final int FAVORITE_TYPE = 1;

    public LinearLayout itemHolder;
    public ImageView ivFavorite;
    public TextView txtCategoryName;
    public TextView txtCategoryNumber;
    public SimpleDraweeView imgCategoryImage;

    public TChannel channel;

    public RowLiveChannel(Context context, AttributeSet attrs) {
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
        channel = (TChannel) data;
        txtCategoryName.setText(channel.getStreamDisplayName());
        // position is the adapter's zero-based index, so the first row reads "1".
        txtCategoryNumber.setText(String.valueOf(position + 1));
        imgCategoryImage.setImageURI(channel.getStreamIcon());
        showFavorite();
    }

    public boolean isFavorite() {
        // Any matching row counts; only a null result means the channel is not a favourite.
        return DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(FAVORITE_TYPE, channel.getId()) != null;
    }

    public void showFavorite() {
        ivFavorite.setVisibility(isFavorite() ? View.VISIBLE : View.GONE);
    }

    /**
     * The row must be inflated with a VideoActivity as its context, or the cast throws
     * ClassCastException.
     */
    public void onChannelClick() {
        ((VideoActivity) getContext()).playChannel(channel);
    }

    public void onChannelLongClick() {
        // Toggles the favourite. A new favourite stores the id, display name, icon and stream URL,
        // so the favourite does not need the channel list to describe itself.
        if (isFavorite())
            DatabaseHelper.getInstance().favoriteDao().DeleteFavoriteByTypeAndItemId(FAVORITE_TYPE, channel.getId());
        else
            DatabaseHelper.getInstance().favoriteDao().insert(new TFavorite(channel.getId(), channel.getStreamDisplayName(), channel.getStreamIcon(), channel.getStreamUrl(), FAVORITE_TYPE));
        // Asks the database again, so the mark follows the table after the change.
        showFavorite();
    }
}
