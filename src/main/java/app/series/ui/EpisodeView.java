/*
 * Item view for one episode row in the episode list. bind shows the episode name, an "Episode N"
 * label and the series icon as the thumbnail, and a click starts the video player with the
 * episode's stream URL. The constructor casts the context to SeriesDetailActivity, so this view
 * only works when inflated inside that activity. bind and play both read activity.series, so they
 * assume the activity has already received the series details.
 */
package app.series.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import ps.intro.power.adapter.Bindable;
import ps.intro.power.adapter.ItemAdapter;
import ps.intro.power.adapter.ItemBindings;
import ps.intro.power.base.BaseFragment;

import ps.intro.power.model.EpisodesItem;
import ps.intro.power.modules.Player.VideoActivity_;

@EViewGroup
public class EpisodeView extends LinearLayout implements Bindable<Object>{
    @ViewById
    public LinearLayout container;
    @ViewById
    public TextView nameText;
    @ViewById
    public TextView numberText;
    @ViewById
    public SimpleDraweeView thumbnail;
    /**
     * Set by bind and read by play, so play uses whichever episode this recycled view showed last.
     */
    public EpisodesItem episode;
    public SeriesDetailActivity activity;

    public EpisodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Done in the constructor so activity is set before any bind; a context that is not a
        // SeriesDetailActivity throws ClassCastException here.
        initActivity();
    }

    @Override
    public void bind(Object o, int pos) {
        this.episode = (EpisodesItem) o;
        nameText.setText(episode.getEpisodeName());
        numberText.setText("Episode " + episode.getEpisodeNum());
        // Every episode row shows the same series-level icon, because no per-episode image is
        // read.
        thumbnail.setImageURI(activity.series.getTSeriesInfo().getIcon());
    }

    @Override
    public void setFragment(BaseFragment fragment) {
        ItemBindings.setFragment(this, fragment);
    }

    @Override
    public void setAdapter(ItemAdapter adapter) {
        ItemBindings.setAdapter(this, adapter);
    }

    public final void initActivity() {
        this.activity = (SeriesDetailActivity) getContext();
    }

    @Click
    public void play(){
        // Passes the name, the series icon and the stream URL as extras through the generated
        // intent builder, then starts the player.
        VideoActivity_.intentBuilder(getContext())
                .setMoviesName(episode.getEpisodeName())
                .setMoviesImage(activity.series.getTSeriesInfo().getIcon())
                .setMoviesName(episode.getEpisodeName())
                .setVideoUrl(episode.getStreamUrl())
                .start();
    }
}
