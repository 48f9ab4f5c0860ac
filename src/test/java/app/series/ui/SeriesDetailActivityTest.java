/*
 * Opens the series details screen under Robolectric in a wide landscape configuration, against the
 * API server started for each test, and checks what the screen shows and does. The open helper
 * builds the activity through its generated builder and waits until the series has loaded and
 * comments are drawn; seasons and tap read and drive the two lists. The tests check season
 * switching and playing an episode, and that the favourite state persists in the database when the
 * screen is reopened. They also check comment posting through the rating dialog helpers shared
 * with MovieDetailsActivityTest, and that recreating the screen does not show the toasts again.
 */
package app.series.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.ui.details.MovieDetailsActivityTest.assertToast;
import static app.ui.details.MovieDetailsActivityTest.rateAndComment;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import ps.intro.power.AppTestSupport;
import ps.intro.power.R;
import ps.intro.power.config.Settings;
import ps.intro.power.helper.database.DatabaseHelper;
import ps.intro.power.modules.Player.VideoActivity_;
import ps.intro.power.modules.SeriesDetails.SeriesDetailsActivity_;
import ps.intro.power.stub.ApiServer;

/** The series screen shows its seasons and episodes, plays an episode, keeps it as favourite, takes comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class SeriesDetailActivityTest {
    /**
     * Series id used for every screen opened here; the same id is passed to postComment and to the
     * favourite lookup.
     */
    static final int THE_OLD_CITY = 1;
    ApiServer server;

    @Before
    public void start() {
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    static ActivityController<SeriesDetailsActivity_> open(int id) {
        ActivityController<SeriesDetailsActivity_> screen = Robolectric.buildActivity(SeriesDetailsActivity_.class,
                SeriesDetailsActivity_.builder(RuntimeEnvironment.getApplication()).setSeriesDetailsId(id).get()).setup();
        // Both conditions are needed because the series and the comments arrive separately;
        // asserting earlier could read an empty comment list.
        AppTestSupport.waitFor(() -> screen.get().series != null && screen.get().commentsList.getChildCount() > 0);
        return screen;
    }

    /** The season chips as shown, the selected one marked with a star (its accent colour). */
    static List<String> seasons(SeriesDetailActivity screen) {
        // Selection is detected by text colour alone: a chip whose title colour equals colorAccent
        // gets a trailing star, so with the first season selected the result is Season 1* and
        // Season 2.
        int accent = ContextCompat.getColor(screen, R.color.colorAccent);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < screen.seasonsList.getChildCount(); i++) {
            TextView title = screen.seasonsList.getChildAt(i).findViewById(R.id.txt_title);
            chips.add(title.getText() + (title.getCurrentTextColor() == accent ? "*" : ""));
        }
        return chips;
    }

    static void tap(RecyclerView list, int row) {
        // Clicks the holder view inside the row, then runs the looper until the adapter has no
        // pending updates, so a list read right afterwards already reflects the click.
        list.getChildAt(row).findViewById(R.id.holder).performClick();
        AppTestSupport.waitFor(() -> !list.hasPendingAdapterUpdates());
    }

    @Test
    public void showsTheFirstSeasonsEpisodesSwitchesSeasonAndPlaysAnEpisode() {
        SeriesDetailActivity screen = open(THE_OLD_CITY).get();

        assertEquals(asList("The Old City", "Neighbours in an old quarter face the changes a new road brings."),
                asList(screen.titleText.getText().toString(), screen.plotText.getText().toString()));
        assertEquals(asList("Season 1*", "Season 2"), seasons(screen));
        // texts flattens each episode row into its number followed by its name, which is why the
        // expected list alternates between them.
        assertEquals(asList("Episode 1", "The Survey", "Episode 2", "The Petition", "Episode 3", "The Hearing"),
                AppTestSupport.texts(screen.episodesList));
        assertEquals(asList("Omar", "01 Mar 2024, 19:45", "The second season is even better."), AppTestSupport.texts(screen.commentsList));

        // Tapping the second chip moves the star to it and replaces the episode list with that
        // season's episodes.
        tap(screen.seasonsList, 1);
        assertEquals(asList("Season 1", "Season 2*"), seasons(screen));
        assertEquals(asList("Episode 1", "First Stone", "Episode 2", "The Market", "Episode 3", "Homecoming"),
                AppTestSupport.texts(screen.episodesList));

        // Row 2 is the third episode of the now selected second season, so the player must start
        // with that episode's name and stream.
        tap(screen.episodesList, 2);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), player.getComponent().getClassName());
        assertEquals("Homecoming", player.getStringExtra("moviesName"));
        // The image extra is present but holds an empty string.
        assertEquals("", player.getStringExtra("moviesImage"));
        assertEquals("http://127.0.0.1:8765/stream/old-city-s2e3.mp4", player.getStringExtra("videoURL"));
    }

    @Test
    public void favouriteTogglesAndHoldsOnReopening() {
        String added = RuntimeEnvironment.getApplication().getString(R.string.txt_remove_from_favorites);
        ActivityController<SeriesDetailsActivity_> first = open(THE_OLD_CITY);
        first.get().favoriteButton.performClick();
        assertEquals(added, first.get().favoriteButton.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable; its resource id tells the filled
        // heart apart from the border icon.
        assertEquals(R.drawable.ic_baseline_favorite_24, shadowOf(first.get().favoriteButton.getCompoundDrawables()[0]).getCreatedFromResId());
        // The first screen is fully destroyed before reopening, so the favourite state seen below
        // must come from storage, not from the old activity.
        first.pause().stop().destroy();

        SeriesDetailActivity again = open(THE_OLD_CITY).get();
        assertEquals(added, again.favoriteButton.getText().toString());
        again.favoriteButton.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_add_favorite), again.favoriteButton.getText().toString());
        assertEquals(R.drawable.ic_baseline_favorite_border_24, shadowOf(again.favoriteButton.getCompoundDrawables()[0]).getCreatedFromResId());
        // Once the favourite is removed, the database lookup for this series returns null.
        assertNull(DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(3, THE_OLD_CITY));
    }

    @Test
    public void aCommentIsPostedWithItsRatingAndListedAndTurningTheScreenKeepsItAsItIs() {
        // Stores a commenter name in the preferences before the screen opens; after the watch
        // button click, the rating dialog is expected to be showing.
        Settings.prefs.name().put("Rana");
        ActivityController<SeriesDetailsActivity_> controller = open(THE_OLD_CITY);
        SeriesDetailActivity screen = controller.get();
        screen.watchButton.performClick();
        // Submitting with an empty comment leaves the dialog open.
        assertTrue(rateAndComment(3, "").isShowing());
        // The empty comment is sent straight through the view model; the toast must carry the
        // server's error and the list must still hold only its one earlier comment.
        screen.viewModel.postComment("Rana", "", "comment_add", "series", THE_OLD_CITY, 3);
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertToast("The comment is empty", 0xFFC62828);
        assertEquals(1, screen.commentsAdapter.getData().size());

        rateAndComment(3, "Slow start, great finish");
        // The wait covers both the adapter data and the drawn rows, so the rating bar of row 0 can
        // be read below.
        AppTestSupport.waitFor(() -> screen.commentsAdapter.getData().size() == 2 && screen.commentsList.getChildCount() == 2);
        assertToast("Your comment was added", 0xFF2E7D32);
        // The new comment is listed first, ahead of the earlier one.
        assertEquals(asList("Rana", "Slow start, great finish"),
                asList(screen.commentsAdapter.getData().get(0).getName(), screen.commentsAdapter.getData().get(0).getComment()));
        assertEquals(3, ((RatingBar) screen.commentsList.getChildAt(0).findViewById(R.id.rating_bar)).getRating(), 0);

        // the screen built again gets the kept reply, then a new one: one chip a season, no toast again
        Object kept = screen.series;
        controller.recreate();
        SeriesDetailActivity turned = controller.get();
        AppTestSupport.waitFor(() -> turned.series != kept && turned.commentsList.getChildCount() == 2);
        assertEquals(asList("Season 1*", "Season 2"), seasons(turned));
        // Exactly two toasts were shown in all, the error and the success from before recreation,
        // so recreation showed neither again.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
