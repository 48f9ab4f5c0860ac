/*
 * Fetches a movie's details and comments and posts new comments, exposing each result through its
 * own MutableLiveData. All three requests follow the same path. A JSON object of request fields
 * plus stored account and device fields is run through AppUtils.crypt with the ApiParams key and
 * sent as the "json" part of a multipart form to the ApiParams URL. The string reply goes through
 * crypt again before it is parsed. Failures, missing bodies and empty replies publish an empty
 * list for movies and comments and null for the comment reply.
 */
package app.ui.details;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import ps.intro.power.api.ApiConfig;
import ps.intro.power.api.ApiParams;
import ps.intro.power.api.service.ApiService;
import ps.intro.power.config.Settings;
import ps.intro.power.network.ApiClient;
import ps.intro.power.network.JsonParser;
import ps.intro.power.base.BaseViewModel;
import ps.intro.power.utils.AppUtils;

import ps.intro.power.model.CommentBaseResponce;
import ps.intro.power.model.CommentsItem;
import ps.intro.power.model.TMoviesDetails;

import retrofit2.Call;
import retrofit2.Response;

public class MovieDetailsViewModel<T> extends BaseViewModel<T> {

    /**
     * Holds the parsed movie list. The activity reads only its first entry.
     */
    public MutableLiveData<List<TMoviesDetails>> moviesLiveData;
    public MutableLiveData<List<CommentsItem>> commentsLiveData;
    /**
     * Carries the parsed reply to addComment. Null means the request failed or the reply was
     * empty.
     */
    public MutableLiveData<CommentBaseResponce> commentResponseLiveData;

    public MovieDetailsViewModel() {
        super();
        // All three holders are created in the constructor, so observers registered right after
        // the ViewModel is obtained attach to the same instances that the callbacks later set.
        moviesLiveData = new MutableLiveData<>();
        commentsLiveData = new MutableLiveData<>();
        commentResponseLiveData=new MutableLiveData<>();
    }

    /**
     * The request carries mode, the item kind under "for" and the movie id, plus the shared
     * account and device fields.
     */
    public void fetchComments(String mode, String itemType, int movieId) {
        ApiParams apiParams = new ApiParams();

        JSONObject params = new JSONObject();
        // The first put that throws skips the remaining puts. The request is still sent with only
        // the fields added up to that point.
        try {
            params.put("mode", mode);
            params.put("for", itemType);
            params.put("movie_id", movieId);
            params.put("code", Settings.prefs.code().get());
            params.put("user", Settings.prefs.user().get());
            params.put("pass", Settings.prefs.password().get());
            // remember_me is sent as the string "true", not a JSON boolean.
            params.put("remember_me", "true");
            params.put("sn", AppUtils.getSerial(Settings.appContext));
            params.put("model", Build.MODEL);
            params.put("group", apiParams.getGroup());
            params.put("mac", AppUtils.getMacAddress());
            params.put("app_ver", Settings.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same cipher call encodes the request and decodes the reply.
        MultipartBody.Builder baseRequest = new MultipartBody.Builder();
        baseRequest.setType(MultipartBody.FORM);
        baseRequest.addFormDataPart("json", AppUtils.crypt(params.toString(), apiParams.getKey()));
        MultipartBody body = baseRequest.build();

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<String> call = apiService.post(apiParams.getUrl(), body);
        call.enqueue(new ApiConfig<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Calling super first lets ApiConfig's shared handling run before the result is
                // published.
                super.onFailure(call, t);
                getComments().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // Retrofit gives a null body for non-2xx responses. This path then publishes an
                // empty list, which clears the comment rows on screen.
                if (response.body() == null) {
                    getComments().setValue(new ArrayList<>());
                    return;
                }

                // Trimming makes a reply that decodes to whitespace only count as empty.
                String responseString = AppUtils.crypt(response.body().toString(), apiParams.getKey()).trim();
                if (!TextUtils.isEmpty(responseString)) {

                    CommentBaseResponce commentBaseResponce = new JsonParser<CommentBaseResponce>().
                            parse(responseString, CommentBaseResponce.class);

                    // A reply that parses but lacks a comments list still publishes an empty list
                    // rather than leaving the old value.
                    if (commentBaseResponce != null && commentBaseResponce.getComments() != null)
                        getComments().setValue(commentBaseResponce.getComments());
                    else getComments().setValue(new ArrayList<>());
                } else getComments().setValue(new ArrayList<>());
            }
        });
    }

    public MutableLiveData<CommentBaseResponce> getCommentResponse() {
        return commentResponseLiveData;
    }

    public MutableLiveData<List<CommentsItem>> getComments() {
        return commentsLiveData;
    }

    /**
     * Builds the same request as fetchComments, but without the "for" field.
     */
    public void fetchMovieDetails(String mode, int movieId) {
        ApiParams apiParams = new ApiParams();

        JSONObject params = new JSONObject();
        try {
            params.put("mode", mode);
            params.put("movie_id", movieId);
            params.put("code", Settings.prefs.code().get());
            params.put("user", Settings.prefs.user().get());
            params.put("pass", Settings.prefs.password().get());
            params.put("remember_me", "true");
            params.put("sn", AppUtils.getSerial(Settings.appContext));
            params.put("model", Build.MODEL);
            params.put("group", apiParams.getGroup());
            params.put("mac", AppUtils.getMacAddress());
            params.put("app_ver", Settings.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MultipartBody.Builder baseRequest = new MultipartBody.Builder();
        baseRequest.setType(MultipartBody.FORM);
        baseRequest.addFormDataPart("json", AppUtils.crypt(params.toString(), apiParams.getKey()));
        MultipartBody body = baseRequest.build();

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<String> call = apiService.post(apiParams.getUrl(), body);
        call.enqueue(new ApiConfig<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                getMovies().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getMovies().setValue(new ArrayList<>());
                    return;
                }

                String responseString = AppUtils.crypt(response.body().toString(), apiParams.getKey()).trim();
                if (!TextUtils.isEmpty(responseString)) {

                    try {
                        // The decoded reply is parsed as a list. An IOException publishes an empty
                        // list, which leaves the activity on its progress bar.
                        List<TMoviesDetails> movies = JsonParser.parseList(
                                responseString, TMoviesDetails.class);
                        getMovies().setValue(movies);
                    } catch (IOException e) {
                        e.printStackTrace();
                        getMovies().setValue(new ArrayList<>());
                    }
                } else getMovies().setValue(new ArrayList<>());
            }
        });
    }

    public MutableLiveData<List<TMoviesDetails>> getMovies() {
        return moviesLiveData;
    }

    /**
     * rate arrives already truncated by the caller. The reply is delivered through
     * getCommentResponse.
     */
    public void addComment(String name, String comment, String mode, String itemType, int movieId, int rate) {
        ApiParams apiParams = new ApiParams();

        JSONObject params = new JSONObject();
        try {
            params.put("mode", mode);
            params.put("for", itemType);
            params.put("movie_id", movieId);
            params.put("name", name);
            // The comment is Base64 encoded behind a "base64:" prefix. With DEFAULT flags a
            // trailing newline is added, so "hi" becomes "base64:aGk=\n".
            params.put("comment", "base64:" + Base64.encodeToString(comment.getBytes(),Base64.DEFAULT));
            params.put("ratingPoints", rate);
            params.put("code", Settings.prefs.code().get());
            params.put("user", Settings.prefs.user().get());
            params.put("pass", Settings.prefs.password().get());
            params.put("remember_me", "true");
            params.put("sn", AppUtils.getSerial(Settings.appContext));
            params.put("model", Build.MODEL);
            params.put("group", apiParams.getGroup());
            params.put("mac", AppUtils.getMacAddress());
            params.put("app_ver", Settings.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MultipartBody.Builder baseRequest = new MultipartBody.Builder();
        baseRequest.setType(MultipartBody.FORM);
        baseRequest.addFormDataPart("json", AppUtils.crypt(params.toString(), apiParams.getKey()));
        MultipartBody body = baseRequest.build();

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<String> call = apiService.post(apiParams.getUrl(), body);
        call.enqueue(new ApiConfig<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // Null tells the activity to hide its loading indicator and show no toast.
                getCommentResponse().setValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getCommentResponse().setValue(null);
                    return;
                }

                String responseString = AppUtils.crypt(response.body().toString(), apiParams.getKey()).trim();
                if (!TextUtils.isEmpty(responseString)) {

                    CommentBaseResponce responce = new JsonParser<CommentBaseResponce>()
                            .parse(responseString, CommentBaseResponce.class);
                    // The parsed object is published as is, even if parsing yields null. The
                    // activity treats null as nothing to report.
                    getCommentResponse().setValue(responce);
                } else {
                    getCommentResponse().setValue(null);
                }
            }
        });
    }
}
