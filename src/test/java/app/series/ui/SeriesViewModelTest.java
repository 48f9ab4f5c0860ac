/*
 * Calls SeriesViewModel's fetch and post methods directly and reads each result from its LiveData
 * through the shared await helper. With the server running, it checks series details with their
 * seasons and episodes, the comments, and that a long posted comment comes back intact with its
 * rating. With the server stopped, details and the post result are null and the comments an empty
 * list.
 */
package app.series.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ps.intro.power.vod.items.ItemsViewModelTest.await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ps.intro.power.AppTestSupport;
import ps.intro.power.model.CommentsItem;
import ps.intro.power.model.SeasonsItem;
import ps.intro.power.model.TSeriesResponse;
import ps.intro.power.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SeriesViewModelTest {
    ApiServer server;
    SeriesViewModel<Object> model = new SeriesViewModel<>();

    @Before
    public void start() {
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    List<CommentsItem> comments() {
        return await(model.commentsLiveData, () -> model.fetchComments("comment_get", "series", 1));
    }

    TSeriesResponse details() {
        return await(model.seriesLiveData, () -> model.fetchSeriesDetails("series_details", 1));
    }

    @Test
    public void detailsCommentsAndAPostedLongCommentComeBack() {
        TSeriesResponse series = details();
        assertEquals("The Old City", series.getTSeriesInfo().getTitle());
        List<SeasonsItem> seasons = series.getSeasons();
        assertEquals(2, seasons.size());
        // The third episode of the second season.
        assertEquals("Homecoming", seasons.get(1).getEpisodes().get(2).getEpisodeName());
        assertEquals("Omar", comments().get(0).getName());

        // longer than one 76-character line of Base64, which Android wraps
        String text = "The market episode alone is worth it; the whole second season kept us up all night.";
        // The post must report status 100, and a fresh fetch must then list the new comment first,
        // with the same text and a rating of 4.
        assertEquals(100, await(model.commentResult,
                () -> model.postComment("Rana", text, "comment_add", "series", 1, 4)).getStatus());
        List<CommentsItem> comments = comments();
        assertEquals(2, comments.size());
        assertEquals(text, comments.get(0).getComment());
        assertEquals(4, comments.get(0).getRating(), 0);
    }

    @Test
    public void withTheServerDownDetailsAndTheCommentResultAreNullAndCommentsEmpty() {
        server.stop();
        // On failure, details publish null while comments publish an empty list, so each is
        // checked in its own way.
        assertNull(details());
        assertTrue(comments().isEmpty());
        assertNull(await(model.commentResult, () -> model.postComment("Rana", "Good", "comment_add", "series", 1, 4)));
    }
}
