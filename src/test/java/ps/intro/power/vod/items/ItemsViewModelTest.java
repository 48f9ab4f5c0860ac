/*
 * Checks ItemsViewModel's loaders for categories, movies and series against the ApiServer, reading
 * each result from a live data field through await. Every load takes a cache tag, a server mode, a
 * for value, a category id and a refresh flag. The tests show that cached tags are answered after
 * the server stops and that a refresh then gives an empty list. They also show that replies or
 * cache entries that are not lists give an empty list that is not cached.
 */
package ps.intro.power.vod.items;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import ps.intro.power.AppTestSupport;
import ps.intro.power.model.TCategoryMovies;
import ps.intro.power.model.TMovies;
import ps.intro.power.model.TSeries;
import ps.intro.power.stub.ApiServer;
import ps.intro.power.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ItemsViewModelTest {
    ApiServer server;
    /**
     * JUnit builds a new test instance for each test, so each test starts with a fresh view model.
     */
    ItemsViewModel<Object> model = new ItemsViewModel<>();

    @Before
    public void start() {
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the call and gives the next value the live data delivers to an observer. */
    public static <T> T await(LiveData<T> live, Runnable call) {
        List<T> got = new ArrayList<>();
        Observer<T> observer = got::add;
        // observeForever needs no lifecycle owner, and LiveData hands a new observer its latest
        // value at once if it holds one.
        live.observeForever(observer);
        // Counting after registering skips that replayed value, so the wait below ends only on a
        // value the call produced: with one value already held, got has 1 entry and the wait ends
        // when it reaches 2.
        int before = got.size();
        call.run();
        AppTestSupport.waitFor(() -> got.size() > before);
        // The observer is removed so values from later calls don't pile into this list.
        live.removeObserver(observer);
        // The last value delivered is returned, in case the call produced more than one.
        return got.get(got.size() - 1);
    }

    public static <E> List<String> names(List<E> items, Function<E, String> name) {
        return items.stream().map(name).collect(Collectors.toList());
    }

    List<TCategoryMovies> categories(boolean refresh) {
        // Mode kids answers with the kids category list, whose first entry has the id 11 that
        // kidsMovies asks for.
        return await(model.categoriesLive, () -> model.loadCategories("CATEGORY_MOVIES_kids", "kids", 0, refresh));
    }

    List<TMovies> kidsMovies(boolean refresh) {
        // Mode movies_list with the for value kids filters movies to the kids categories and to
        // category 11.
        return await(model.moviesLive, () -> model.loadMovies("MOVIES_BY_CATEGORYkids11", "movies_list", "kids", 11, refresh));
    }

    List<TSeries> series(boolean refresh) {
        // Series of category 21, with no for value.
        return await(model.seriesLive, () -> model.loadSeries("SERIES_BY_CATEGORY21", "series_list", null, 21, refresh));
    }

    @Test
    public void categoriesKidsMoviesAndSeriesComeFromTheServer() {
        List<TCategoryMovies> categories = categories(false);
        assertEquals(asList("Cartoons", "Family"), names(categories, TCategoryMovies::getCategoryName));
        assertEquals(11, categories.get(0).getId());
        assertEquals(asList("Little Comet", "Pip and the Paper Boat"), names(kidsMovies(false), TMovies::getStreamDisplayName));
        assertEquals(asList("The Old City", "Night Shift"), names(series(false), TSeries::getTitle));
    }

    @Test
    public void cachedTagsAreServedWithoutTheServerAndRefreshOnlyGetsAnEmptyList() {
        categories(false);
        kidsMovies(false);
        series(false);
        // With the server gone, loads without refresh for the three tags must come from what the
        // calls above cached.
        server.stop();
        assertEquals(asList("Cartoons", "Family"), names(categories(false), TCategoryMovies::getCategoryName));
        assertEquals(asList("Little Comet", "Pip and the Paper Boat"), names(kidsMovies(false), TMovies::getStreamDisplayName));
        assertEquals(asList("The Old City", "Night Shift"), names(series(false), TSeries::getTitle));
        // A refresh with no server to reach delivers an empty list.
        assertTrue(categories(true).isEmpty());
        assertTrue(kidsMovies(true).isEmpty());
        assertTrue(series(true).isEmpty());
    }

    @Test
    public void unparseableRepliesAndCacheEntriesGiveAnEmptyListAndAreNotCached() {
        // the stand-in answers an unknown mode with a status object, not a list
        assertTrue(await(model.categoriesLive, () -> model.loadCategories("BAD_CATEGORIES", "nope", 0, false)).isEmpty());
        // Each unparseable reply must still deliver a value to the live data, or await would never
        // return.
        assertTrue(await(model.moviesLive, () -> model.loadMovies("BAD_MOVIES", "nope", null, 1, false)).isEmpty());
        assertTrue(await(model.seriesLive, () -> model.loadSeries("BAD_SERIES", "nope", null, 1, false)).isEmpty());
        for (String tag : asList("BAD_CATEGORIES", "BAD_MOVIES", "BAD_SERIES")) {
            // Nothing was cached for the tags whose replies failed to parse.
            assertFalse(AppUtils.useCache(tag, false));
            // An object where a list is expected is then put in the cache under each tag.
            AppUtils.writeCache(tag, "{}");
        }
        // Loading again without refresh, with that entry in place, still gives empty lists.
        assertTrue(await(model.categoriesLive, () -> model.loadCategories("BAD_CATEGORIES", "nope", 0, false)).isEmpty());
        assertTrue(await(model.moviesLive, () -> model.loadMovies("BAD_MOVIES", "nope", null, 1, false)).isEmpty());
        assertTrue(await(model.seriesLive, () -> model.loadSeries("BAD_SERIES", "nope", null, 1, false)).isEmpty());
    }
}
