/*
 * Searches the movie and series catalogues together. onViewCreated fetches both lists through a
 * LiveViewModel and shows a loading state until results are first drawn. Each list's observer
 * replaces its copy and re-runs showResults, and so does every edit to the search field.
 * showResults merges the two lists, keeps those the name filter accepts, and shows the empty text
 * when nothing is left.
 */
package ps.intro.power.modules.Home.Search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.home.ui.LiveViewModel;

import ps.intro.power.R;
import ps.intro.power.adapter.ItemAdapter;
import ps.intro.power.base.BaseFragment;
import ps.intro.power.customViews.recyclerview.NRecyclerView;
import ps.intro.power.vod.items.NameFilter;

/**
 * The search page: every movie and series, narrowed to those whose names hold the typed text.
 */
public class SearchFragment extends BaseFragment {
    public EditText searchField;
    public NRecyclerView resultList;
    public ItemAdapter<Object> resultAdapter;
    public LiveViewModel<Object> viewModel;
    /**
     * Both lists start empty so results can be built before either has arrived; each observer
     * swaps in a new copy.
     */
    public List<Object> movies = new ArrayList<>();
    public List<Object> series = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        searchField = view.findViewById(R.id.etxt_search);
        resultList = view.findViewById(R.id.rv_search_results);
        resultAdapter = new ItemAdapter<>(R.layout.row_search_result);
        // Six results per row.
        resultList.setLayoutManager(new GridLayoutManager(getContext(), 6));
        resultList.setAdapter(resultAdapter);
        // Stays on until showResults first runs, which happens when either observer fires or the
        // text changes.
        resultList.showLoading();

        viewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.getMoviesLiveData().observe(getViewLifecycleOwner(), result -> {
            movies = new ArrayList<>(result);
            showResults();
        });
        viewModel.getSeriesLiveData().observe(getViewLifecycleOwner(), result -> {
            series = new ArrayList<>(result);
            showResults();
        });
        viewModel.fetchMovies("movies_list", "", false);
        viewModel.fetchSeries("series_list", "", false);

        searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                showResults();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /** Shows the movies and series whose names hold the search text, case aside. */
    public void showResults() {
        resultList.hideLoading();
        List<Object> all = new ArrayList<>(movies);
        all.addAll(series);
        // Pattern.quote makes typed characters such as '.' or '*' match literally, and (?i)
        // ignores case, so typing "STAR" or "star" selects the same titles.
        NameFilter<Object> filter = new NameFilter<>("(?i)" + Pattern.quote(searchField.getText().toString()));
        resultAdapter.setList(Lists.newArrayList(Collections2.filter(all, filter)));
        // An empty result, whether from no match or from no data yet, shows the no_data text.
        if (resultAdapter.getData().isEmpty())
            resultAdapter.showEmptyText(getString(R.string.no_data));
    }
}
