/*
 * Plays one stream in either ExoPlayer or VLC. afterViews picks the player: playerKey when it is
 * non-empty, otherwise the saved setting. It shows only that player's views, builds only that
 * engine, and plays videoURL when one is given. For live TV it reads the category and channel
 * lists from the cache, or has LiveViewModel fetch them and waits for both cache keys through a
 * SharedPreferences listener. It then hands the lists to the popup and plays the first channel if
 * nothing is playing yet. For VLC a main-thread ticker redraws the position, duration, seek bar
 * and play icon every second. The button handlers for each player use only the engine that was
 * built.
 */
package app.base.main.modules.player;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

import app.base.main.modules.player.popup.PopUpChannels;
import app.home.ui.LiveViewModel;
import app.ui.base.BaseActivity;

import ps.intro.power.R;
import ps.intro.power.config.Settings;
import ps.intro.power.model.TCategoryMovies;
import ps.intro.power.model.TChannel;
import ps.intro.power.network.JsonParser;
import ps.intro.power.utils.AppUtils;

/**
 * Plays videoURL with moviesName and moviesImage shown, in the player playerKey names or else the
 * one saved in the settings. For live TV it lists the cached categories and channels in the
 * channels popup and plays the first channel when no videoURL is given.
 */
public class VideoActivity extends BaseActivity {

    /** How far rewind and fast-forward move, in ms. */
    public static final long SEEK_STEP = 10000;
    /** How often the VLC position and progress are refreshed, in ms. */
    public static final long TICK = 1000;
    /**
     * The cache keys that LiveViewModel is asked to fill, and that showLive reads the JSON lists
     * back from.
     */
    public static final String CACHE_CATEGORIES = "LIVE_CATEGORY";
    public static final String CACHE_CHANNELS = "LIVE_CHANNEL";

    public VLCVideoLayout videoLayout;
    public PlayerView exoPlayer;
    public ProgressBar progressBar;
    public TextView txtTitle;
    public SimpleDraweeView imgPoster;
    public TextView vlcTxtTitle;
    public SimpleDraweeView vlcImgPoster;
    public LinearLayout controller;
    public ImageView imageBg;
    public FrameLayout vlcRewWithAmount;
    public FrameLayout vlcFfwdWithAmount;
    public TextView vlcPosition;
    public TextView vlcDuration;
    public SeekBar vlcProgressPlaceholder;
    public ImageView vlcImgPlayPause;
    public FrameLayout exoRewWithAmount;
    public FrameLayout vlcPlayPause;
    public FrameLayout playPause;

    /**
     * When true, afterViews shows the channels popup and loads the live lists.
     */
    public boolean isLive;
    /**
     * Empty means nothing plays until showLive picks the first channel. playChannel overwrites it
     * with each channel's URL.
     */
    public String videoURL;
    public String moviesImage;
    public String moviesName;
    /**
     * When non-empty, this overrides the player saved in the settings, for this activity only.
     */
    public String playerKey;
    public boolean fromSearch;

    /** Settings.PLAYER_EXO or Settings.PLAYER_VLC. */
    public String player;
    /**
     * Only one engine is built per activity: exo for ExoPlayer, or libVLC and vlcPlayer for VLC.
     * The other fields stay null.
     */
    public ExoPlayer exo;
    public LibVLC libVLC;
    public MediaPlayer vlcPlayer;

    public PopUpChannels popUpChannels;
    /**
     * These start empty and are replaced by showLive. They keep their last values if parsing
     * fails.
     */
    public List<TCategoryMovies> categories = new ArrayList<>();
    public List<TChannel> channels = new ArrayList<>();
    public LiveViewModel liveViewModel;
    /** Waits for the live lists to reach the cache; kept here as the preferences hold it weakly. */
    public SharedPreferences.OnSharedPreferenceChangeListener cacheListener;

    /**
     * Bound to the main looper, so the ticker touches the views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every TICK ms until play removes it before reposting, or onDestroy removes
     * it.
     */
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            showVlcProgress();
            handler.postDelayed(this, TICK);
        }
    };

    public void afterViews() {
        // An empty or null playerKey falls back to the saved preference.
        player = !TextUtils.isEmpty(playerKey) ? playerKey : Settings.prefs.player().get();
        boolean vlc = isVlc();

        // Each view pair is switched opposite to the other, so exactly one player's overlay and
        // controls are visible.
        exoPlayer.setVisibility(vlc ? View.GONE : View.VISIBLE);
        txtTitle.setVisibility(vlc ? View.GONE : View.VISIBLE);
        imgPoster.setVisibility(vlc ? View.GONE : View.VISIBLE);
        exoRewWithAmount.setVisibility(vlc ? View.GONE : View.VISIBLE);
        playPause.setVisibility(vlc ? View.GONE : View.VISIBLE);
        findViewById(R.id.exo_ffwd_with_amount).setVisibility(vlc ? View.GONE : View.VISIBLE);

        videoLayout.setVisibility(vlc ? View.VISIBLE : View.GONE);
        vlcTxtTitle.setVisibility(vlc ? View.VISIBLE : View.GONE);
        vlcImgPoster.setVisibility(vlc ? View.VISIBLE : View.GONE);
        vlcRewWithAmount.setVisibility(vlc ? View.VISIBLE : View.GONE);
        vlcPlayPause.setVisibility(vlc ? View.VISIBLE : View.GONE);
        vlcFfwdWithAmount.setVisibility(vlc ? View.VISIBLE : View.GONE);
        vlcPosition.setVisibility(vlc ? View.VISIBLE : View.GONE);
        vlcProgressPlaceholder.setVisibility(vlc ? View.VISIBLE : View.GONE);
        vlcDuration.setVisibility(vlc ? View.VISIBLE : View.GONE);
        // ll_video fills the player, so the D-pad finds nothing below it without this.
        findViewById(R.id.ll_video).setNextFocusDownId(vlc ? R.id.vlc_play_pause : R.id.play_pause);

        // Only the chosen engine is created, which is why the handlers for the other player must
        // never be reached.
        if (vlc)
            setupVlc();
        else
            setupExo();

        // The title and poster are shown even with no URL. For live, playChannel later replaces
        // them.
        showTitle();
        // Stays hidden until the ExoPlayer listener reports buffering, or is hidden again once VLC
        // reports playing.
        progressBar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(videoURL))
            play(videoURL);

        // The popup is looked up only here, so popUpChannels stays null for non-live playback.
        if (isLive) {
            popUpChannels = findViewById(R.id.popup_channels);
            popUpChannels.setVisibility(View.VISIBLE);
            loadLive();
        }
    }

    public boolean isVlc() {
        return Settings.PLAYER_VLC.equals(player);
    }

    public void setupExo() {
        exo = new ExoPlayer.Builder(this).build();
        exoPlayer.setPlayer(exo);
        // The spinner shows only in STATE_BUFFERING. Any other state, or an error, hides it.
        exo.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                progressBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public void setupVlc() {
        ArrayList<String> options = new ArrayList<>();
        // VLC's network buffer, in milliseconds.
        options.add("--network-caching=1500");
        libVLC = new LibVLC(this, options);
        vlcPlayer = new MediaPlayer(libVLC);
        vlcPlayer.attachViews(videoLayout, null, false, false);
        // A max of 1000 gives per-mille resolution. For example, progress 250 on a 60000 ms stream
        // means 15000 ms.
        vlcProgressPlaceholder.setMax(1000);
        vlcProgressPlaceholder.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // showVlcProgress sets the progress in code, which fires this with fromUser false;
                // the check keeps that from seeking. A length of 0 or less, as with a live stream,
                // disables seeking.
                if (fromUser && vlcPlayer.getLength() > 0) {
                    // The product is computed in long before dividing: 60000 × 250 / 1000 = 15000.
                    vlcPlayer.setTime(vlcPlayer.getLength() * progress / seekBar.getMax());
                    showVlcProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** Shows moviesName and moviesImage on the chosen player's overlay and as poster background. */
    public void showTitle() {
        (isVlc() ? vlcTxtTitle : txtTitle).setText(moviesName);
        (isVlc() ? vlcImgPoster : imgPoster).setImageURI(moviesImage);
        ((SimpleDraweeView) imageBg).setImageURI(moviesImage);
    }

    /** Starts the url from the beginning in the chosen player. */
    public void play(String url) {
        if (isVlc()) {
            // The player takes its own hold on the media, so this reference is released right
            // after setMedia.
            Media media = new Media(libVLC, Uri.parse(url));
            vlcPlayer.setMedia(media);
            media.release();
            vlcPlayer.play();
            // Removing the ticker before posting keeps repeated plays from stacking several
            // tickers, each redrawing every second.
            handler.removeCallbacks(ticker);
            handler.post(ticker);
        } else {
            exo.setMediaItem(MediaItem.fromUri(url));
            exo.prepare();
            exo.play();
        }
        // The poster background shows only while paused. Starting a stream hides it.
        imageBg.setVisibility(View.GONE);
    }

    public void playChannel(TChannel channel) {
        // Updating videoURL also stops showLive from auto-playing the first channel over a chosen
        // one.
        videoURL = channel.getStreamUrl();
        moviesName = channel.getStreamDisplayName();
        moviesImage = channel.getStreamIcon();
        showTitle();
        play(videoURL);
    }

    /** Lists the live lists from the cache, or has them fetched and lists them once cached. */
    public void loadLive() {
        // When AppUtils.useCache accepts both keys, the lists are shown without any fetch.
        if (AppUtils.useCache(CACHE_CATEGORIES, false) && AppUtils.useCache(CACHE_CHANNELS, false)) {
            showLive();
            return;
        }
        // The channel list shows loading until showChannels hides it.
        popUpChannels.rvChannels.showLoading();
        // Runs on every change to the cache preferences, but acts only once both keys pass. It
        // then unregisters itself, so showLive runs once.
        cacheListener = (preferences, key) -> {
            if (AppUtils.useCache(CACHE_CATEGORIES, false) && AppUtils.useCache(CACHE_CHANNELS, false)) {
                AppUtils.cache().unregisterOnSharedPreferenceChangeListener(cacheListener);
                cacheListener = null;
                showLive();
            }
        };
        // Registered before the fetches start, so a write that lands during them is not missed.
        AppUtils.cache().registerOnSharedPreferenceChangeListener(cacheListener);
        liveViewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        liveViewModel.fetchLiveCategory(CACHE_CATEGORIES, "packages", false);
        liveViewModel.fetchLiveChannel(CACHE_CHANNELS, "channels", false);
    }

    public void showLive() {
        // If parsing fails, the lists keep their earlier values. If only the channels fail, new
        // categories are paired with the old channels.
        try {
            categories = JsonParser.parseList(AppUtils.readCache(CACHE_CATEGORIES), TCategoryMovies.class);
            channels = JsonParser.parseList(AppUtils.readCache(CACHE_CHANNELS), TChannel.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        popUpChannels.setData(categories, channels);
        // Auto-plays only when nothing was given or chosen, and only when at least one channel was
        // loaded.
        if (TextUtils.isEmpty(videoURL) && !channels.isEmpty())
            playChannel(channels.get(0));
    }

    /** Position and duration as mm:ss and the progress out of the bar's max. */
    public void showVlcProgress() {
        long time = vlcPlayer.getTime();
        long length = vlcPlayer.getLength();
        vlcPosition.setText(formatTime(time));
        vlcDuration.setText(formatTime(length));
        // For example, time 90000 and length 360000 with max 1000 gives 250. An unknown length of
        // 0 or less gives 0.
        vlcProgressPlaceholder.setProgress(length > 0 ? (int) (time * vlcProgressPlaceholder.getMax() / length) : 0);
        vlcImgPlayPause.setImageResource(vlcPlayer.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
        if (vlcPlayer.isPlaying())
            progressBar.setVisibility(View.GONE);
    }

    public static String formatTime(long ms) {
        // Negative times show as 00:00. Minutes are not capped: 3725000 ms is 3725 s and shows as
        // "62:05".
        long seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Shows or hides the controls and the title and poster, and the channels popup on live. */
    public void onVideoClick() {
        // The new state comes from the controller alone, so the title, poster and popup always
        // follow it, even if one of them was changed elsewhere.
        int visibility = controller.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        controller.setVisibility(visibility);
        (isVlc() ? vlcTxtTitle : txtTitle).setVisibility(visibility);
        (isVlc() ? vlcImgPoster : imgPoster).setVisibility(visibility);
        // popUpChannels exists only for live playback.
        if (popUpChannels != null)
            popUpChannels.setVisibility(visibility);
    }

    /** The poster background shows while paused; a tap hides it. */
    public void onImageBgClick() {
        imageBg.setVisibility(View.GONE);
    }

    public void onVlcPlayPauseClick() {
        // The poster background is shown while paused and hidden again on play.
        if (vlcPlayer.isPlaying()) {
            vlcPlayer.pause();
            imageBg.setVisibility(View.VISIBLE);
        } else {
            vlcPlayer.play();
            imageBg.setVisibility(View.GONE);
        }
        showVlcProgress();
    }

    public void onVlcRewClick() {
        // Clamped at the start: 4000 ms back by 10000 goes to 0.
        vlcPlayer.setTime(Math.max(0, vlcPlayer.getTime() - SEEK_STEP));
        showVlcProgress();
    }

    public void onVlcFfwdClick() {
        // Unlike ExoPlayer's forward step, this one has no upper clamp.
        vlcPlayer.setTime(vlcPlayer.getTime() + SEEK_STEP);
        showVlcProgress();
    }

    public void onPlayPauseClick() {
        // getPlayWhenReady stays true while buffering, so a tap during buffering pauses playback.
        if (exo.getPlayWhenReady()) {
            exo.pause();
            imageBg.setVisibility(View.VISIBLE);
        } else {
            exo.play();
            imageBg.setVisibility(View.GONE);
        }
    }

    public void onExoRewClick() {
        exo.seekTo(Math.max(0, exo.getCurrentPosition() - SEEK_STEP));
    }

    public void onExoFfwdClick() {
        long position = exo.getCurrentPosition() + SEEK_STEP;
        long duration = exo.getDuration();
        // When the duration is unknown (C.TIME_UNSET, as for many live streams), the seek is
        // unbounded. Otherwise it stops at the end.
        exo.seekTo(duration == C.TIME_UNSET ? position : Math.min(position, duration));
    }

    @Override
    public void onDestroy() {
        // The ticker is removed first, so it cannot call vlcPlayer after release.
        handler.removeCallbacks(ticker);
        // This is non-null only if the live lists never reached the cache.
        if (cacheListener != null)
            AppUtils.cache().unregisterOnSharedPreferenceChangeListener(cacheListener);
        if (exo != null) {
            // The view is detached before the player is released.
            exoPlayer.setPlayer(null);
            exo.release();
            exo = null;
        }
        if (vlcPlayer != null) {
            // The player is stopped, detached and released before the LibVLC instance it was
            // created from.
            vlcPlayer.stop();
            vlcPlayer.detachViews();
            vlcPlayer.release();
            libVLC.release();
            vlcPlayer = null;
        }
        super.onDestroy();
    }
}
