/*
 * Shows one item of a home row (a trend, a movie or a series) as a poster, a title and a rating,
 * and opens the matching details screen. bind stores the item in the field for its type, and
 * openDetails later reads those fields to choose the movie or series details activity. The three
 * view fields are not assigned in this class, so they must be set before bind runs.
 */
package app.home.ui;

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

import ps.intro.power.model.TMovies;
import ps.intro.power.model.TSeries;
import ps.intro.power.model.TTrend;
import ps.intro.power.modules.MoviesDetails.MoviesDetailsActivity_;
import ps.intro.power.modules.SeriesDetails.SeriesDetailsActivity_;

public class TrendItemView extends LinearLayout implements Bindable<Object> {

    public SimpleDraweeView posterView;
    public RatingBar ratingBar;
    public TextView titleView;

    public TTrend trend;
    public TMovies movie;
    public TSeries series;

    public TrendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public void setAdapter(ItemAdapter adapter) {
        // Delegates to ItemBindings, as setFragment does, which keeps the adapter and fragment
        // wiring outside the view.
        ItemBindings.setAdapter(this, adapter);
    }

    @Override
    public void setFragment(BaseFragment fragment) {
        ItemBindings.setFragment(this, fragment);
    }

    /**
     * Empty in this class, although the constructor calls it.
     */
    public final void initViews() {}

    @Override
    public void bind(Object object, int position) {
        // A reused view forgets the item it showed before; each branch then sets only its own field.
        trend = null;
        movie = null;
        series = null;
        if (object instanceof TTrend) {
            trend = (TTrend) object;
            titleView.setText(trend.getTitle());
            posterView.setImageURI(trend.getIcon());
            // A trend's rating is shown as it comes, while the movie and series ratings below are
            // halved.
            ratingBar.setRating(trend.getRatting());
        }
        if (object instanceof TMovies){
            movie = (TMovies) object;
            titleView.setText(movie.getStreamDisplayName());
            posterView.setImageURI(movie.getStreamIcon());
            // Halved to fit the rating bar; for example, a rating of 7.0 shows as 3.5.
            ratingBar.setRating(movie.getRating() / 2.0F);
        }
        if (object instanceof TSeries){
            series = (TSeries) object;
            titleView.setText(series.getTitle());
            posterView.setImageURI(series.getIcon());
            ratingBar.setRating(series.getRating() / 2.0F);
        }
    }

    public void openDetails() {
        // The checks run one after another with no else, so each field that is set starts its own
        // details screen.
        if (series != null){
            SeriesDetailsActivity_.builder(getContext()).setSeriesDetailsId(series.getId()).start();
        }
        if (movie != null){
            MoviesDetailsActivity_.intentBuilder(getContext()).movieId(movie.getId()).start();
        }
        // A trend opens the movie or series screen according to its type, compared without regard
        // to case; a trend of any other type opens nothing.
        if (trend != null && trend.getType().equalsIgnoreCase(TTrend.TREND_TYPE_MOVIE)){
            MoviesDetailsActivity_.intentBuilder(getContext()).movieId(trend.getId()).start();
        }
        if (trend != null && trend.getType().equalsIgnoreCase(TTrend.TREND_TYPE_SERIES)){
            SeriesDetailsActivity_.builder(getContext()).setSeriesDetailsId(trend.getId()).start();
        }
    }

}
