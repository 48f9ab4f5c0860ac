/*
 * Screen for one series, chosen by the seriesId extra. initialize registers the ViewModel
 * observers and starts the details request, then builds the season, episode and comment lists and
 * requests comments. When details arrive, showSeries fills the header, loads the seasons, selects
 * the first one and reads the favorite state from the local database. selectSeason keeps the
 * episode list in step with the selected season. Comments are fetched at start and again after a
 * post whose reply status is 100; favorites are stored locally through DatabaseHelper's
 * favoriteDao.
 */
package app.series.ui;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.lifecycle.ViewModelProvider;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import ps.intro.power.config.Settings;
import app.helper.Toaster;
import ps.intro.power.adapter.ItemAdapter;
import app.ui.base.BaseActivity;
import app.ui.base.NameDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.codemybrainsout.ratingdialog.RatingDialog;

import ps.intro.power.R;
import ps.intro.power.helper.database.DatabaseHelper;
import ps.intro.power.model.CommentBaseResponce;
import ps.intro.power.model.CommentsItem;
import ps.intro.power.model.EpisodesItem;
import ps.intro.power.model.SeasonsItem;
import ps.intro.power.model.TFavorite;
import ps.intro.power.model.TSeriesResponse;

@EActivity(R.layout.activity_series_details)
public class SeriesDetailActivity extends BaseActivity {
    @ViewById
    public LinearLayout contentLayout;
    @ViewById
    public TextView titleText;
    @ViewById
    public TextView plotText;
    @ViewById
    public ProgressBar progressBar;
    @ViewById
    public SimpleDraweeView posterImage;
    @ViewById
    public RecyclerView seasonsList;
    @ViewById
    public RecyclerView episodesList;
    @ViewById
    public Button favoriteButton;
    @ViewById
    public Button watchButton;
    @ViewById
    public RecyclerView commentsList;
    /**
     * Filled from the launching intent and sent with every details and comment request.
     */
    @Extra
    public int seriesId;
    /**
     * Null until the first details reply; toggleFavorite, selectSeason and EpisodeView all read it
     * and so assume the details have loaded.
     */
    public TSeriesResponse series;
    public SeriesViewModel<CommentBaseResponce> viewModel;
    public ItemAdapter<SeasonsItem> seasonsAdapter;
    public ItemAdapter<EpisodesItem> episodesAdapter;
    /**
     * Non-null exactly while this series is stored as a favorite; showSeries and toggleFavorite
     * keep it matched to the button text and icon.
     */
    public TFavorite favorite;
    public ItemAdapter<CommentsItem> commentsAdapter;
    /**
     * Latest value from the rating listener; it is cast to int when posting, so 3.5 becomes 3.
     */
    public float userRating;

    @AfterViews
    public void initialize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Let the window extend beyond the screen bounds
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // observeData must run first because it creates viewModel, which setupCommentsList uses.
        // LiveData delivers values only once the activity is started, which comes after the
        // adapters below exist.
        observeData();
        setupSeasonsList();
        setupEpisodesList();
        setupCommentsList();
    }

    public final void setupEpisodesList() {
        this.episodesAdapter = new ItemAdapter<>(R.layout.row_episone_item);
        this.episodesAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        this.episodesList.setLayoutManager(new LinearLayoutManager(this));
        this.episodesList.setAdapter(episodesAdapter);
    }

    public final void setupSeasonsList() {
        this.seasonsAdapter = new ItemAdapter<>(R.layout.row_series_item);
        this.seasonsAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        // Horizontal layout, so the seasons form a strip above the vertical episode list.
        this.seasonsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.seasonsList.setAdapter(seasonsAdapter);
    }

    public final void observeData() {
        viewModel = new ViewModelProvider(this).get(SeriesViewModel.class);
        viewModel.getSeriesDetails().observe(this, detailResponse -> {
            // Stored before showSeries runs because showSeries, selectSeason and the episode rows
            // all read series.
            this.series = detailResponse;
            showSeries();
        });
        viewModel.getComments().observe(this, commentsItems -> {
            // Replaces the contents instead of appending, because fetchComments runs again after
            // every successful post and would otherwise duplicate rows.
            this.commentsAdapter.getData().clear();
            this.commentsAdapter.getData().addAll(commentsItems);
            this.commentsAdapter.notifyDataSetChanged();

        });
        viewModel.getCommentResult().observe(this, commentBaseResponce -> {
            // A null value means a failed post or a result already handled, so the loading
            // indicator is hidden before that check either way.
            hideLoading();
            if (commentBaseResponce == null) {
                return;
            }
            viewModel.getCommentResult().setValue(null); // handled: a recreated screen must not show it again
            // Status 100 is the success branch: it shows the server message as a success toast and
            // reloads comments so the new one appears. Any other status shows the message as an
            // error.
            if (commentBaseResponce.getStatus() == 100) {
                Toaster toaster = Toaster.getInstance();
                toaster.setType(Toaster.TYPE_SUCCESS);
                toaster.setMessage(commentBaseResponce.getMessage());
                toaster.show();
                viewModel.fetchComments("comment_get", "series", seriesId);
            } else {
                Toaster toaster = Toaster.getInstance();
                toaster.setType(Toaster.TYPE_ERROR);
                toaster.setMessage(commentBaseResponce.getMessage());
                toaster.show();
            }
        });
        // Content stays hidden behind the progress bar until showSeries reverses these two calls.
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        viewModel.fetchSeriesDetails("series_details", seriesId);
    }

    @Click
    public void toggleFavorite() {
        if (favorite == null) {
            // Stores the series id, title and icon with type 3, the same type that showSeries uses
            // to look the favorite up again.
            favorite = new TFavorite(series.getTSeriesInfo().getId(), series.getTSeriesInfo().getTitle(), series.getTSeriesInfo().getIcon(), "", 3);
            DatabaseHelper.getInstance().favoriteDao().insert(favorite);
            favoriteButton.setText(R.string.txt_remove_from_favorites);
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24, 0, 0, 0);
        } else {
            favoriteButton.setText(R.string.txt_add_favorite);
            // Deletes by the stored type and item id, then clears favorite so the next tap inserts
            // again.
            DatabaseHelper.getInstance().favoriteDao().DeleteFavoriteByTypeAndItemId(favorite.getiType(), favorite.getiItemId());
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24, 0, 0, 0);
            favorite = null;
        }
    }

    @Click
    public void showCommentDialog() {
        // Without a saved name, the name dialog opens instead and the method returns, so the user
        // has to tap again to comment.
        if (TextUtils.isEmpty(Settings.prefs.name().get())) {
            new NameDialog().show(getSupportFragmentManager(), "name");
            return;
        }

        RatingDialog.Builder dialogBuilder = new RatingDialog.Builder(this);
        dialogBuilder.threshold(6.0F);
        dialogBuilder.title(getResources().getString(R.string.txt_what_do_think_movie));
        dialogBuilder.formHint(getResources().getString(R.string.txt_type_comment));
        dialogBuilder.ratingBarColor(R.color.colorPrimary);
        dialogBuilder.ratingBarBackgroundColor(R.color.colorPrimaryDark);
        dialogBuilder.feedbackTextColor(R.color.colorPrimaryDark);
        dialogBuilder.onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
            @Override
            public void onRatingSelected(float rating, boolean fromUser) {
                // Kept in a field because the form listener below submits later and only receives
                // the comment text.
                userRating = rating;
            }
        });
        dialogBuilder.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
            @Override
            public void onFormSubmitted(String comment) {
                // Hidden again by the commentResult observer, on both success and failure.
                showLoading("");
                // The comment is trimmed and the rating is truncated to an int before sending.
                viewModel.postComment(Settings.prefs.name().get(), comment.trim(), "comment_add", "series", seriesId, (int) userRating);
            }
        });
        dialogBuilder.build().show();

    }


    public final void setupCommentsList() {
        this.commentsAdapter = new ItemAdapter<>(R.layout.row_comment);
        this.commentsAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        this.commentsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.commentsList.setAdapter(commentsAdapter);
        // Initial comment load; it relies on viewModel from observeData.
        viewModel.fetchComments("comment_get", "series", seriesId);
    }

    public final void showSeries() {
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        titleText.setText(series.getTSeriesInfo().getTitle());
        plotText.setText(series.getTSeriesInfo().getPlot());
        posterImage.setImageURI(series.getTSeriesInfo().getIcon());
        // With no seasons, the season and episode lists keep their contents and no season is
        // selected.
        if (series.getSeasons().size() != 0) {
            // The clear also matters when details are fetched again on the same screen, since each
            // reply would otherwise add its seasons a second time.
            seasonsAdapter.getData().clear(); // a recreated screen gets the kept reply and then the new one
            seasonsAdapter.getData().addAll(series.getSeasons());
            // The first season is selected by default, which also fills the episode list.
            selectSeason(series.getSeasons().get(0));
        }

        // Read again on every details reply, so the button shows the stored state even if it
        // changed elsewhere.
        favorite = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(3, series.getTSeriesInfo().getId());
        if (favorite != null) {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24, 0, 0, 0);
            favoriteButton.setText(R.string.txt_remove_from_favorites);
        } else {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24, 0, 0, 0);
            favoriteButton.setText(R.string.txt_add_favorite);
        }

    }

    public void selectSeason(SeasonsItem season) {
        // Selection goes by season number: every season whose number matches is flagged, so any
        // SeasonsItem with the right number works, not only the same instance.
        for (SeasonsItem item : series.getSeasons()) {
            item.setSelected(false);
            if (season.getSeasonNum() == item.getSeasonNum()) {
                item.setSelected(true);
            }
        }
        this.seasonsAdapter.notifyDataSetChanged();

        // The first flagged season's episodes replace the list; if none is flagged, the list is
        // left as it was but still refreshed.
        for (SeasonsItem item : series.getSeasons()) {
            if (item.isSelected()) {
                this.episodesAdapter.getData().clear();
                this.episodesAdapter.getData().addAll(item.getEpisodes());
                break;
            }
        }

        this.episodesAdapter.notifyDataSetChanged();

    }

}
