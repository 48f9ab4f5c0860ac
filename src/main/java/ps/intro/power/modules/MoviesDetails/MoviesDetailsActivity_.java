/*
 * Drives the movie-details screen. onCreate reads the movie id from the launching intent, then
 * sets the details layout. Each setContentView overload notifies the injector, which calls
 * onViewChanged. onViewChanged looks up the content views, wires the play, comment and favorite
 * buttons, and finally calls setupScreen. IntentBuilder is the entry point for callers: it puts
 * the id under the same "iMovieID" key that readMovieId reads back.
 */
package ps.intro.power.modules.MoviesDetails;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.ui.details.MovieDetailsActivity;

import ps.intro.power.R;
import ps.intro.power.app.MainApplication_;

public final class MoviesDetailsActivity_ extends MovieDetailsActivity implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Registers this activity as a listener on whatever notifier is current; onCreate makes that
     * the activity's own injector first.
     */
    public final void initActivity(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MainApplication_.getInstance();
        readMovieId();
    }

    /**
     * Leaves movieId untouched when there are no extras or the key is missing. For example, an
     * intent built with movieId(42) yields movieId 42, while an intent without extras keeps the
     * previous or default value.
     */
    public final void readMovieId() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("iMovieID")) {
                this.movieId = extras.getInt("iMovieID");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injector is made current before initActivity and super.onCreate, so every
        // registration made during them attaches to it. The previous notifier is restored before
        // setContentView, and the movie id is already read when the superclass onCreate runs.
        OnViewChangedNotifier previousComponentInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        initActivity(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousComponentInjector);
        setContentView(R.layout.activity_movie_details);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the views exist when onViewChanged looks them
        // up; calling any overload again repeats the whole binding, including setupScreen.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the id so a replacement intent carrying "iMovieID" updates movieId; one without
        // that key keeps the old id.
        readMovieId();
    }

    @Override // OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        this.contentLayout = hasViews.internalFindViewById(R.id.ll_main);
        this.progressBar = hasViews.internalFindViewById(R.id.progress_bar);
        this.playButton = hasViews.internalFindViewById(R.id.btn_play);
        this.commentButton = hasViews.internalFindViewById(R.id.btn_rate);
        this.favoriteButton = hasViews.internalFindViewById(R.id.btn_favorite);
        this.posterImage = hasViews.internalFindViewById(R.id.img_poster);
        this.titleView = hasViews.internalFindViewById(R.id.txt_title);
        this.plotView = hasViews.internalFindViewById(R.id.txt_overview);
        this.genreView = hasViews.internalFindViewById(R.id.txt_genre);
        this.commentList = hasViews.internalFindViewById(R.id.rv_comments);
        this.ratingBar = hasViews.internalFindViewById(R.id.movie_rating_bar);

        if (playButton != null) {
            playButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MoviesDetailsActivity_.this.playMovie();
                }
            });
        }
        if (commentButton != null) {
            commentButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MoviesDetailsActivity_.this.showCommentDialog();
                }
            });
        }
        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MoviesDetailsActivity_.this.toggleFavorite();
                }
            });
        }
        // setupScreen runs last, after every field is assigned and every listener is attached.
        this.setupScreen();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Typical use is intentBuilder(context).movieId(42).startForResult(code), which opens this
     * activity with extra "iMovieID" set to 42.
     */
    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        public androidx.fragment.app.Fragment supportFragment;
        public Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, MoviesDetailsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch targets are tried in order: support fragment, platform fragment, then an
            // Activity context. Each of these passes requestCode, so the result returns to that
            // caller.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                // A non-Activity context can only start the activity plainly, so requestCode is
                // dropped and no result is delivered.
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder movieId(int iMovieID) {
            return super.extra("iMovieID", iMovieID);
        }
    }
}
