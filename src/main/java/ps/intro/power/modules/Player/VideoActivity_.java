/*
 * Sets up the video player screen. It copies launch extras into superclass fields, binds the
 * player views, sends their clicks to superclass handlers, and offers an IntentBuilder for
 * starting the screen with those extras. onCreate() makes viewChangedNotifier_ active and runs
 * setupActivity(), which registers the activity as listener, gets the LayoutInflater and reads the
 * extras. It then runs super.onCreate() and restores the earlier notifier. Its last step,
 * setContentView(), fires the notifier, so onViewChanged(this) binds the views and ends with
 * afterViews(). A later setIntent() reads the extras again but does not bind views again.
 */
package ps.intro.power.modules.Player;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;

import app.base.main.modules.player.VideoActivity;

import ps.intro.power.app.MainApplication_;

public final class VideoActivity_
    extends VideoActivity
    implements HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Holds the single listener that setupActivity() registers. Each setContentView overload fires
     * it.
     */
    public final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Each field changes only when its key is present, so a missing key keeps the field's current
     * value. For example, a new intent that carries only "videoURL" replaces videoURL and keeps
     * isLive from the earlier intent. When the extras bundle is null, nothing changes.
     */
    public final void readIntentExtras() {
        android.os.Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("isLive"))
                isLive = bundle.getBoolean("isLive");
            if (bundle.containsKey("videoURL"))
                videoURL = bundle.getString("videoURL");
            if (bundle.containsKey("moviesImage"))
                moviesImage = bundle.getString("moviesImage");
            if (bundle.containsKey("moviesName"))
                moviesName = bundle.getString("moviesName");
            if (bundle.containsKey("playerKey"))
                playerKey = bundle.getString("playerKey");
            if (bundle.containsKey("fromSearch"))
                fromSearch = bundle.getBoolean("fromSearch");
        }
    }

    /**
     * Runs inside onCreate() while viewChangedNotifier_ is active, so the registration below lands
     * on this activity's notifier. The layoutInflater field and the extras are in place before
     * super.onCreate() runs.
     */
    public final void setupActivity(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MainApplication_.getInstance();
        readIntentExtras();
    }

    /**
     * Callers chain the IntentBuilder setters and then start the screen, so the extras reach
     * readIntentExtras() under matching keys.
     */
    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's window content. It returns null before setContentView() or when
        // the id is absent.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs against this activity's notifier, then the previous one is restored
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // This must come before super.onCreate(): once the earlier notifier is restored,
        // registration would no longer reach viewChangedNotifier_.
        setupActivity(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored. The setContentView override then calls
        // viewChangedNotifier_.notifyViewChanged(this) on this activity's own notifier.
        setContentView(ps.intro.power.R.layout.activity_video);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is assigned even when its lookup returns null. Only the views that get
        // listeners are checked for null below.
        videoLayout = hasViews.internalFindViewById(ps.intro.power.R.id.video_layout);
        exoPlayer = hasViews.internalFindViewById(ps.intro.power.R.id.exo_player);
        progressBar = hasViews.internalFindViewById(ps.intro.power.R.id.progress_bar);
        txtTitle = hasViews.internalFindViewById(ps.intro.power.R.id.txt_title);
        imgPoster = hasViews.internalFindViewById(ps.intro.power.R.id.img_poster);
        vlcTxtTitle = hasViews.internalFindViewById(ps.intro.power.R.id.vlc_txt_title);
        vlcImgPoster = hasViews.internalFindViewById(ps.intro.power.R.id.vlc_img_poster);
        controller = hasViews.internalFindViewById(ps.intro.power.R.id.controler);
        imageBg = hasViews.internalFindViewById(ps.intro.power.R.id.imageBg);
        vlcRewWithAmount = hasViews.internalFindViewById(ps.intro.power.R.id.vlc_rew_with_amount);
        vlcFfwdWithAmount = hasViews.internalFindViewById(ps.intro.power.R.id.vlc_ffwd_with_amount);
        vlcPosition = hasViews.internalFindViewById(ps.intro.power.R.id.vlc_position);
        vlcDuration = hasViews.internalFindViewById(ps.intro.power.R.id.vlc_duration);
        vlcProgressPlaceholder = hasViews.internalFindViewById(ps.intro.power.R.id.vlc_progress_placeholder);
        vlcImgPlayPause = hasViews.internalFindViewById(ps.intro.power.R.id.vlc_img_play_pause);
        exoRewWithAmount = hasViews.internalFindViewById(ps.intro.power.R.id.exo_rew_with_amount);
        vlcPlayPause = hasViews.internalFindViewById(ps.intro.power.R.id.vlc_play_pause);
        playPause = hasViews.internalFindViewById(ps.intro.power.R.id.play_pause);
        // These two views are kept only long enough to attach listeners, unlike the other click
        // targets, which are also stored in fields.
        View llVideo = hasViews.internalFindViewById(ps.intro.power.R.id.ll_video);
        View exoFfwdWithAmount = hasViews.internalFindViewById(ps.intro.power.R.id.exo_ffwd_with_amount);
        // Each listener is attached only when its view exists, so a layout without that id leaves
        // the action unwired without any error.
        if (llVideo != null)
            llVideo.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onVideoClick();
                }


            });
        if (imageBg != null)
            imageBg.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onImageBgClick();
                }


            });
        if (vlcPlayPause != null)
            vlcPlayPause.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onVlcPlayPauseClick();
                }


            });
        if (vlcRewWithAmount != null)
            vlcRewWithAmount.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onVlcRewClick();
                }


            });
        if (vlcFfwdWithAmount != null)
            vlcFfwdWithAmount.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onVlcFfwdClick();
                }


            });
        if (exoFfwdWithAmount != null)
            exoFfwdWithAmount.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onExoFfwdClick();
                }


            });
        if (playPause != null)
            playPause.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onPlayPauseClick();
                }


            });
        if (exoRewWithAmount != null)
            exoRewWithAmount.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onExoRewClick();
                }


            });
        // Called after every field is bound and every listener is attached. Each setContentView()
        // call fires the notifier, so each call runs this binding again and calls afterViews()
        // again.
        afterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies viewChangedNotifier_ only after the superclass has set the
        // content.
        super.setContentView(layoutResID);
        // Notifying after super.setContentView() ensures the lookups search the new content, not
        // the old.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Same order as above: set the content first, then bind to it.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Reading after super.setIntent() makes getIntent() return the new intent. Fields whose
        // keys are absent from it keep their earlier values.
        readIntentExtras();
    }

    /**
     * Each setter writes its extra under the key that readIntentExtras() reads, so renaming a key
     * on one side alone breaks the hand-off.
     */
    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

        /**
         * When set, startForResult() launches through this fragment, so the result comes back to
         * that fragment.
         */
        public Fragment frameworkFragment;
        public androidx.fragment.app.Fragment supportFragment;

        /**
         * The launch path is chosen in this order: support fragment, then framework fragment, then
         * the context. A context that is not an Activity cannot receive a result, so it falls back
         * to a plain startActivity() with no request code.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null)
                supportFragment.startActivityForResult(intent, requestCode);
            else
            if (frameworkFragment != null) {
                frameworkFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if ((context instanceof Activity))
                    androidx.core.app.ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
                else
                    context.startActivity(intent, lastOptions);
                // Every path returns a PostActivityStarter built on the builder's context.
                return new org.androidannotations.api.builder.PostActivityStarter(context);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        public IntentBuilder setLive(boolean isLive) {
            super.extra("isLive", isLive);
            return this;
        }

        public IntentBuilder setMoviesImage(String moviesImage) {
            super.extra("moviesImage", moviesImage);
            return this;
        }

        public IntentBuilder setMoviesName(String moviesName) {
            super.extra("moviesName", moviesName);
            return this;
        }

        public IntentBuilder setPlayerKey(String playerKey) {
            super.extra("playerKey", playerKey);
            return this;
        }

        /**
         * The key is "videoURL", which matches the field read in readIntentExtras(), not the
         * method name.
         */
        public IntentBuilder setVideoUrl(String videoURL) {
            super.extra("videoURL", videoURL);
            return this;
        }

        public IntentBuilder(Context context) {
            // The intent targets this subclass, so the started screen performs the extra reading
            // and view binding above.
            super(context, ps.intro.power.modules.Player.VideoActivity_.class);
        }

    }

}
