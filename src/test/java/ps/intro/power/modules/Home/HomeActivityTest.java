/*
 * Starts HomeActivity under Robolectric against the API server started for each test and checks
 * its pages and navigation. openHome builds the activity from the given intent, takes the current
 * page as the home fragment and waits until its three adapters hold the expected counts; most
 * tests start there. Clicks go through the activity's findViewById, and started screens are read
 * from the activity's shadow; tapFirst also asserts that no second screen was started. The tests
 * cover the account texts from a LoginModel, menu navigation, the home rows, the details screens
 * opened by taps, search, a refresh that bypasses the cache, and a recreated fragment view.
 */
package ps.intro.power.modules.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.home.ui.HomeFragment;
import ps.intro.power.AppTestSupport;
import ps.intro.power.R;
import ps.intro.power.customViews.recyclerview.NRecyclerView;
import ps.intro.power.model.LoginModel;
import ps.intro.power.modules.Home.Search.SearchFragment;
import ps.intro.power.modules.MoviesDetails.MoviesDetailsActivity_;
import ps.intro.power.modules.Player.VideoActivity_;
import ps.intro.power.modules.SeriesDetails.SeriesDetailsActivity_;
import ps.intro.power.modules.Settings.SettingsActivity_;
import ps.intro.power.stub.ApiServer;
import ps.intro.power.utils.AppUtils;
import ps.intro.power.vod.items.ItemsFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private ApiServer server;
    /**
     * Set by openHome; the helpers below read it, so openHome must run first in each test.
     */
    private HomeActivity_ activity;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HomeFragment openHome(Intent intent) {
        activity = Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
        HomeFragment home = (HomeFragment) activity.currentPage();
        // The counts 4, 6 and 3 match the trends, movies and series the server returns.
        AppTestSupport.waitFor(() -> home.trendingAdapter.getData().size() == 4
                && home.moviesAdapter.getData().size() == 6 && home.seriesAdapter.getData().size() == 3);
        return home;
    }

    /** The texts the view shows once the screen is drawn again. */
    public static List<String> shown(View view) {
        // Advances the main looper by 100 ms so that pending layout and adapter updates are
        // applied before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return AppTestSupport.texts(view);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the row's first item, which must open exactly one screen: that one is returned. */
    private Intent tapFirst(NRecyclerView row) {
        row.getmRecyclerView().getChildAt(0).findViewById(R.id.holder).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A second started activity would make this call return non-null and fail the test.
        assertNull(shadowOf(activity).getNextStartedActivity());
        return started;
    }

    private static void assertOpens(Class<?> screen, String key, int id, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The extra defaults to -1 when absent, so a missing extra fails unless the expected id is
        // itself -1.
        assertEquals(id, started.getIntExtra(key, -1));
    }

    @Test
    public void showsTheAccountFromTheLoginModel() {
        LoginModel login = new LoginModel();
        login.setExpireDate("2030-01-31");
        login.setOsdMessage("Welcome back");
        openHome(HomeActivity_.intentBuilder(RuntimeEnvironment.getApplication()).withLoginModel(login).get());

        assertEquals("2030-01-31", ((TextView) activity.findViewById(R.id.txt_expire)).getText().toString());
        assertEquals("Welcome back", ((TextView) activity.findViewById(R.id.txt_osd_message)).getText().toString());
    }

    @Test
    public void eachMenuItemOpensItsPage() {
        openHome(new Intent());

        click(R.id.main_menu_item_movies);
        // Each of these menu items swaps in an ItemsFragment, whose type field is checked to tell
        // which one is showing.
        assertEquals(-1, ((ItemsFragment) activity.currentPage()).type);
        click(R.id.main_menu_item_series);
        assertEquals(-2, ((ItemsFragment) activity.currentPage()).type);
        click(R.id.main_menu_item_kids);
        assertEquals(-3, ((ItemsFragment) activity.currentPage()).type);
        click(R.id.navbar_item_search);
        assertTrue(activity.currentPage() instanceof SearchFragment);
        click(R.id.btnHome);
        assertTrue(activity.currentPage() instanceof HomeFragment);

        // Live TV does not change the page; it starts the player with isLive set.
        click(R.id.main_menu_item_live_tv);
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getBooleanExtra("isLive", false));
        click(R.id.navbar_item_settings);
        assertEquals(SettingsActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeRowsShowTheStandInsItems() {
        HomeFragment home = openHome(new Intent());

        // Only the first three texts are compared for the trending and movies rows.
        assertEquals(Arrays.asList("Last Convoy", "The Old City", "Letters to Haifa"),
                shown(home.trendingRow).subList(0, 3));
        assertEquals(Arrays.asList("Wrong Wedding", "Last Convoy", "Letters to Haifa"),
                shown(home.moviesRow).subList(0, 3));
        assertEquals(Arrays.asList("Night Shift", "The Old City", "Coastlines"), shown(home.seriesRow));
    }

    @Test
    public void aTapOpensTheRightDetailsScreen() {
        HomeFragment home = openHome(new Intent());

        // The extra key depends on the screen: iMovieID for movie details and iSeriesDetailsId for
        // series details.
        assertOpens(MoviesDetailsActivity_.class, "iMovieID", 2, tapFirst(home.trendingRow));
        assertOpens(MoviesDetailsActivity_.class, "iMovieID", 5, tapFirst(home.moviesRow));
        assertOpens(SeriesDetailsActivity_.class, "iSeriesDetailsId", 2, tapFirst(home.seriesRow));
        // the second trend is a series
        home.trendingRow.getmRecyclerView().getChildAt(1).findViewById(R.id.holder).performClick();
        assertOpens(SeriesDetailsActivity_.class, "iSeriesDetailsId", 1, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchFindsByNameAndATapOpensThatItem() {
        openHome(new Intent());
        click(R.id.navbar_item_search);
        SearchFragment search = (SearchFragment) activity.currentPage();
        // Before any text is typed, search lists all nine items.
        AppTestSupport.waitFor(() -> search.resultAdapter.getData().size() == 9);

        ((EditText) activity.findViewById(R.id.etxt_search)).setText("the");
        // The filter ignores case and matches inside the name, so the query "the" finds both
        // titles that start with "The".
        assertEquals(Arrays.asList("The Quiet Orchard", "The Old City"), shown(search.resultList));

        // the row that showed a movie now shows a series: only the series opens
        ((EditText) activity.findViewById(R.id.etxt_search)).setText("old");
        assertEquals(Arrays.asList("The Old City"), shown(search.resultList));
        // tapFirst also checks that only the series details screen is started, with the series'
        // id.
        assertOpens(SeriesDetailsActivity_.class, "iSeriesDetailsId", 1, tapFirst(search.resultList));
    }

    @Test
    public void refreshReloadsThePageShownFromTheServer() {
        HomeFragment home = openHome(new Intent());
        // a reload from the cache would now find nothing
        for (String key : AppUtils.cache().getAll().keySet())
            AppUtils.writeCache(key, "[]");
        home.trendingAdapter.getData().clear();
        home.moviesAdapter.getData().clear();
        home.seriesAdapter.getData().clear();

        click(R.id.navbar_item_refresh);
        AppTestSupport.waitFor(() -> home.trendingAdapter.getData().size() == 4
                && home.moviesAdapter.getData().size() == 6 && home.seriesAdapter.getData().size() == 3);

        click(R.id.main_menu_item_movies);
        ItemsFragment movies = (ItemsFragment) activity.currentPage();
        // Waits for the movies page's items to load before its category cache entry is emptied.
        AppTestSupport.waitFor(() -> movies.itemAdapter.getData().size() == 2);
        AppUtils.writeCache("CATEGORY_MOVIES", "[]");
        click(R.id.navbar_item_refresh);
        // The refresh must fetch the categories from the server again, because the cached entry is
        // now empty.
        AppTestSupport.waitFor(() -> movies.categoryAdapter.getData().size() > 0);
        assertEquals(Arrays.asList("Favourites", "Action", "Drama", "Comedy"), shown(movies.categoryList));
    }

    @Test
    public void aRecreatedViewIsFedByItsOwnObserversOnly() {
        HomeFragment home = openHome(new Intent());
        // recreateView also asserts that none of these three LiveData has an observer while the
        // view is detached.
        AppTestSupport.recreateView(home, home.trendViewModel.getTrendsLiveData(),
                home.trendViewModel.getMoviesLiveData(), home.trendViewModel.getSeriesLiveData());
        // The reattached view must receive the series again through its new observers.
        AppTestSupport.waitFor(() -> home.seriesAdapter.getData().size() == 3);
        assertEquals(Arrays.asList("Night Shift", "The Old City", "Coastlines"), shown(home.seriesRow));
    }
}
