package app.base.main.modules.player.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ps.intro.power.R;
import ps.intro.power.adapter.ItemAdapter;
import ps.intro.power.customViews.recyclerview.NRecyclerView;
import ps.intro.power.helper.database.DatabaseHelper;
import ps.intro.power.model.TCategoryMovies;
import ps.intro.power.model.TChannel;
import ps.intro.power.model.TFavorite;
import ps.intro.power.modules.Login.LoginActivity_;

import app.base.main.modules.player.RowLiveChannel;

/**
 * The live TV side panel: the categories, and the channels of the chosen category or the favourite
 * channels. Its rows reach the VideoActivity through their context to play a channel.
 */
public class PopUpChannels extends LinearLayout {

    public RecyclerView rvCategories;
    public NRecyclerView rvChannels;

    public ItemAdapter<TCategoryMovies> categoryAdapter;
    public ItemAdapter<TChannel> channelAdapter;
    public List<TChannel> channels = new ArrayList<>();

    public PopUpChannels(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Runs after PopUpChannels_ has bound the views. */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        categoryAdapter = new ItemAdapter<>(R.layout.row_live_channel_category);
        rvCategories.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvCategories.setAdapter(categoryAdapter);
        channelAdapter = new ItemAdapter<>(R.layout.row_live_channel);
        rvChannels.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvChannels.setAdapter(channelAdapter);
    }

    /** Lists the categories and the channels of the first one. */
    public void setData(List<TCategoryMovies> categories, List<TChannel> channels) {
        this.channels = channels;
        categoryAdapter.setList(categories);
        if (categories.isEmpty())
            showChannels(channels);
        else
            showCategory(categories.get(0));
    }

    public void showCategory(TCategoryMovies category) {
        for (TCategoryMovies item : categoryAdapter.getData())
            item.setSelected(item == category);
        // Rebinding by position lets the list keep the D-pad focus on the row; a whole data set change drops it.
        categoryAdapter.notifyItemRangeChanged(0, categoryAdapter.getItemCount());
        List<TChannel> list = new ArrayList<>();
        for (TChannel channel : channels)
            if (channel.getCategoryId() == category.getId())
                list.add(channel);
        showChannels(list);
    }

    public void showChannels(List<TChannel> list) {
        rvChannels.hideLoading();
        channelAdapter.setList(list);
        if (list.isEmpty())
            channelAdapter.showEmptyText(getContext().getString(R.string.txt_no_channels));
    }

    public void onCreateProfileClick() {
        LoginActivity_.intentBuilder(getContext()).start();
    }

    /** Lists the loaded channels that are favourites. */
    public void onFavoriteChannelsClick() {
        for (TCategoryMovies item : categoryAdapter.getData())
            item.setSelected(false);
        categoryAdapter.notifyDataSetChanged();
        List<TChannel> list = new ArrayList<>();
        for (TFavorite favorite : DatabaseHelper.getInstance().favoriteDao().getAllFavoriteByType(RowLiveChannel.FAVORITE_TYPE))
            for (TChannel channel : channels)
                if (channel.getId() == favorite.getiItemId())
                    list.add(channel);
        showChannels(list);
    }
}
