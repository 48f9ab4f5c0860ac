/*
 * Opens the movie details screen under Robolectric, against the API server started for each test,
 * and checks its details, comments, playback, favourites and comment posting. The open helper
 * builds the activity from its generated intent builder and waits until the movie has loaded and
 * at least one comment is drawn. rateAndComment and assertToast are public and static so that the
 * series screen test can drive the same rating dialog and check the same toasts. The comment test
 * goes through the name prompt, then the rating dialog, then the server's reply, and ends by
 * recreating the activity to show the toasts are not repeated.
 */
package app.ui.details;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ps.intro.power.AppTestSupport;
import ps.intro.power.R;
import ps.intro.power.config.Settings;
import ps.intro.power.helper.database.DatabaseHelper;
import ps.intro.power.modules.MoviesDetails.MoviesDetailsActivity_;
import ps.intro.power.modules.Player.VideoActivity_;
import ps.intro.power.stub.ApiServer;

/** The movie screen shows the title and its comments, plays it, keeps it as favourite, takes comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class MovieDetailsActivityTest {
    /**
     * Movie id used throughout; it is also the item id for the favourite lookup and the comment
     * post.
     */
    static final int LETTERS_TO_HAIFA = 4;
    ApiServer server;

    @Before
    public void start() {
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    static ActivityController<MoviesDetailsActivity_> open(int id) {
        ActivityController<MoviesDetailsActivity_> screen = Robolectric.buildActivity(MoviesDetailsActivity_.class,
                MoviesDetailsActivity_.intentBuilder(RuntimeEnvironment.getApplication()).movieId(id).get()).setup();
        AppTestSupport.waitFor(() -> screen.get().movie != null && screen.get().commentList.getChildCount() > 0);
        return screen;
    }

    /** The favourite button's text and the drawable it shows. */
    static String favourite(Button button) {
        // Joins the label and the left drawable's resource id into one string so that one
        // assertion checks both, for example the add label, a space, then the border icon's id.
        return button.getText() + " " + shadowOf(button.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /** Sets the rating in the open rating dialog, which opens its form, types the comment there and submits it. */
    public static Dialog rateAndComment(float stars, String comment) {
        // Works only while a rating dialog is the latest dialog shown, so the caller must have
        // opened it first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_rating_bar)).setRating(stars);
        EditText form = dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback);
        // Setting the stars must reveal the feedback form; the assertion fails if the dialog did
        // not switch to it.
        assertTrue(form.isShown());
        form.setText(comment);
        dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_button_feedback_submit).performClick();
        // The dialog is returned so callers can check whether submitting closed it.
        return dialog;
    }

    public static void assertToast(String message, int colour) {
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(message, toast.getText().toString());
        // The toast's view must be a TextView with a plain colour background, and the colour is
        // compared as an ARGB int.
        assertEquals(colour, ((ColorDrawable) toast.getBackground()).getColor());
    }

    @Test
    public void showsTheMovieWithItsCommentsAndPlaysIt() {
        MovieDetailsActivity screen = open(LETTERS_TO_HAIFA).get();

        assertEquals(asList("Letters to Haifa", "Drama, Romance",
                        "Two old friends rebuild their bond through letters kept for forty years."),
                AppTestSupport.texts(screen.contentLayout).subList(0, 3));
        assertEquals(4.0, screen.ratingBar.getRating(), 0.01); // 8.4 of 10 on five stars
        assertEquals(asList("Lina", "20 Feb 2024, 21:10", "A beautiful, patient film."), AppTestSupport.texts(screen.commentList));
        // Each comment's own rating is shown on its row's rating bar.
        assertEquals(5, ((RatingBar) screen.commentList.getChildAt(0).findViewById(R.id.rating_bar)).getRating(), 0);

        screen.playButton.performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), player.getComponent().getClassName());
        assertEquals("Letters to Haifa", player.getStringExtra("moviesName"));
        assertEquals("", player.getStringExtra("moviesImage"));
        assertEquals("http://127.0.0.1:8765/stream/letters-to-haifa.mp4", player.getStringExtra("videoURL"));
    }

    @Test
    public void favouriteTogglesAndHoldsOnReopening() {
        String added = RuntimeEnvironment.getApplication().getString(R.string.txt_remove_from_favorites) + " " + R.drawable.ic_baseline_favorite_24;
        String notAdded = RuntimeEnvironment.getApplication().getString(R.string.txt_add_favorite) + " " + R.drawable.ic_baseline_favorite_border_24;
        ActivityController<MoviesDetailsActivity_> first = open(LETTERS_TO_HAIFA);
        assertEquals(notAdded, favourite(first.get().favoriteButton));

        first.get().favoriteButton.performClick();
        assertEquals(added, favourite(first.get().favoriteButton));
        // The stored favourite row, looked up by type and id, keeps the movie's stream url.
        assertEquals("http://127.0.0.1:8765/stream/letters-to-haifa.mp4",
                DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(2, LETTERS_TO_HAIFA).getsUrl());
        first.pause().stop().destroy();

        MovieDetailsActivity again = open(LETTERS_TO_HAIFA).get();
        assertEquals(added, favourite(again.favoriteButton));
        again.favoriteButton.performClick();
        assertEquals(notAdded, favourite(again.favoriteButton));
        assertNull(DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(2, LETTERS_TO_HAIFA));
    }

    @Test
    public void aCommentAsksTheNameFirstThenIsPostedWithItsRatingAndListed() {
        ActivityController<MoviesDetailsActivity_> controller = open(LETTERS_TO_HAIFA);
        MovieDetailsActivity screen = controller.get();
        screen.commentButton.performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        EditText name = nameDialog.findViewById(R.id.etxt_name);
        // Confirming with an empty name sets an error on the field and keeps the dialog open.
        nameDialog.findViewById(R.id.btn_ok).performClick();
        assertNotNull(name.getError());
        assertTrue(nameDialog.isShowing());
        // The surrounding spaces are trimmed before the name is stored, as the assertion below
        // shows.
        name.setText(" Sam ");
        nameDialog.findViewById(R.id.btn_ok).performClick();
        AppTestSupport.waitFor(() -> !nameDialog.isShowing());
        assertEquals("Sam", Settings.prefs.name().get());

        screen.commentButton.performClick();
        assertTrue(rateAndComment(4, "   ").isShowing()); // the form keeps an empty comment
        // what the server says to an empty comment shows as an error, and the list stays
        screen.viewModel.addComment("Sam", "", "comment_add", "movie", LETTERS_TO_HAIFA, 4);
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertToast("The comment is empty", 0xFFC62828);
        assertEquals(1, screen.commentAdapter.getData().size());

        // A non-blank comment closes the dialog, and its spaces are trimmed before posting, as the
        // assertion on the listed text shows.
        assertFalse(rateAndComment(4, "  Moving and honest. ").isShowing());
        AppTestSupport.waitFor(() -> screen.commentAdapter.getData().size() == 2 && screen.commentList.getChildCount() == 2);
        assertToast("Your comment was added", 0xFF2E7D32);
        // The loading field is cleared once the reply has been handled.
        assertNull(screen.loading);
        assertEquals(asList("Sam", "Moving and honest."),
                asList(screen.commentAdapter.getData().get(0).getName(), screen.commentAdapter.getData().get(0).getComment()));
        assertEquals(4, ((RatingBar) screen.commentList.getChildAt(0).findViewById(R.id.rating_bar)).getRating(), 0);

        // turning the device builds the screen again: the toasts are not shown a second time
        controller.recreate();
        // Waits for the recreated activity to draw both comments before counting the toasts.
        AppTestSupport.waitFor(() -> controller.get().commentList.getChildCount() == 2);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
