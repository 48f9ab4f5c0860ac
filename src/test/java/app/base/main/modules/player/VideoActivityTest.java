/*
 * Drives the player screen under Robolectric in a landscape 960x540 configuration. start builds
 * the activity from an intent and drains the main looper, so work posted during startup has run
 * before any check; movie and live build the two kinds of intent. Most live tests seed the
 * response cache with CATEGORIES and CHANNELS instead of going to the network. One test starts a
 * stub ApiServer and compares what the activity fetched with what it cached. press feeds key
 * events through the view root so focus moves as it would from a remote.
 */
package app.base.main.modules.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ps.intro.power.AppTestSupport;
import ps.intro.power.R;
import ps.intro.power.config.Settings;
import ps.intro.power.helper.database.DatabaseHelper;
import ps.intro.power.model.TCategoryMovies;
import ps.intro.power.model.TChannel;
import ps.intro.power.modules.Player.VideoActivity_;
import ps.intro.power.network.JsonParser;
import ps.intro.power.stub.ApiServer;
import ps.intro.power.utils.AppUtils;

/** The player plays the url in the chosen player, its controls work, live TV lists and plays channels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class VideoActivityTest {

    static final String URL = "http://127.0.0.1:9/movie.mp4";
    static final String CATEGORIES = "[{\"category_id\":1,\"category_name\":\"News\"},{\"category_id\":2,\"category_name\":\"Sport\"}]";
    /**
     * Channel 11 is the only one in category 1, and channels 21 and 22 are in category 2. The
     * first category therefore lists one channel and the second lists two, with Sport Two at index
     * 1.
     */
    static final String CHANNELS = "[{\"id\":11,\"stream_display_name\":\"News One\",\"stream_url\":\"http://127.0.0.1:9/11\",\"category_id\":1},"
            + "{\"id\":21,\"stream_display_name\":\"Sport One\",\"stream_url\":\"http://127.0.0.1:9/21\",\"category_id\":2},"
            + "{\"id\":22,\"stream_display_name\":\"Sport Two\",\"stream_url\":\"http://127.0.0.1:9/22\",\"category_id\":2}]";

    static VideoActivity start(Intent intent) {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity_.class, intent).setup().get();
        // Runs whatever startup posted to the main looper, so the checks see its result.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent movie(String playerKey) {
        // A null playerKey leaves the choice to the saved player setting, as savedPlayerGetsTheUrl
        // checks.
        return VideoActivity_.intentBuilder(RuntimeEnvironment.getApplication())
                .setVideoUrl(URL).setMoviesName("The Movie").setPlayerKey(playerKey).get();
    }

    static Intent live() {
        return VideoActivity_.intentBuilder(RuntimeEnvironment.getApplication()).setLive(true).get();
    }

    static List<View> rows(RecyclerView list) {
        // Idles first so pending adapter changes are laid out before the children are counted;
        // only attached rows are returned.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(list.getChildAt(i));
        return rows;
    }

    static String exoUrl(VideoActivity activity) {
        // Reads the uri of the media item ExoPlayer holds, which is how the live tests see which
        // channel plays.
        return activity.exo.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** Sends the keys to the window as the system does, so that a direction nothing handles moves the focus. */
    static View press(VideoActivity activity, int... keys) {
        View window = activity.getWindow().getDecorView();
        // Gives the window focus, as a shown window has, before the keys go in.
        window.getViewRootImpl().windowFocusChanged(true);
        for (int key : keys) {
            window.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            window.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            // Idling after each key lets focus moves and clicks settle before the next key is
            // sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return window.findFocus();
    }

    @Test
    public void savedPlayerGetsTheUrl() {
        Settings.prefs.player().put(Settings.PLAYER_VLC);
        VideoActivity activity = start(movie(null));

        assertEquals(URL, activity.vlcPlayer.getMedia().getUri().toString());
        assertTrue(activity.vlcPlayer.isPlaying());
        // With VLC chosen, the ExoPlayer is never created and its view is hidden.
        assertNull(activity.exo);
        assertEquals(View.VISIBLE, activity.videoLayout.getVisibility());
        assertEquals(View.GONE, activity.exoPlayer.getVisibility());
        assertEquals("The Movie", activity.vlcTxtTitle.getText().toString());
    }

    @Test
    public void playerKeyWinsOverTheSetting() {
        Settings.prefs.player().put(Settings.PLAYER_VLC);
        // PLAYER_EXO in the intent overrides the saved PLAYER_VLC.
        VideoActivity activity = start(movie(Settings.PLAYER_EXO));

        assertEquals(URL, exoUrl(activity));
        assertTrue(activity.exo.getPlayWhenReady());
        // Only the chosen player is created, and the view shows that same ExoPlayer instance.
        assertNull(activity.vlcPlayer);
        assertEquals(View.VISIBLE, activity.exoPlayer.getVisibility());
        assertEquals(activity.exo, activity.exoPlayer.getPlayer());
    }

    @Test
    public void exoControlsPauseAndSeek() {
        VideoActivity activity = start(movie(Settings.PLAYER_EXO));

        activity.playPause.performClick();
        assertFalse(activity.exo.getPlayWhenReady());
        // Two steps forward and one back from a paused start at 0 leave the position at exactly
        // one SEEK_STEP.
        activity.findViewById(R.id.exo_ffwd_with_amount).performClick();
        activity.findViewById(R.id.exo_ffwd_with_amount).performClick();
        activity.exoRewWithAmount.performClick();
        assertEquals(VideoActivity.SEEK_STEP, activity.exo.getCurrentPosition());
        activity.playPause.performClick();
        assertTrue(activity.exo.getPlayWhenReady());
    }

    @Test
    public void vlcControlsPauseSeekAndShowTheTime() {
        VideoActivity activity = start(movie(Settings.PLAYER_VLC));

        // Advances the looper clock three seconds so the VLC time and the position label move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.vlcPlayer.getTime() >= 3000);
        assertNotEquals("00:00", activity.vlcPosition.getText().toString());
        activity.vlcPlayPause.performClick();
        assertFalse(activity.vlcPlayer.isPlaying());
        // Pausing VLC shows imageBg over the video.
        assertEquals(View.VISIBLE, activity.imageBg.getVisibility());
        long paused = activity.vlcPlayer.getTime();
        activity.vlcFfwdWithAmount.performClick();
        activity.vlcFfwdWithAmount.performClick();
        activity.vlcRewWithAmount.performClick();
        // The same two-forward, one-back pattern, measured from the paused time, so the label must
        // show that time formatted.
        assertEquals(paused + VideoActivity.SEEK_STEP, activity.vlcPlayer.getTime());
        assertEquals(VideoActivity.formatTime(paused + VideoActivity.SEEK_STEP), activity.vlcPosition.getText().toString());
        activity.vlcPlayPause.performClick();
        assertTrue(activity.vlcPlayer.isPlaying());
    }

    @Test
    public void liveListsPlaysAndKeepsFavouriteChannels() {
        // The cached lists let the live screen open without the network.
        AppUtils.writeCache("LIVE_CATEGORY", CATEGORIES);
        AppUtils.writeCache("LIVE_CHANNEL", CHANNELS);
        VideoActivity activity = start(live());

        assertEquals(View.VISIBLE, activity.popUpChannels.getVisibility());
        // The first category's only channel, 11, starts playing on open.
        assertEquals("http://127.0.0.1:9/11", exoUrl(activity));
        List<View> categories = rows(activity.popUpChannels.rvCategories);
        assertEquals(2, categories.size());
        assertEquals(1, rows(activity.popUpChannels.rvChannels.getmRecyclerView()).size());

        ((RowLiveChannelCategory) categories.get(1)).itemHolder.performClick();
        List<View> channels = rows(activity.popUpChannels.rvChannels.getmRecyclerView());
        assertEquals(2, channels.size());
        RowLiveChannel sportTwo = (RowLiveChannel) channels.get(1);
        assertEquals("Sport Two", sportTwo.txtCategoryName.getText().toString());

        sportTwo.itemHolder.performClick();
        assertEquals("http://127.0.0.1:9/22", exoUrl(activity));
        assertEquals("Sport Two", activity.txtTitle.getText().toString());

        // A long click marks the channel as a favourite, shown on the row and stored in the
        // database under the row's favourite type.
        sportTwo.itemHolder.performLongClick();
        assertEquals(View.VISIBLE, sportTwo.ivFavorite.getVisibility());
        assertNotNull(DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(RowLiveChannel.FAVORITE_TYPE, 22));
        // The favourites filter then lists only channel 22.
        activity.findViewById(R.id.btn_favorite_channels).performClick();
        channels = rows(activity.popUpChannels.rvChannels.getmRecyclerView());
        assertEquals(1, channels.size());
        assertEquals(22, ((RowLiveChannel) channels.get(0)).channel.getId());
    }

    @Test
    public void liveFetchesTheListsWhenNotCached() throws Exception {
        ApiServer server = AppTestSupport.startServer();
        try {
            VideoActivity activity = start(live());
            // Polls with waitFor until the activity holds channels, then compares them with the
            // replies the fetch left in the cache.
            AppTestSupport.waitFor(() -> !activity.channels.isEmpty());

            List<TChannel> cached = JsonParser.parseList(AppUtils.readCache("LIVE_CHANNEL"), TChannel.class);
            assertEquals(cached.size(), activity.channels.size());
            assertEquals(JsonParser.parseList(AppUtils.readCache("LIVE_CATEGORY"), TCategoryMovies.class).size(),
                    rows(activity.popUpChannels.rvCategories).size());
            assertEquals(cached.get(0).getStreamUrl(), exoUrl(activity));
        } finally {
            // Stops the stub server even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void theRemoteReachesTheControlsAndTheChannelPanelFromTheVideo() {
        // Out of touch mode, views take focus from keys, which the DPAD presses below need.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        VideoActivity movie = start(movie(Settings.PLAYER_EXO));
        movie.findViewById(R.id.ll_video).requestFocus();
        // Down from the video focuses the ExoPlayer play button, and center then pauses.
        assertEquals(movie.playPause, press(movie, KeyEvent.KEYCODE_DPAD_DOWN));
        press(movie, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(movie.exo.getPlayWhenReady());
        // Up then center goes back to ll_video and hides the controller.
        assertEquals(R.id.ll_video, press(movie, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER).getId());
        assertEquals(View.GONE, movie.controller.getVisibility());

        VideoActivity vlc = start(movie(Settings.PLAYER_VLC));
        vlc.findViewById(R.id.ll_video).requestFocus();
        assertEquals(vlc.vlcPlayPause, press(vlc, KeyEvent.KEYCODE_DPAD_DOWN));

        AppUtils.writeCache("LIVE_CATEGORY", CATEGORIES);
        AppUtils.writeCache("LIVE_CHANNEL", CHANNELS);
        VideoActivity live = start(live());
        live.findViewById(R.id.ll_video).requestFocus();
        // Left from the live video lands on a view inside a category row.
        View category = press(live, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(category.getParent() instanceof RowLiveChannelCategory);
        int id = ((RowLiveChannelCategory) category.getParent()).category.getId();
        // OK lists the category's channels and the focus stays on it
        RowLiveChannelCategory focused = (RowLiveChannelCategory) press(live, KeyEvent.KEYCODE_DPAD_CENTER).getParent();
        assertEquals(id, focused.category.getId());
        assertTrue(focused.category.isSelected());
        // The channel adapter then holds exactly that category's channels.
        assertEquals(live.channels.stream().filter(channel -> channel.getCategoryId() == id).count(),
                live.popUpChannels.channelAdapter.getData().size());
    }
}
