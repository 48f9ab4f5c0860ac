/*
 * Holds LiveData for the series details, the comment list and the result of posting a comment, and
 * runs the network calls that fill them. Each request method builds a JSON object with the mode,
 * the item fields and the same account and device fields from Settings. It passes the JSON text
 * through AppUtils.crypt with the ApiParams key, sends it by POST as form part "json" to the
 * ApiParams URL, and runs the reply body through crypt with the same key before parsing it with
 * JsonParser. On failure or an empty reply, details and post result get null and comments get an
 * empty list. Being a ViewModel, the values survive activity recreation.
 */
package app.series.ui;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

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
import ps.intro.power.model.TSeriesResponse;

import retrofit2.Call;
import retrofit2.Response;

public class SeriesViewModel<T> extends BaseViewModel<T> {
    public MutableLiveData<TSeriesResponse> seriesLiveData = new MutableLiveData<>();
    public MutableLiveData<List<CommentsItem>> commentsLiveData = new MutableLiveData<>();
    /**
     * Holds one post result at a time; the activity resets it to null after handling so it is not
     * shown twice.
     */
    public MutableLiveData<CommentBaseResponce> commentResult = new MutableLiveData<>();

    public MutableLiveData<CommentBaseResponce> getCommentResult() {
        return commentResult;
    }

    public MutableLiveData<List<CommentsItem>> getComments() {
        return commentsLiveData;
    }

    /**
     * mode is the request name; SeriesDetailActivity passes "series_details".
     */
    public void fetchSeriesDetails(String mode, int seriesId) {
        ApiParams params = new ApiParams();
        JSONObject json = new JSONObject();
        // A JSONException is only printed, and the request still goes out with whatever fields
        // were added before it.
        try {
            json.put("mode", mode);
            json.put("series_id", seriesId);
            json.put("code", Settings.prefs.code().get());
            json.put("user", Settings.prefs.user().get());
            json.put("pass", Settings.prefs.password().get());
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerial(Settings.appContext));
            json.put("model", Build.MODEL);
            json.put("group", params.getGroup());
            json.put("mac", AppUtils.getMacAddress());
            json.put("app_ver", Settings.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The same crypt call and key are used on the outgoing JSON and, in onResponse, on the
        // reply body.
        builder.addFormDataPart("json", AppUtils.crypt(json.toString(), params.getKey()));
        MultipartBody request = builder.build();
        // The callbacks call setValue, which requires them to run on the main thread.
        ApiClient.getClient().create(ApiService.class).post(params.getUrl(), request).enqueue(new ApiConfig<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // super runs first so ApiConfig's own handling happens before the LiveData update.
                super.onFailure(call, t);
                getSeriesDetails().setValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // Retrofit leaves body null for replies it does not treat as successful, so these
                // post null instead of trying to parse.
                if (response.body() == null) {
                    getSeriesDetails().setValue(null);
                    return;
                }
                String encrypted = response.body().toString();
                String data = AppUtils.crypt(encrypted, params.getKey()).trim();
                // A reply that is blank after decoding and trimming is treated like a failure.
                if (TextUtils.isEmpty(data)) {
                    getSeriesDetails().setValue(null);
                    return;
                }
                JsonParser<TSeriesResponse> parser = new JsonParser<>();
                // Whatever the parser returns is posted, so observers have to expect null here as
                // well.
                getSeriesDetails().setValue(parser.parse(data, TSeriesResponse.class));
            }
        });

    }

    public MutableLiveData<TSeriesResponse> getSeriesDetails() {
        return seriesLiveData;
    }

    /**
     * itemType and seriesId are sent as "for" and "series_id". SeriesDetailActivity passes "series"
     * and the series id.
     */
    public void postComment(String name, String message, String mode, String itemType, int seriesId, int ratingPoints) {
        ApiParams params = new ApiParams();
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("for", itemType);
            json.put("series_id", seriesId);
            json.put("name", name);
            // The comment is sent base64-encoded with a "base64:" prefix; Base64.DEFAULT wraps
            // lines and ends with a newline, so "hi" becomes "base64:aGk=\n".
            json.put("comment", "base64:" + Base64.encodeToString(message.getBytes(), Base64.DEFAULT));
            // Whole-number rating, truncated from the float by the activity.
            json.put("ratingPoints", ratingPoints);
            json.put("code", Settings.prefs.code().get());
            json.put("user", Settings.prefs.user().get());
            json.put("pass", Settings.prefs.password().get());
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerial(Settings.appContext));
            json.put("model", Build.MODEL);
            json.put("group", params.getGroup());
            json.put("mac", AppUtils.getMacAddress());
            json.put("app_ver", Settings.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("json", AppUtils.crypt(json.toString(), params.getKey()));
        MultipartBody request = builder.build();
        ApiClient.getClient().create(ApiService.class).post(params.getUrl(), request).enqueue(new ApiConfig<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                getCommentResult().setValue(null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getCommentResult().setValue(null);
                    return;
                }
                String encrypted = response.body().toString();
                String data = AppUtils.crypt(encrypted, params.getKey()).trim();
                if (TextUtils.isEmpty(data)) {
                    getCommentResult().setValue(null);
                    return;
                }
                JsonParser<CommentBaseResponce> parser = new JsonParser<>();
                // Observed by the activity, which reads getStatus and getMessage from this object.
                getCommentResult().setValue(parser.parse(data, CommentBaseResponce.class));
            }
        });
    }

    /**
     * Same request shape as postComment without name, comment and rating; the activity passes
     * "comment_get" and "series".
     */
    public void fetchComments(String mode, String itemType, int seriesId) {
        ApiParams params = new ApiParams();
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("for", itemType);
            json.put("series_id", seriesId);
            json.put("code", Settings.prefs.code().get());
            json.put("user", Settings.prefs.user().get());
            json.put("pass", Settings.prefs.password().get());
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerial(Settings.appContext));
            json.put("model", Build.MODEL);
            json.put("group", params.getGroup());
            json.put("mac", AppUtils.getMacAddress());
            json.put("app_ver", Settings.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("json", AppUtils.crypt(json.toString(), params.getKey()));
        MultipartBody request = builder.build();
        ApiClient.getClient().create(ApiService.class).post(params.getUrl(), request).enqueue(new ApiConfig<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // Posting an empty list makes the activity clear its comment rows instead of
                // keeping stale ones.
                getComments().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getComments().setValue(new ArrayList<>());
                    return;
                }
                String encrypted = response.body().toString();
                String data = AppUtils.crypt(encrypted, params.getKey()).trim();
                if (TextUtils.isEmpty(data)) {
                    getComments().setValue(new ArrayList<>());
                    return;
                }
                JsonParser<CommentBaseResponce> parser = new JsonParser<>();
                CommentBaseResponce commentBaseResponce = parser.parse(data, CommentBaseResponce.class);
                // A parsed reply without a comments field also yields an empty list, so observers
                // never receive null from this method.
                if (commentBaseResponce != null && commentBaseResponce.getComments() != null) {
                    getComments().setValue(commentBaseResponce.getComments());
                } else {
                    getComments().setValue(new ArrayList<>());
                }
            }
        });
    }


}
