/*
 * Shows one movie's details and its comments, and lets the user favorite, play or comment on it.
 * setupScreen wires three LiveData streams from MovieDetailsViewModel. The movie list binds its
 * first entry to the views, the comment list replaces the adapter's rows, and the add-comment
 * reply shows a toast and refetches comments on success. The content stays hidden behind a
 * progress bar until a non-empty movie list arrives. The favorite field mirrors whether a local
 * favorite row exists; bindMovie sets it and toggleFavorite flips it.
 */
package app.ui.details;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.lifecycle.ViewModelProvider;

import ps.intro.power.adapter.ItemAdapter;
import ps.intro.power.config.Settings;
import app.helper.Toaster;
import app.ui.base.BaseActivity;
import app.ui.base.NameDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.codemybrainsout.ratingdialog.RatingDialog;

import ps.intro.power.R;
import ps.intro.power.helper.database.DatabaseHelper;
import ps.intro.power.model.CommentBaseResponce;
import ps.intro.power.model.CommentsItem;
import ps.intro.power.model.TFavorite;
import ps.intro.power.model.TMoviesDetails;
import ps.intro.power.modules.Player.VideoActivity_;

public class MovieDetailsActivity extends BaseActivity {

    public TextView plotView;
    public TextView genreView;
    public TextView titleView;
    public Button favoriteButton;
    public Button shareButton;
    public Button commentButton;
    public Button playButton;
    public TMoviesDetails movie;
    public SimpleDraweeView posterImage;
    public int movieId;
    public RecyclerView commentList;
    public AppCompatRatingBar ratingBar;
    public ItemAdapter<CommentsItem> commentAdapter;
    public MovieDetailsViewModel<CommentBaseResponce> viewModel;
    public float rating;
    public TFavorite favorite;
    public LinearLayout contentLayout;
    public ProgressBar progressBar;

    public void setupScreen() {
        // FLAG_LAYOUT_NO_LIMITS lets the window draw beyond the screen bounds, and it is applied
        // only on KitKat and later.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // observeViewModel must run first because it creates viewModel, which setupCommentList
        // uses for its initial comment fetch.
        observeViewModel();
        setupCommentList();
    }

    public final void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(MovieDetailsViewModel.class);

        viewModel.getMovies().observe(this, movies -> {
            // A null or empty list returns early, so the progress bar stays up and the content
            // stays hidden. Only the first movie of a non-empty list is used.
            if (movies == null || movies.isEmpty())
                return;
            movie = movies.get(0);
            bindMovie();
        });

        viewModel.getComments().observe(this, comments -> {
            // Clearing and then adding replaces every row. The empty list published on a failed
            // fetch therefore empties the list on screen rather than keeping old comments.
            commentAdapter.getData().clear();
            commentAdapter.getData().addAll(comments);
            commentAdapter.notifyDataSetChanged();
        });

        viewModel.getCommentResponse().observe(this, commentResponce -> {
            // Loading is hidden before the null check, so the spinner opened on submit closes even
            // when the ViewModel posts null for a failed request.
            hideLoading();
            if (commentResponce == null)
                return;
            viewModel.getCommentResponse().setValue(null); // handled: a recreated screen must not show it again
            // Only status 100 counts as success; any other status shows the server's message as an
            // error toast.
            if (commentResponce.getStatus() == 100) {
                Toaster toaster = Toaster.getInstance();
                toaster.setType(Toaster.TYPE_SUCCESS);
                toaster.setMessage(commentResponce.getMessage());
                toaster.show();
                // Refetching the comments is what makes the newly added comment appear in the
                // list.
                viewModel.fetchComments("comment_get", "movie", movieId);
            } else {
                Toaster toaster = Toaster.getInstance();
                toaster.setType(Toaster.TYPE_ERROR);
                toaster.setMessage(commentResponce.getMessage());
                toaster.show();
            }
        });

        // The content stays hidden until bindMovie makes it visible when movie data arrives.
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // The reply reaches the getMovies observer above, which calls bindMovie.
        viewModel.fetchMovieDetails("movies_info", movieId);
    }

    /**
     * Needs movie to be loaded, so it can only work after bindMovie has run. A null favorite means
     * no stored row, so a tap inserts one; otherwise the tap deletes it.
     */
    public void toggleFavorite() {
        if (favorite == null) {
            // Type 2 matches the type bindMovie looks up, so the inserted row is found again the
            // next time the screen opens.
            favorite = new TFavorite(movie.getId(), movie.getTitle(), movie.getIcon(), movie.getStream(), 2);
            DatabaseHelper.getInstance().favoriteDao().insert(favorite);
            favoriteButton.setText(R.string.txt_remove_from_favorites);
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24, 0, 0, 0);
        } else {
            favoriteButton.setText(R.string.txt_add_favorite);
            // The row is deleted by its stored type and item id. favorite is then cleared, so the
            // next tap inserts again.
            DatabaseHelper.getInstance().favoriteDao().DeleteFavoriteByTypeAndItemId(favorite.getiType(), favorite.getiItemId());
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24, 0, 0, 0);
            favorite = null;
        }
    }

    public void playMovie() {
        // Passes the movie's icon, title and stream to the video screen; movie must already be
        // loaded.
        VideoActivity_.intentBuilder(this).setMoviesImage(movie.getIcon()).setMoviesName(movie.getTitle()).setVideoUrl(movie.getStream()).start();
    }

    public void showCommentDialog() {
        // Without a stored name, only the name prompt opens and no comment dialog follows. The
        // user has to open the comment dialog again after entering a name.
        if (TextUtils.isEmpty(Settings.prefs.name().get())) {
            new NameDialog().show(getSupportFragmentManager(), "name");
            return;
        }
        RatingDialog.Builder ratingDialogBuilder = new RatingDialog.Builder(this);
        ratingDialogBuilder.threshold(6);
        ratingDialogBuilder.title(getResources().getString(R.string.txt_what_do_think_movie));
        ratingDialogBuilder.formHint(getResources().getString(R.string.txt_type_comment));
        ratingDialogBuilder.ratingBarColor(R.color.colorPrimary);
        ratingDialogBuilder.ratingBarBackgroundColor(R.color.colorPrimaryDark);
        ratingDialogBuilder.feedbackTextColor(R.color.colorPrimaryDark);
        ratingDialogBuilder.onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
            @Override
            public void onRatingSelected(float rate, boolean fromUser) {
                // The latest star value is kept in a field because the submit callback receives
                // only the comment text.
                rating = rate;
            }
        });
        ratingDialogBuilder.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
            @Override
            public void onFormSubmitted(String comment) {
                // The loading indicator shown here is closed by the getCommentResponse observer
                // once the request finishes.
                MovieDetailsActivity.this.showLoading("");
                // The cast truncates the rating, so 3.5 stars is sent as 3.
                viewModel.addComment(Settings.prefs.name().get(), comment.trim(), "comment_add", "movie", movie.getId(), (int) rating);
            }
        });
        ratingDialogBuilder.build().show();
    }

    public final void setupCommentList() {
        // Each row is inflated from row_comment.
        commentAdapter = new ItemAdapter<>(R.layout.row_comment);
        commentAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        commentList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        commentList.setAdapter(commentAdapter);
        viewModel.fetchComments("comment_get", "movie", movieId);
    }

    public final void bindMovie() {
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        titleView.setText(movie.getTitle());
        posterImage.setImageURI(movie.getIcon());
        plotView.setText(movie.getPlot());
        genreView.setText("" + movie.getGenre());
        // The movie's rating is halved for the bar, so a value of 7 shows as 3.5 stars.
        ratingBar.setRating(movie.getRating() / 2.0F);

        // The lookup result is assigned to favorite here. When no row exists it stays null, which
        // makes toggleFavorite insert on the next tap.
        if ((favorite = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(2, movie.getId())) != null) {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24, 0, 0, 0);
            favoriteButton.setText(R.string.txt_remove_from_favorites);
        } else {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24, 0, 0, 0);
            favoriteButton.setText(R.string.txt_add_favorite);
        }
    }
}
