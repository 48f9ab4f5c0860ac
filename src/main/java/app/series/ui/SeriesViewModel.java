package app.series.ui;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import d.q.r;

import java.util.ArrayList;
import java.util.List;

import m.z;

import org.json.JSONException;
import org.json.JSONObject;

import app.client.core.api.ApiConfig;
import app.client.core.api.ApiParams;
import app.client.core.api.service.ApiService;
import app.client.core.config.App;
import app.client.core.helper.ApiClient;
import app.client.core.helper.JsonParser;
import app.client.core.ui.base.BaseViewModel;
import app.client.core.util.AppUtils;

import ps.intro.power.model.CommentBaseResponce;
import ps.intro.power.model.CommentsItem;
import ps.intro.power.model.TSeriesResponse;

import q.d_2;
import q.t;

/**
 * Runs the three series-screen requests. Each failure is reported through its field instead of
 * being thrown: details and comment result get null, comments get an empty list.
 */
public class SeriesViewModel<T> extends BaseViewModel<T> {
    public r<TSeriesResponse> seriesLiveData = new r<>();
    public r<List<CommentsItem>> commentsLiveData = new r<>();
    public r<CommentBaseResponce> commentResult = new r<>();

    public r<CommentBaseResponce> getCommentResult() {
        return commentResult;
    }

    public r<List<CommentsItem>> getComments() {
        return commentsLiveData;
    }

    /**
     * Every request sends credentials and device fields as one JSON object, encrypted with params'
     * key and posted under the name "json". The reply goes through AppUtils.crypt with the same
     * key and is trimmed; an empty result counts as failure.
     */
    public void fetchSeriesDetails(String mode, int seriesId) {
        ApiParams params = new ApiParams();
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("series_id", seriesId);
            json.put("code", App.prefs.code().c());
            json.put("user", App.prefs.user().c());
            json.put("pass", App.prefs.pass().c());
            // remember_me is always the string "true", not a boolean.
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerial(App.context));
            json.put("model", Build.MODEL);
            json.put("group", params.getGroup());
            json.put("mac", AppUtils.getMacAddress());
            json.put("app_ver", App.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        z.a builder = new z.a();
        builder.e(z.h);
        builder.a("json", AppUtils.crypt(json.toString(), params.getKey()));
        z request = builder.d();
        ApiClient.getClient().b(ApiService.class).post(params.getUrl(), request).J(new ApiConfig<String>() {
            @Override
            public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
                getSeriesDetails().n(null);
            }

            @Override
            public void b(d_2<String> call, t<String> response) {
                super.b(call, response);
                // No body counts as failure, the same as a network error.
                if (response.a() == null) {
                    getSeriesDetails().n(null);
                    return;
                }
                String encrypted = response.a().toString();
                String data = AppUtils.crypt(encrypted, params.getKey()).trim();
                if (TextUtils.isEmpty(data)) {
                    getSeriesDetails().n(null);
                    return;
                }
                JsonParser<TSeriesResponse> parser = new JsonParser<>();
                getSeriesDetails().n(parser.parse(data, TSeriesResponse.class));
            }
        });

    }

    public r<TSeriesResponse> getSeriesDetails() {
        return seriesLiveData;
    }

    /**
     * movie and movieId are sent as "for" and "series_id". SeriesDetailActivity passes "series"
     * and the series id.
     */
    public void postComment(String name, String message, String mode, String movie, int movieId, int ratingPoints) {
        ApiParams params = new ApiParams();
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("for", movie);
            json.put("series_id", movieId);
            json.put("name", name);
            // The text is Base64 with a "base64:" prefix. Base64.DEFAULT wraps lines at 76
            // characters and ends with a newline, and getBytes uses the platform charset, UTF-8 on
            // Android.
            json.put("comment", "base64:" + Base64.encodeToString(message.getBytes(), Base64.DEFAULT));
            json.put("ratingPoints", ratingPoints);
            json.put("code", App.prefs.code().c());
            json.put("user", App.prefs.user().c());
            json.put("pass", App.prefs.pass().c());
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerial(App.context));
            json.put("model", Build.MODEL);
            json.put("group", params.getGroup());
            json.put("mac", AppUtils.getMacAddress());
            json.put("app_ver", App.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        z.a builder = new z.a();
        builder.e(z.h);
        builder.a("json", AppUtils.crypt(json.toString(), params.getKey()));
        z request = builder.d();
        ApiClient.getClient().b(ApiService.class).post(params.getUrl(), request).J(new ApiConfig<String>() {
            @Override
            public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
                getCommentResult().n(null);
            }

            @Override
            public void b(d_2<String> call, t<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getCommentResult().n(null);
                    return;
                }
                String encrypted = response.a().toString();
                String data = AppUtils.crypt(encrypted, params.getKey()).trim();
                if (TextUtils.isEmpty(data)) {
                    getCommentResult().n(null);
                    return;
                }
                JsonParser<CommentBaseResponce> parser = new JsonParser<>();
                getCommentResult().n(parser.parse(data, CommentBaseResponce.class));
            }
        });
    }

    public void fetchComments(String mode, String movie, int movieId) {
        ApiParams params = new ApiParams();
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("for", movie);
            json.put("series_id", movieId);
            json.put("code", App.prefs.code().c());
            json.put("user", App.prefs.user().c());
            json.put("pass", App.prefs.pass().c());
            json.put("remember_me", "true");
            json.put("sn", AppUtils.getSerial(App.context));
            json.put("model", Build.MODEL);
            json.put("group", params.getGroup());
            json.put("mac", AppUtils.getMacAddress());
            json.put("app_ver", App.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        z.a builder = new z.a();
        builder.e(z.h);
        builder.a("json", AppUtils.crypt(json.toString(), params.getKey()));
        z request = builder.d();
        ApiClient.getClient().b(ApiService.class).post(params.getUrl(), request).J(new ApiConfig<String>() {
            @Override
            public void a(d_2<String> call, Throwable t) {
                super.a(call, t);
                // Failure clears the shown comments rather than keeping the old ones.
                getComments().n(new ArrayList<>());
            }

            @Override
            public void b(d_2<String> call, t<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getComments().n(new ArrayList<>());
                    return;
                }
                String encrypted = response.a().toString();
                String data = AppUtils.crypt(encrypted, params.getKey()).trim();
                if (TextUtils.isEmpty(data)) {
                    getComments().n(new ArrayList<>());
                    return;
                }
                JsonParser<CommentBaseResponce> parser = new JsonParser<>();
                CommentBaseResponce commentBaseResponce = parser.parse(data, CommentBaseResponce.class);
                // A reply without a comments array still yields an empty list, so observers never
                // see null.
                if (commentBaseResponce != null && commentBaseResponce.getComments() != null) {
                    getComments().n(commentBaseResponce.getComments());
                } else {
                    getComments().n(new ArrayList<>());
                }
            }
        });
    }


}
