/*
 * Shows three horizontal rows on a home screen (trending, latest movies and latest series) and
 * fills them from a LiveViewModel. observeData must run before the first setupRows call, because
 * it creates the view model and attaches the observers. Each setup method builds a fresh adapter,
 * puts its row into the loading state and asks the view model for data. The observers later hide
 * the loading state and hand the list to whichever adapter the field holds at that moment.
 * refreshData repeats the three fetches while bypassing the cache.
 */
package app.home.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter.AnimationType;

import java.util.ArrayList;
import java.util.List;

import ps.intro.power.base.BaseFragment;
import ps.intro.power.adapter.ItemAdapter;
import ps.intro.power.utils.AppUtils;

import ps.intro.power.R;
import ps.intro.power.customViews.recyclerview.NRecyclerView;
import ps.intro.power.model.TMovies;
import ps.intro.power.model.TSeries;
import ps.intro.power.model.TTrend;

public class HomeFragment extends BaseFragment {

    /**
     * These are assigned from outside this class once the layout exists, and they must be non-null
     * before setupRows, observeData or refreshData run.
     */
    public NRecyclerView trendingRow;
    public NRecyclerView moviesRow;
    public NRecyclerView seriesRow;

    /**
     * Each setup call replaces these adapters with new instances. The observer lambdas read the
     * fields when they fire, so results go to the adapter created most recently.
     */
    public ItemAdapter<TTrend> trendingAdapter;
    public ItemAdapter<TSeries> seriesAdapter;
    public ItemAdapter<TMovies> moviesAdapter;

    /**
     * Created in observeData. setupRows and refreshData dereference it, so they depend on
     * observeData having run first.
     */
    public LiveViewModel trendViewModel;


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the screen rebuilds all three adapters and
        // fetches again, from the cache whenever AppUtils.useCache allows.
        setupRows();
    }

    public void setupRows() {
        setupTrendingRow();
        setupMoviesRow();
        setupSeriesRow();
    }

    public final void setupMoviesRow() {
        moviesAdapter = new ItemAdapter<>(R.layout.row_home_trending);
        moviesAdapter.setAnimationWithDefault(AnimationType.AlphaIn);

        moviesRow.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        moviesRow.setAdapter(moviesAdapter);
        // Only hideLoading in the matching observer ends this loading state, and that observer
        // calls it even when the result is empty.
        moviesRow.showLoading();
        moviesRow.startLoading();

        // Passes an empty category id with the "movies_latest" mode. The false flag lets the view
        // model answer from its cache.
        trendViewModel.fetchMovies("movies_latest", "", false);
    }

    public final void setupSeriesRow() {
        seriesAdapter = new ItemAdapter<>(R.layout.row_home_trending);
        seriesAdapter.setAnimationWithDefault(AnimationType.AlphaIn);

        seriesRow.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        seriesRow.setAdapter(seriesAdapter);
        seriesRow.showLoading();
        seriesRow.startLoading();

        trendViewModel.fetchSeries("series_latest", "", false);
    }

    public final void setupTrendingRow() {
        trendingAdapter = new ItemAdapter<>(R.layout.row_home_trending);
        trendingAdapter.setAnimationWithDefault(AnimationType.AlphaIn);

        trendingRow.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        trendingRow.setAdapter(trendingAdapter);
        trendingRow.showLoading();
        trendingRow.startLoading();

        trendViewModel.fetchTrends(false);
    }

    public final void observeData() {
        trendViewModel = new ViewModelProvider(this).get(LiveViewModel.class);

        // The cast is needed because trendViewModel is declared without a type argument, so the
        // LiveData value arrives untyped.
        trendViewModel.getTrendsLiveData().observe(getViewLifecycleOwner(), result -> {
            List<TTrend> trends = new ArrayList<>();

            // Entries whose id is null are dropped before display; for example, [A (id 7), B (id
            // null)] shows only A.
            for (TTrend trend : (List<TTrend>) result) {
                if (trend.getId() != null)
                    trends.add(trend);
            }

            trendingRow.hideLoading();
            // An empty result returns after hiding the loading state, so the row keeps the list it
            // showed before instead of being cleared.
            if (trends.isEmpty())
                return;

            trendingAdapter.setList(trends);
            trendingAdapter.notifyDataSetChanged();
        });

        trendViewModel.getMoviesLiveData().observe(getViewLifecycleOwner(), result -> {
            moviesRow.hideLoading();
            List<TMovies> movies = (List<TMovies>) result;
            if (movies.isEmpty())
                return;

            moviesAdapter.setList(movies);
            moviesAdapter.notifyDataSetChanged();
        });

        trendViewModel.getSeriesLiveData().observe(getViewLifecycleOwner(), result -> {
            seriesRow.hideLoading();
            List<TSeries> series = (List<TSeries>) result;
            if (series.isEmpty())
                return;

            seriesAdapter.setList(series);
            seriesAdapter.notifyDataSetChanged();
        });

        // These two fetches only fill the cache under fixed names; nothing in this fragment
        // observes their results.
        trendViewModel.fetchLiveCategory("LIVE_CATEGORY", "packages", false);
        trendViewModel.fetchLiveChannel("LIVE_CHANNEL", "channels", false);
    }

    public void refreshData() {
        // With no network connection, nothing changes: the rows keep their content and their
        // loading state.
        if (!AppUtils.isNetworkConnected(getContext()))
            return;

        trendingRow.startLoading();
        moviesRow.startLoading();
        seriesRow.startLoading();

        // Passing true skips the cache so each row is reloaded from the server, and the observers
        // above end the loading state when the results arrive.
        trendViewModel.fetchTrends(true);
        trendViewModel.fetchMovies("movies_latest", "", true);
        trendViewModel.fetchSeries("series_latest", "", true);
    }

    public void loadData() {
        // Called from the subclass once the three row views have been looked up.
        observeData();
    }
}
