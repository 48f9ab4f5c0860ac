/*
 * Draws one movie or series poster and reacts to it. bind keeps whichever of movie and series the
 * data is, clears the other, and fills the title, poster and rating from it. When the item is
 * flagged selected and the view belongs to an ItemsFragment, bind stores the item's id in the
 * preference that matches the fragment's type, so the last selected poster of each catalogue is
 * remembered. openDetails marks the item selected on the fragment, then starts the movie or series
 * details screen.
 */
package ps.intro.power.modules.Home.Movies;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ps.intro.power.adapter.Bindable;
import ps.intro.power.adapter.ItemAdapter;
import ps.intro.power.adapter.ItemBindings;
import ps.intro.power.base.BaseFragment;
import ps.intro.power.config.Settings;
import ps.intro.power.model.TMovies;
import ps.intro.power.model.TSeries;
import ps.intro.power.modules.MoviesDetails.MoviesDetailsActivity_;
import ps.intro.power.modules.SeriesDetails.SeriesDetailsActivity_;
import ps.intro.power.vod.items.ItemsFragment;

/**
 * A poster in the catalogue grid (a movie or a series): poster, rating and title. Binding the
 * selected item remembers its id for the catalogue's type; a tap selects it and opens its details.
 */
public class PosterItemView extends LinearLayout implements Bindable<Object> {
    public SimpleDraweeView posterView;
    public RatingBar ratingBar;
    public TextView titleView;
    public LinearLayout holder;
    /**
     * Set by setFragment. bind skips saving the id while this is null, but openDetails uses it
     * directly.
     */
    public ItemsFragment parentFragment;
    public TMovies movie;
    public TSeries series;

    public PosterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data, int position) {
        movie = data instanceof TMovies ? (TMovies) data : null;
        series = data instanceof TSeries ? (TSeries) data : null;
        // The selected flag comes from the data item; holder shows it, and it decides whether the
        // id is saved below.
        boolean selected = movie != null ? movie.isSelected() : series.isSelected();
        if (movie != null) {
            titleView.setText(movie.getStreamDisplayName());
            posterView.setImageURI(movie.getStreamIcon());
            // Ratings are halved for the bar, so a rating of 7 shows as 3.5.
            ratingBar.setRating(movie.getRating() / 2.0F);
        } else {
            titleView.setText(series.getTitle());
            posterView.setImageURI(series.getIcon());
            ratingBar.setRating(series.getRating() / 2.0F);
        }
        holder.setSelected(selected);
        if (selected && parentFragment != null) {
            // Types -1 and -3 read the id from movie and -2 reads it from series; any other type
            // saves nothing.
            if (parentFragment.type == -1)
                Settings.prefs.selectedMovieId().put(movie.getId());
            if (parentFragment.type == -3)
                Settings.prefs.selectedKidId().put(movie.getId());
            if (parentFragment.type == -2)
                Settings.prefs.selectedSerieId().put(series.getId());
        }
    }

    @Override
    public void setFragment(BaseFragment fragment) {
        parentFragment = (ItemsFragment) fragment;
    }

    @Override
    public void setAdapter(ItemAdapter adapter) {
        ItemBindings.setAdapter(this, adapter);
    }

    public void openDetails() {
        if (movie != null) {
            parentFragment.selectItem(movie.getId());
            MoviesDetailsActivity_.intentBuilder(getContext()).movieId(movie.getId()).start();
        } else {
            parentFragment.selectItem(series.getId());
            SeriesDetailsActivity_.builder(getContext()).setSeriesDetailsId(series.getId()).start();
        }
    }
}
