/*
 * Calls MovieDetailsViewModel directly and reads each result from its LiveData through the shared
 * await helper. With the server up, it checks one movie's details, its comments, and that a
 * comment with non-ASCII characters comes back unchanged with its rating. With the server down,
 * details and comments are empty lists and the add result is null.
 */
package app.ui.details;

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
import ps.intro.power.model.TMoviesDetails;
import ps.intro.power.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailsViewModelTest {
    ApiServer server;
    MovieDetailsViewModel<Object> model = new MovieDetailsViewModel<>();

    @Before
    public void start() {
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    List<CommentsItem> comments() {
        return await(model.commentsLiveData, () -> model.fetchComments("comment_get", "movie", 4));
    }

    @Test
    public void detailsCommentsAndAnAddedNonAsciiCommentComeBack() {
        // Details arrive as a list, and this id must yield exactly one entry.
        List<TMoviesDetails> movies = await(model.moviesLiveData, () -> model.fetchMovieDetails("movies_info", 4));
        assertEquals(1, movies.size());
        assertEquals("Letters to Haifa", movies.get(0).getTitle());
        assertEquals("Drama, Romance", movies.get(0).getGenre());
        assertEquals("http://127.0.0.1:8765/stream/letters-to-haifa.mp4", movies.get(0).getStream());
        assertEquals("Lina", comments().get(0).getName());

        // Non-ASCII letters, a dash and a symbol check that the text survives being sent and read
        // back unchanged.
        String text = "فيلم رائع عن الصداقة — 5★";
        assertEquals(100, await(model.commentResponseLiveData,
                () -> model.addComment("Rana", text, "comment_add", "movie", 4, 5)).getStatus());
        List<CommentsItem> comments = comments();
        assertEquals(2, comments.size());
        assertEquals("Rana", comments.get(0).getName());
        assertEquals(text, comments.get(0).getComment());
        assertEquals(5, comments.get(0).getRating(), 0);
    }

    @Test
    public void withTheServerDownDetailsAndCommentsAreEmptyAndTheAddResultNull() {
        server.stop();
        // Here failed details fall back to an empty list, whereas the series model publishes null.
        assertTrue(await(model.moviesLiveData, () -> model.fetchMovieDetails("movies_info", 4)).isEmpty());
        assertTrue(comments().isEmpty());
        assertNull(await(model.commentResponseLiveData, () -> model.addComment("Rana", "Good", "comment_add", "movie", 4, 5)));
    }
}
