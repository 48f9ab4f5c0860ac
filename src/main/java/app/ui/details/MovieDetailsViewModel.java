package app.ui.details;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import d.q.r;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import m.z;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import app.api.ApiParams;
import app.api.service.ApiService;
import app.core.App;
import app.helper.ApiClient;
import app.helper.JsonParser;
import app.ui.base.BaseViewModel;
import app.util.AppUtils;

import ps.intro.power.model.CommentBaseResponce;
import ps.intro.power.model.CommentsItem;
import ps.intro.power.model.TMoviesDetails;

import q.t;

public class MovieDetailsViewModel<T> extends BaseViewModel<T> {

    public r<List<TMoviesDetails>> moviesLiveData;
    public r<List<CommentsItem>> commentsLiveData;
    public r<CommentBaseResponce> commentResponseLiveData;

    public MovieDetailsViewModel() {
        super();
        moviesLiveData = new r<>();
        commentsLiveData = new r<>();
        commentResponseLiveData=new r<>();
    }

    public void fetchComments(String mode, String f, int id) {
        ApiParams apiParams = new ApiParams();

        JSONObject params = new JSONObject();
        try {
            params.put("mode", mode);
            params.put("for", f);
            params.put("movie_id", id);
            params.put("code", App.settings.codeSetting().get());
            params.put("user", App.settings.activationUsernameSetting().get());
            params.put("pass", App.settings.activationPasswordSetting().get());
            params.put("remember_me", "true");
            params.put("sn", AppUtils.serialNumber(App.appContext));
            params.put("model", Build.MODEL);
            params.put("group", apiParams.getGroup());
            params.put("mac", AppUtils.macAddress());
            params.put("app_ver", App.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same cipher call encodes the request and decodes the reply.
        z.a baseRequest = new z.a();
        baseRequest.e(z.h);
        baseRequest.a("json", AppUtils.cipher(params.toString(), apiParams.getKey()));
        z body = baseRequest.d();

        ApiService apiService = ApiClient.getInstance().b(ApiService.class);
        q.d_2<String> call = apiService.post(apiParams.getUrl(), body);
        call.J(new ApiConfig<String>() {
            @Override
            public void a(q.d_2<String> call, Throwable t) {
                super.a(call, t);
                getComments().n(new ArrayList<>());
            }

            @Override
            public void b(q.d_2<String> call, t<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getComments().n(new ArrayList<>());
                    return;
                }

                String responseString = AppUtils.cipher(response.a().toString(), apiParams.getKey()).trim();
                if (!TextUtils.isEmpty(responseString)) {

                    CommentBaseResponce commentBaseResponce = new JsonParser<CommentBaseResponce>().
                            parse(responseString, CommentBaseResponce.class);

                    if (commentBaseResponce != null && commentBaseResponce.getComments() != null)
                        getComments().n(commentBaseResponce.getComments());
                    else getComments().n(new ArrayList<>());
                } else getComments().n(new ArrayList<>());
            }
        });
    }

    public r<CommentBaseResponce> getCommentResponse() {
        return commentResponseLiveData;
    }

    public r<List<CommentsItem>> getComments() {
        return commentsLiveData;
    }

    public void fetchMovieDetails(String mode, int movieCode) {
        ApiParams apiParams = new ApiParams();

        JSONObject params = new JSONObject();
        try {
            params.put("mode", mode);
            params.put("movie_id", movieCode);
            params.put("code", App.settings.codeSetting().get());
            params.put("user", App.settings.activationUsernameSetting().get());
            params.put("pass", App.settings.activationPasswordSetting().get());
            params.put("remember_me", "true");
            params.put("sn", AppUtils.serialNumber(App.appContext));
            params.put("model", Build.MODEL);
            params.put("group", apiParams.getGroup());
            params.put("mac", AppUtils.macAddress());
            params.put("app_ver", App.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        z.a baseRequest = new z.a();
        baseRequest.e(z.h);
        baseRequest.a("json", AppUtils.cipher(params.toString(), apiParams.getKey()));
        z body = baseRequest.d();

        ApiService apiService = ApiClient.getInstance().b(ApiService.class);
        q.d_2<String> call = apiService.post(apiParams.getUrl(), body);
        call.J(new ApiConfig<String>() {
            @Override
            public void a(q.d_2<String> call, Throwable t) {
                super.a(call, t);
                getMovies().n(new ArrayList<>());
            }

            @Override
            public void b(q.d_2<String> call, t<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getMovies().n(new ArrayList<>());
                    return;
                }

                String responseString = AppUtils.cipher(response.a().toString(), apiParams.getKey()).trim();
                if (!TextUtils.isEmpty(responseString)) {

                    try {
                        List<TMoviesDetails> movies = JsonParser.parseList(
                                responseString, TMoviesDetails.class);
                        getMovies().n(movies);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else getMovies().n(new ArrayList<>());
            }
        });
    }

    public r<List<TMoviesDetails>> getMovies() {
        return moviesLiveData;
    }

    public void addComment(String name, String comment, String mode, String f, int id, int rate) {
        ApiParams apiParams = new ApiParams();

        JSONObject params = new JSONObject();
        try {
            params.put("mode", mode);
            params.put("for", f);
            params.put("movie_id", id);
            params.put("name", name);
            params.put("comment", "base64:" + Base64.encodeToString(comment.getBytes(),Base64.DEFAULT));
            params.put("ratingPoints", rate);
            params.put("code", App.settings.codeSetting().get());
            params.put("user", App.settings.activationUsernameSetting().get());
            params.put("pass", App.settings.activationPasswordSetting().get());
            params.put("remember_me", "true");
            params.put("sn", AppUtils.serialNumber(App.appContext));
            params.put("model", Build.MODEL);
            params.put("group", apiParams.getGroup());
            params.put("mac", AppUtils.macAddress());
            params.put("app_ver", App.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        z.a baseRequest = new z.a();
        baseRequest.e(z.h);
        baseRequest.a("json", AppUtils.cipher(params.toString(), apiParams.getKey()));
        z body = baseRequest.d();

        ApiService apiService = ApiClient.getInstance().b(ApiService.class);
        q.d_2<String> call = apiService.post(apiParams.getUrl(), body);
        call.J(new ApiConfig<String>() {
            @Override
            public void a(q.d_2<String> call, Throwable t) {
                super.a(call, t);
                getCommentResponse().n(null);
            }

            @Override
            public void b(q.d_2<String> call, t<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getCommentResponse().n(null);
                    return;
                }

                String responseString = AppUtils.cipher(response.a().toString(), apiParams.getKey()).trim();
                if (!TextUtils.isEmpty(responseString)) {

                    CommentBaseResponce responce = new JsonParser<CommentBaseResponce>()
                            .parse(responseString, CommentBaseResponce.class);
                    getCommentResponse().n(responce);
                } else {
                    getCommentResponse().n(null);
                }
            }
        });
    }
}
