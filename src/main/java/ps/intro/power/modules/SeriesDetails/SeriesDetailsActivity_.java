/*
 * Launches and runs the series detail screen: it reads a series id from the launching intent,
 * binds the screen's views and button handlers, and provides a builder that starts it. onCreate
 * makes its own notifier current while init and the superclass onCreate run, restores the previous
 * notifier, then sets the layout. Every setContentView overload fires the notifier, which calls
 * onViewChanged to assign the view fields, hook two buttons and call initialize. The builder
 * stores the id under the same extra key that readIntentExtras reads.
 */
package ps.intro.power.modules.SeriesDetails;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;

import app.series.ui.SeriesDetailActivity;

import ps.intro.power.app.MainApplication_;

public final class SeriesDetailsActivity_
        extends SeriesDetailActivity
        implements HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    public final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static SeriesDetailsActivity_.SeriesDetailsBuilder builder(Context context) {
        return new SeriesDetailsActivity_.SeriesDetailsBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier;
        // While injector is current, the registration inside init attaches this activity to it;
        // that is why init runs between the two replaceNotifier calls.
        previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        // init runs before super.onCreate, so seriesId and layoutInflater are already set when the
        // superclass's onCreate executes.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the previous notifier is back; the setContentView override
        // then triggers onViewChanged, so initialize sees the assigned view fields.
        setContentView(ps.intro.power.R.layout.activity_series_details);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contentLayout = hasViews.internalFindViewById(ps.intro.power.R.id.ll_main);
        favoriteButton = hasViews.internalFindViewById(ps.intro.power.R.id.btn_favorite);
        // The view with id btn_rate is held in watchButton, and its listener below opens the
        // comment dialog.
        watchButton = hasViews.internalFindViewById(ps.intro.power.R.id.btn_rate);
        posterImage = hasViews.internalFindViewById(ps.intro.power.R.id.img_poster);
        titleText = hasViews.internalFindViewById(ps.intro.power.R.id.txt_title);
        plotText = hasViews.internalFindViewById(ps.intro.power.R.id.txt_overview);
        seasonsList = hasViews.internalFindViewById(ps.intro.power.R.id.rv_seasons);
        episodesList = hasViews.internalFindViewById(ps.intro.power.R.id.rv_episodes);
        commentsList = hasViews.internalFindViewById(ps.intro.power.R.id.rv_comments);
        progressBar = hasViews.internalFindViewById(ps.intro.power.R.id.progress_bar);

        if (watchButton != null) {
            watchButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SeriesDetailsActivity_.this.showCommentDialog();
                }

            });
        }
        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SeriesDetailsActivity_.this.toggleFavorite();
                }

            });
        }

        // initialize runs last, after every field above is assigned, and runs again whenever any
        // setContentView overload fires the notifier.
        initialize();
    }

    public final void init(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The returned application instance is not stored; only the call itself happens here.
        MainApplication_.getInstance();
        readIntentExtras();
    }

    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or extras lacking the key, seriesId keeps whatever value it already
        // held.
        if (extras_!= null) {
            if (extras_.containsKey("iSeriesDetailsId")) {
                seriesId = extras_.getInt("iSeriesDetailsId");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-reads its extras, so a new id overwrites seriesId, while an
        // intent without the key leaves the previous id in place.
        super.setIntent(newIntent);
        this.readIntentExtras();
    }

    public static class SeriesDetailsBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<SeriesDetailsActivity_.SeriesDetailsBuilder>
    {

        /**
         * When set, these route startForResult through a fragment so the result goes to it;
         * supportFragment is tried before fragment.
         */
        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public SeriesDetailsBuilder(Context context) {
            super(context, SeriesDetailsActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // The launch target is chosen in order: support fragment, then framework fragment,
            // then the context if it is an Activity. A non-Activity context falls back to plain
            // startActivity, which drops the request code. The support-fragment branch passes no
            // options bundle.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        public SeriesDetailsActivity_.SeriesDetailsBuilder setSeriesDetailsId(int seriesId) {
            // Puts the id under iSeriesDetailsId, the key readIntentExtras checks, and returns the
            // builder so calls can be chained.
            super.extra("iSeriesDetailsId", seriesId);
            return this;
        }

    }

}
