/*
 * Shows a category list next to a four-column item grid for one content type, with a search field
 * that filters the grid. setupUi runs after the views are found: it sets the label, subscribes to
 * the view model's three lists, builds both adapters and requests categories. When categories
 * arrive, a favorites entry goes on top and a category is selected. Selecting fills the grid from
 * the local favorites table or asks the view model for that category's items, and their arrival
 * selects an item. allItems keeps the unfiltered list that triggerFilter narrows.
 */
package ps.intro.power.vod.items;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.chad.library.adapter.base.BaseQuickAdapter;

import ps.intro.power.R;
import ps.intro.power.adapter.ItemAdapter;
import ps.intro.power.base.BaseFragment;
import ps.intro.power.config.Settings;
import ps.intro.power.customViews.recyclerview.NRecyclerView;
import ps.intro.power.helper.database.DatabaseHelper;
import ps.intro.power.model.TCategoryMovies;
import ps.intro.power.model.TFavorite;
import ps.intro.power.model.TMovies;
import ps.intro.power.model.TSeries;

// type: -1 movies, -2 series, -3 kids
public class ItemsFragment extends BaseFragment {

    /**
     * Read from the arguments. Any other value leaves the label unset and loads nothing.
     */
    public int type;
    public ItemsViewModel viewModel;
    public ItemAdapter categoryAdapter, itemAdapter;

    public EditText searchField;
    public TextView categoryLabel;
    public NRecyclerView itemsGrid;
    public NRecyclerView categoryList;
    /**
     * Unfiltered items for the current category or favorites, replaced by each movies, series or
     * favorites load. An empty search restores the grid from it.
     */
    public List allItems = new ArrayList<>();
    public boolean isRefreshing = false;

    public void setupUi() {
        if (type == -3)
            categoryLabel.setText(R.string.kids_category);
        if (type == -1)
            categoryLabel.setText(R.string.movies_category);
        if (type == -2)
            categoryLabel.setText(R.string.series_category);

        // observeData comes first because it creates viewModel, which setupCategoryList then calls
        // loadCategories on.
        observeData();
        setupItemList();
        setupCategoryList();

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false leaves other
                // actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    triggerFilter();
                    return true;
                }
                return false;
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Filtering also runs on every edit, so the search key only re-applies the current
                // text.
                triggerFilter();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


    }

    public final void setupCategoryList() {
        categoryAdapter = new ItemAdapter(R.layout.row_category);
        categoryAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        categoryAdapter.setFragment(this);
        categoryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        categoryList.setAdapter(categoryAdapter);
        categoryList.init();
        // The loader stays until the categories observer hides it. Each type below uses its own
        // cache tag and mode, with parent 0.
        categoryList.showLoading();

        // Categories load first; selecting one loads its items.
        if (type == -1)
            viewModel.loadCategories("CATEGORY_MOVIES", "movies_cat", 0, isRefreshing);
        if (type == -3)
            viewModel.loadCategories("CATEGORY_MOVIES_kids", "kids", 0, isRefreshing);
        if (type == -2)
            viewModel.loadCategories("CATEGORY_SERIES", "series_cat", 0, isRefreshing);
    }

    public final void setupItemList() {
        itemAdapter = new ItemAdapter(R.layout.row_items);
        itemAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        itemAdapter.setFragment(this);
        // selectItem casts this manager to GridLayoutManager to scroll, so it must stay a grid
        // manager.
        itemsGrid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        itemsGrid.setAdapter(itemAdapter);
        itemsGrid.init();
        // No loader shows here. selectCategory shows one when it requests a category's items.
        itemsGrid.hideLoading();
    }

    public final void observeData() {

        // Scoped to this fragment, so the same view model and its last values come back while the
        // fragment lives.
        viewModel = new ViewModelProvider(this).get(ItemsViewModel.class);

        // Observers are tied to the view lifecycle, so they stop with the view and are added again
        // for the next one.
        viewModel.getCategoriesLive().observe(getViewLifecycleOwner(), data -> {
            categoryList.hideLoading();
            categoryAdapter.getData().clear();
            categoryAdapter.getData().addAll((List) data);
            // The favorites entry is built from a string resource and the type, and index 0 puts
            // it above every loaded category.
            TCategoryMovies fav = new TCategoryMovies(getString(R.string.txt_favorites), type);
            categoryAdapter.getData().add(0, fav);
            // A size of 1 means only the favorites entry is present, so no category came back. The
            // list then shows no_data and nothing is selected.
            if (categoryAdapter.getData().size() <= 1) {
                categoryAdapter.showEmptyText(getString(R.string.no_data));
            } else {
                // A saved id of -1 means no category was chosen yet for this type, so index 1, the
                // first real category after favorites, is used; otherwise the saved id is used.
                // Example: saved -1 with loaded ids 7 and 9 selects 7.
                if (type == -1)
                    selectCategory(Settings.prefs.selectedMovieCategoryId().get().intValue() == -1 ? ((TCategoryMovies) categoryAdapter.getData().get(1)).getId() : Settings.prefs.selectedMovieCategoryId().get().intValue());
                if (type == -3)
                    selectCategory(Settings.prefs.selectedKidsCategoryId().get().intValue() == -1 ? ((TCategoryMovies) categoryAdapter.getData().get(1)).getId() : Settings.prefs.selectedKidsCategoryId().get().intValue());
                if (type == -2)
                    selectCategory(Settings.prefs.selectedSeriesCategoryId().get().intValue() == -1 ? ((TCategoryMovies) categoryAdapter.getData().get(1)).getId() : Settings.prefs.selectedSeriesCategoryId().get().intValue());
            }
        });
        viewModel.getMoviesLive().observe(getViewLifecycleOwner(), data -> {
            itemsGrid.hideLoading();
            // allItems and the adapter get the same contents, so clearing the search restores
            // exactly this list.
            allItems.clear();
            allItems.addAll((List) data);
            itemAdapter.getData().clear();
            itemAdapter.getData().addAll((List) data);
            if (itemAdapter.getData().size() == 0) {
                itemAdapter.showEmptyText(getString(R.string.no_data));
                // Only the empty case notifies here. In the other case the grid is redrawn by
                // selectItem's notifyDataSetChanged.
                itemAdapter.notifyDataSetChanged();
            } else {
                itemAdapter.hideEmptyText();
                if (type == -1) {
                    // -1 means no saved movie, so the first item is selected if it is a movie.
                    // Otherwise the saved id is selected; if that id is missing, no item is marked
                    // and the grid scrolls to position 0.
                    if (Settings.prefs.selectedMovieId().get().intValue() == -1) {
                        if (itemAdapter.getData().get(0) instanceof TMovies)
                            selectItem(((TMovies) itemAdapter.getData().get(0)).getId());
                    } else {
                        selectItem(Settings.prefs.selectedMovieId().get().intValue());
                    }
                }
                if (type == -3) {
                    if (Settings.prefs.selectedKidId().get().intValue() == -1) {
                        if (!(itemAdapter.getData().get(0) instanceof TMovies))
                            return;
                        selectItem(((TMovies) itemAdapter.getData().get(0)).getId());
                    } else {
                        selectItem(Settings.prefs.selectedKidId().get().intValue());
                    }
                }
            }
        });
        // Same handling as the movies observer, applied to series under type -2.
        viewModel.getSeriesLive().observe(getViewLifecycleOwner(), data -> {
            itemsGrid.hideLoading();
            allItems.clear();
            allItems.addAll((List) data);
            itemAdapter.getData().clear();
            itemAdapter.getData().addAll((List) data);
            if (itemAdapter.getData().size() == 0) {
                itemAdapter.showEmptyText(getString(R.string.no_data));
                itemAdapter.notifyDataSetChanged();
            } else {
                itemAdapter.hideEmptyText();
                if (type == -2) {
                    if (Settings.prefs.selectedSerieId().get().intValue() == -1) {
                        if (!(itemAdapter.getData().get(0) instanceof TSeries))
                            return;
                        selectItem(((TSeries) itemAdapter.getData().get(0)).getId());
                    } else {
                        selectItem(Settings.prefs.selectedSerieId().get().intValue());
                    }
                }
            }
        });
    }

    /**
     * Every category is unmarked and each one whose id equals id is marked, so position ends at
     * the last match, or 0 with none. The list then scrolls that row to the top with a fixed
     * offset. CategoryItemView.bind reads these flags to focus the row and save the id.
     */
    public void selectCategory(int id) {
        //check category selected
        TCategoryMovies model;
        int position = 0;
        for (int i = 0; i < categoryAdapter.getData().size(); i++) {
            model = (TCategoryMovies) categoryAdapter.getData().get(i);
            model.setSelected(false);
            if (model.getId() == id) {
                model.setSelected(true);
                position = i;
            }
        }
        categoryAdapter.notifyDataSetChanged();
        ((LinearLayoutManager) categoryList.getmRecyclerView().getLayoutManager()).scrollToPositionWithOffset(position, (int) getResources().getDimension(R.dimen._20sdp));

        // negative ids are the favorites entries
        if (id == -1 || id == -3 || id == -2) {
            // Favorites come from the local database and not from the view model. Rows of favorite
            // type 3 are read for id -2 and type 2 otherwise, and each row becomes a TSeries or
            // TMovies with a fixed zero value, so the grid and NameFilter handle them like loaded
            // items.
            allItems.clear();
            List<TFavorite> favList = DatabaseHelper.getInstance().favoriteDao().getAllFavoriteByType(id == -2 ? 3 : 2);
            for (TFavorite favorite : favList) {

                allItems.add(id == -2 ? new TSeries(favorite.getsImage(), 0.0F, favorite.sTitle, favorite.getiItemId(), favorite.getsUrl()) : new TMovies(favorite.getsImage(), "0", favorite.sTitle, favorite.getiItemId(), favorite.getsUrl()));
            }
            itemAdapter.getData().clear();
            itemAdapter.getData().addAll(allItems);
            if (itemAdapter.getData().size() == 0) {
                itemAdapter.showEmptyText(getString(R.string.no_data));
            } else {
                itemAdapter.hideEmptyText();
            }
            // No item is selected after favorites load, unlike after a normal category load.
            itemAdapter.notifyDataSetChanged();

        } else {

            // InjectedItemsFragment sets itemsGrid to null in onDestroyView, so the loader is
            // skipped then.
            if (itemsGrid != null)
                itemsGrid.showLoading();
            // The cache tag ends with the category id, so each category is cached apart. Example:
            // movies category 7 uses the tag MOVIES_BY_CATEGORY7. refresh is false, leaving the
            // cache choice to useCache.
            if (type == -1)
                viewModel.loadMovies("MOVIES_BY_CATEGORY" + id, "movies_list", null, id, false);
            if (type == -3)
                viewModel.loadMovies("MOVIES_BY_CATEGORYkids" + id, "movies_list", "kids", id, false);

            if (type == -2)
                viewModel.loadSeries("SERIES_BY_CATEGORY" + id, "series_list", null, id, false);
        }

    }

    /**
     * Empty text restores allItems. Otherwise allItems is filtered by the text, whatever was shown,
     * case-sensitively, because the pattern gets no flags.
     */
    public final void triggerFilter() {
        if (TextUtils.isEmpty(searchField.getText().toString())) {
            itemAdapter.getData().clear();
            itemAdapter.getData().addAll(allItems);
            itemAdapter.notifyDataSetChanged();
            if (itemAdapter.getData().size() == 0) {
                itemAdapter.showEmptyText(getString(R.string.no_data));
            } else {
                itemAdapter.hideEmptyText();
            }
            return;
        }
        // the search text is matched literally, not as a regular expression
        List list = Lists.newArrayList(Collections2.filter(allItems,
                new NameFilter(Pattern.quote(searchField.getText().toString()))
        ));

        // Example: with items named Alpha and Beta, "al" matches neither, so this branch clears
        // the grid and shows no_data; "et" matches only Beta.
        if (list.size() == 0) {
            itemAdapter.getData().clear();
            itemAdapter.notifyDataSetChanged();
            itemAdapter.showEmptyText(getString(R.string.no_data));
        } else {
            itemAdapter.getData().clear();
            itemAdapter.getData().addAll(list);
            if (itemAdapter.getData().size() == 0) {
                itemAdapter.showEmptyText(getString(R.string.no_data));
            } else {
                itemAdapter.hideEmptyText();
            }
            itemAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Unmarks every item, marks each one with the given id and scrolls to the last match, or to 0
     * if nothing matches. The cast depends on type, so every item must be a TMovies for -1 and -3
     * and a TSeries for -2.
     */
    public final void selectItem(int id) {
        //check item selected
        TMovies model;
        TSeries series;
        int position = 0;
        for (int i = 0; i < itemAdapter.getData().size(); i++) {
            Object item = itemAdapter.getData().get(i);

            if (type == -1) {
                model = (TMovies) item;
                model.setSelected(false);
                if (model.getId() == id) {
                    model.setSelected(true);
                    position = i;
                }
            }
            if (type == -3) {
                model = (TMovies) item;
                model.setSelected(false);
                if (model.getId() == id) {
                    model.setSelected(true);
                    position = i;
                }
            }
            if (type == -2) {
                series = (TSeries) item;
                series.setSelected(false);
                if (series.getId() == id) {
                    series.setSelected(true);
                    position = i;
                }
            }


        }
        // One full redraw after the loop shows both the cleared and the new selection.
        itemAdapter.notifyDataSetChanged();
        ((GridLayoutManager) itemsGrid.getmRecyclerView().getLayoutManager()).scrollToPositionWithOffset(position, (int) getResources().getDimension(R.dimen._20sdp));
    }


}
