/*
 * Drives LiveViewModel's fetch methods against the API server started before each test and checks
 * the lists they publish on its LiveData. Each helper passes a fetch call to the shared await
 * helper, which runs it and returns what the given LiveData then holds. The names helper maps the
 * items to their titles so they can be compared with the expected constants. The tests cover the
 * home lists arriving, the live category and channel lists landing in the app cache, cached lists
 * being served after the server stops, and unparseable replies or cache entries giving empty
 * lists.
 */
package app.home.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ps.intro.power.vod.items.ItemsViewModelTest.await;
import static ps.intro.power.vod.items.ItemsViewModelTest.names;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ps.intro.power.AppTestSupport;
import ps.intro.power.model.TCategoryMovies;
import ps.intro.power.model.TChannel;
import ps.intro.power.model.TMovies;
import ps.intro.power.model.TSeries;
import ps.intro.power.model.TTrend;
import ps.intro.power.network.JsonParser;
import ps.intro.power.stub.ApiServer;
import ps.intro.power.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class LiveViewModelTest {
    /**
     * Expected titles in the order the server returns them; the trends, movies and series checks
     * in every test compare against these lists.
     */
    static final List<String> TRENDS = asList("Last Convoy", "The Old City", "Letters to Haifa", "Coastlines");
    static final List<String> MOVIES = asList("Wrong Wedding", "Last Convoy", "Letters to Haifa", "Iron Harbor", "Uncle Sami's Taxi", "The Quiet Orchard");
    static final List<String> SERIES = asList("Night Shift", "The Old City", "Coastlines");
    ApiServer server;
    /**
     * JUnit makes a new test instance for each test method, so every test starts with a fresh
     * model and empty LiveData.
     */
    LiveViewModel<Object> model = new LiveViewModel<>();

    @Before
    public void start() {
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * With ignoreCache true the fetch skips any cached copy; the second test shows that with the
     * server stopped such a call yields an empty list, not the cached one.
     */
    List<TTrend> trends(boolean ignoreCache) {
        return await(model.trendsLiveData, () -> model.fetchTrends(ignoreCache));
    }

    List<String> movies(boolean ignoreCache) {
        return names(await(model.moviesLiveData, () -> model.fetchMovies("movies_latest", "", ignoreCache)), TMovies::getStreamDisplayName);
    }

    List<String> series(boolean ignoreCache) {
        return names(await(model.seriesLiveData, () -> model.fetchSeries("series_latest", "", ignoreCache)), TSeries::getTitle);
    }

    @Test
    public void homeListsArriveAndLiveListsAreCached() throws Exception {
        List<TTrend> trends = trends(false);
        assertEquals(TRENDS, names(trends, TTrend::getTitle));
        assertEquals("movie", trends.get(0).getType());
        assertEquals(4.05, trends.get(0).getRatting(), 0.001);
        assertEquals(MOVIES, movies(false));
        assertEquals(SERIES, series(false));

        // These two fetches are not read through LiveData, so the test waits until both cache keys
        // exist and then parses the stored JSON itself.
        model.fetchLiveCategory("LIVE_CATEGORY", "packages", false);
        model.fetchLiveChannel("LIVE_CHANNEL", "channels", false);
        AppTestSupport.waitFor(() -> AppUtils.cache().contains("LIVE_CATEGORY") && AppUtils.cache().contains("LIVE_CHANNEL"));
        List<TCategoryMovies> categories = JsonParser.parseList(AppUtils.readCache("LIVE_CATEGORY"), TCategoryMovies.class);
        assertEquals(asList("News", "Sports"), names(categories, TCategoryMovies::getCategoryName));
        List<TChannel> channels = JsonParser.parseList(AppUtils.readCache("LIVE_CHANNEL"), TChannel.class);
        assertEquals(asList("City News", "World Report", "Sport One", "Goal TV"), names(channels, TChannel::getStreamDisplayName));
        // Reading the fourth channel's category id shows that numeric fields survive the round
        // trip through the cache.
        assertEquals(32, channels.get(3).getCategoryId());
    }

    @Test
    public void cachedListsAreServedWithoutTheServerAndIgnoringTheCacheGetsEmptyLists() {
        trends(false);
        movies(false);
        series(false);
        // From here on, every fetch without ignoreCache must be answered from the cache that the
        // three calls above filled.
        server.stop();
        assertEquals(TRENDS, names(trends(false), TTrend::getTitle));
        assertEquals(MOVIES, movies(false));
        assertEquals(SERIES, series(false));
        // With the server gone and the cache bypassed, each list comes back empty, not null.
        assertTrue(trends(true).isEmpty());
        assertTrue(movies(true).isEmpty());
        assertTrue(series(true).isEmpty());
    }

    @Test
    public void unparseableRepliesAndCacheEntriesGiveEmptyListsAndAreNotCached() {
        // the stand-in answers an unknown mode with a status object, not a list
        assertTrue(await(model.moviesLiveData, () -> model.fetchMovies("nope", "", false)).isEmpty());
        assertTrue(await(model.seriesLiveData, () -> model.fetchSeries("nope", "", false)).isEmpty());
        // The cache is still empty after the failed fetches, so a bad reply creates no cache
        // entry.
        assertTrue(AppUtils.cache().getAll().isEmpty());
        trends(false);
        movies(false);
        series(false);
        // Every cached entry is overwritten with a JSON object, which the list parser cannot read,
        // so each fetch below must fall back to an empty list.
        for (String key : AppUtils.cache().getAll().keySet())
            AppUtils.writeCache(key, "{}");
        assertTrue(trends(false).isEmpty());
        assertTrue(movies(false).isEmpty());
        assertTrue(series(false).isEmpty());
    }
}
