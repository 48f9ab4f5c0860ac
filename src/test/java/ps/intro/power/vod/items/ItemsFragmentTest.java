/*
 * Runs ItemsFragment inside HomeActivity_ against an ApiServer started for each test, opening the
 * movies, series or kids page through the tab_selected extra. It reads what the page's category
 * list and item grid show. open builds a new activity each time, and waitForItems waits until the
 * page's adapter holds data, since the lists fill from server replies. row and selectCategory
 * click rows by position, and search types into the activity's search field. The tests check
 * listed names, selection marks, favourites from the database, the details intent and a view
 * rebuilt from the fragment's live data.
 */
package ps.intro.power.vod.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ps.intro.power.modules.Home.HomeActivityTest.shown;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ps.intro.power.AppTestSupport;
import ps.intro.power.R;
import ps.intro.power.customViews.recyclerview.NRecyclerView;
import ps.intro.power.helper.database.DatabaseHelper;
import ps.intro.power.model.TFavorite;
import ps.intro.power.model.TMovies;
import ps.intro.power.modules.Home.HomeActivity_;
import ps.intro.power.modules.MoviesDetails.MoviesDetailsActivity_;
import ps.intro.power.stub.ApiServer;

/** The catalogues as the home screen shows them: tab_selected 1 movies, 2 series, 3 kids. */
@RunWith(RobolectricTestRunner.class)
public class ItemsFragmentTest {
    private ApiServer server;
    /**
     * Replaced by each open, so search and later clicks act on the most recently built activity.
     */
    private HomeActivity_ activity;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // ApiServer.start hands back the one already running on a port, so stopping it here gives
        // the next test a fresh server without comments added earlier.
        server.stop();
    }

    private ItemsFragment open(int tab) {
        activity = Robolectric.buildActivity(HomeActivity_.class, new Intent().putExtra("tab_selected", tab)).setup().get();
        return waitForItems();
    }

    private ItemsFragment waitForItems() {
        // currentPage is cast to ItemsFragment, so the page shown must be an items page.
        ItemsFragment page = (ItemsFragment) activity.currentPage();
        // This returns once any data is in the adapter; a later category change needs its own
        // wait, as the tests below do.
        AppTestSupport.waitFor(() -> page.itemAdapter.getData().size() > 0);
        return page;
    }

    /** The view with this id in the row shown at this position. */
    private static View row(NRecyclerView list, int position, int id) {
        // shown's result is dropped here; it is called only for what it does to the list before a
        // row's child view is read by position.
        shown(list);
        return list.getmRecyclerView().getChildAt(position).findViewById(id);
    }

    private static void selectCategory(ItemsFragment page, int position) {
        // Position 0 is Favourites, so on the movies page position 1 is Action and 2 is Drama.
        row(page.categoryList, position, R.id.item_holder).performClick();
        AppTestSupport.waitFor(() -> true);
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.etxt_search)).setText(text);
    }

    @Test
    public void eachCatalogueListsItsCategoriesAndTheFirstOnesItems() {
        // Each page puts Favourites first, then its server categories, and opens on the items of
        // the first server category.
        ItemsFragment movies = open(1);
        assertEquals(Arrays.asList("Favourites", "Action", "Drama", "Comedy"), shown(movies.categoryList));
        assertEquals(Arrays.asList("Iron Harbor", "Last Convoy"), shown(movies.itemsGrid));

        ItemsFragment series = open(2);
        assertEquals(Arrays.asList("Favourites", "Drama Series", "Documentaries"), shown(series.categoryList));
        assertEquals(Arrays.asList("The Old City", "Night Shift"), shown(series.itemsGrid));

        ItemsFragment kids = open(3);
        assertEquals(Arrays.asList("Favourites", "Cartoons", "Family"), shown(kids.categoryList));
        assertEquals(Arrays.asList("Little Comet", "Pip and the Paper Boat"), shown(kids.itemsGrid));
    }

    @Test
    public void aSecondCategoryReplacesTheItemsAndATapOpensDetails() {
        ItemsFragment movies = open(1);
        selectCategory(movies, 2);
        // The grid already holds Action's items, so the wait is for the first item's id to become
        // 3 rather than for the list to be non-empty.
        AppTestSupport.waitFor(() -> ((TMovies) movies.itemAdapter.getData().get(0)).getId() == 3);
        assertEquals(Arrays.asList("The Quiet Orchard", "Letters to Haifa"), shown(movies.itemsGrid));

        // Row 1 is Letters to Haifa, whose id 4 must arrive as iMovieID; the -1 default would show
        // a missing extra. The tapped item is also marked selected in the adapter.
        row(movies.itemsGrid, 1, R.id.holder).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoviesDetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals(4, details.getIntExtra("iMovieID", -1));
        assertTrue(((TMovies) movies.itemAdapter.getData().get(1)).isSelected());
    }

    @Test
    public void favouritesListFromTheDatabaseByType() {
        // The last TFavorite argument is the type: the movies and kids pages both list the
        // favourite with 2, and the series page lists the one with 3.
        DatabaseHelper.getInstance().favoriteDao().insert(new TFavorite(4, "Letters to Haifa", "", "", 2));
        DatabaseHelper.getInstance().favoriteDao().insert(new TFavorite(3, "Coastlines", "", "", 3));

        ItemsFragment movies = open(1);
        selectCategory(movies, 0);
        assertEquals(Arrays.asList("Letters to Haifa"), shown(movies.itemsGrid));

        ItemsFragment series = open(2);
        selectCategory(series, 0);
        assertEquals(Arrays.asList("Coastlines"), shown(series.itemsGrid));

        ItemsFragment kids = open(3);
        selectCategory(kids, 0);
        assertEquals(Arrays.asList("Letters to Haifa"), shown(kids.itemsGrid));
    }

    @Test
    public void theSearchFieldNarrowsAndRestoresTheItems() {
        ItemsFragment movies = open(1);

        search("Convoy");
        assertEquals(Arrays.asList("Last Convoy"), shown(movies.itemsGrid));
        // With no match, the grid shows a single row with the no_data text.
        search("Convoyx");
        assertEquals(Arrays.asList(activity.getString(R.string.no_data)), shown(movies.itemsGrid));
        EditText field = activity.findViewById(R.id.etxt_search);
        // Deleting the last character through the Editable, back to Convoy, must refilter just as
        // setText does.
        field.getText().delete(field.length() - 1, field.length());
        assertEquals(Arrays.asList("Last Convoy"), shown(movies.itemsGrid));
        // An empty query brings back the category's full list.
        search("");
        assertEquals(Arrays.asList("Iron Harbor", "Last Convoy"), shown(movies.itemsGrid));
    }

    @Test
    public void theRememberedCategoryAndItemAreSelectedOnReopening() {
        ItemsFragment series = open(2);
        // Position 2 on the series page is Documentaries, whose only item is Coastlines; the wait
        // covers its asynchronous load.
        selectCategory(series, 2);
        AppTestSupport.waitFor(() -> shown(series.itemsGrid).equals(Arrays.asList("Coastlines")));
        row(series.itemsGrid, 0, R.id.holder).performClick();
        shown(series.itemsGrid);
        // Going home and coming back through the series menu entry builds the page again, which
        // must restore both the chosen category and the tapped item.
        activity.findViewById(R.id.btnHome).performClick();

        activity.findViewById(R.id.main_menu_item_series).performClick();
        ItemsFragment reopened = waitForItems();
        assertEquals(Arrays.asList("Coastlines"), shown(reopened.itemsGrid));
        assertTrue(row(reopened.itemsGrid, 0, R.id.holder).isSelected());
        assertTrue(row(reopened.categoryList, 2, R.id.item_holder).isSelected());
    }

    @Test
    public void aRecreatedViewIsFedByItsOwnObserversOnly() {
        ItemsFragment movies = open(1);
        // The fragment's view is rebuilt with its categories, movies and series live data passed
        // in; afterwards each list must still hold exactly one copy of its entries.
        AppTestSupport.recreateView(movies, movies.viewModel.getCategoriesLive(),
                movies.viewModel.getMoviesLive(), movies.viewModel.getSeriesLive());
        waitForItems();
        assertEquals(Arrays.asList("Favourites", "Action", "Drama", "Comedy"), shown(movies.categoryList));
        assertEquals(Arrays.asList("Iron Harbor", "Last Convoy"), shown(movies.itemsGrid));
    }
}
