/*
 * Holds three LiveData lists for the home rows and fills them from one POST endpoint; it also
 * prefills a cache with live categories and channels. Every fetch builds the same kind of JSON
 * body from the stored account settings and device details. It then either answers from AppUtils'
 * cache or sends that body, passed through AppUtils.crypt with the ApiParams key, as the "json"
 * part of a multipart form. Replies go back through AppUtils.crypt with the same key, and
 * non-empty text is cached. The movie, series and trend fetches publish a list on every path,
 * while the category and channel fetches publish nothing.
 */
package app.home.ui;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import ps.intro.power.utils.AppUtils;
import ps.intro.power.api.ApiConfig;
import ps.intro.power.api.ApiParams;
import ps.intro.power.api.service.ApiService;
import ps.intro.power.config.Settings;
import ps.intro.power.network.ApiClient;
import ps.intro.power.network.JsonParser;
import ps.intro.power.base.BaseViewModel;

import ps.intro.power.model.TMovies;
import ps.intro.power.model.TSeries;
import ps.intro.power.model.TTrend;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The type parameter T only reaches BaseViewModel; none of the LiveData fields in this class use
 * it.
 */
public class LiveViewModel<T> extends BaseViewModel<T> {

    /**
     * Created once in the constructor and not reassigned anywhere in this class, so observers
     * attached early keep receiving every later value.
     */
    public MutableLiveData<List<TTrend>> trendsLiveData;
    public MutableLiveData<List<TMovies>> moviesLiveData;
    public MutableLiveData<List<TSeries>> seriesLiveData;

    public LiveViewModel() {
        trendsLiveData = new MutableLiveData<>();
        moviesLiveData = new MutableLiveData<>();
        seriesLiveData = new MutableLiveData<>();
    }
    /**
     * Caches the reply under the given cacheName, unlike the list fetches, which key their cache
     * on the whole request body. mode selects what the server returns; HomeFragment passes
     * "packages".
     */
    public void fetchLiveCategory(String cacheName, String mode, boolean ignoreCache) {
        ApiParams params = new ApiParams();
        JSONObject jsonBody = new JSONObject();

        try {
            // A JSONException is only printed here. The request still goes out with whichever keys
            // were added before the failure.
            jsonBody.put("mode", mode);
            jsonBody.put("code", Settings.prefs.code().get());
            jsonBody.put("user", Settings.prefs.user().get());
            jsonBody.put("pass", Settings.prefs.password().get());
            jsonBody.put("remember_me", "true");
            jsonBody.put("sn", AppUtils.getSerial(Settings.appContext));
            jsonBody.put("model", Build.MODEL);
            jsonBody.put("group", params.getGroup());
            jsonBody.put("mac", AppUtils.getMacAddress());
            jsonBody.put("app_ver", Settings.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is built before this check, so the settings and device lookups run even when
        // the cache is used. When useCache returns true, the method returns without sending
        // anything.
        if (AppUtils.useCache(cacheName, ignoreCache)) {
            return;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The entire JSON text, passed through AppUtils.crypt with the ApiParams key, is the only
        // form field sent.
        builder.addFormDataPart("json", AppUtils.crypt(jsonBody.toString(), params.getKey()));
        MultipartBody multipartBody = builder.build();

        // Only refreshes the cache; nothing is published to observers here.
        ApiClient.getClient().create(ApiService.class).post(params.getUrl(), multipartBody).enqueue(new ApiConfig<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);

                // Retrofit returns a null body for unsuccessful HTTP responses, so in that case
                // the existing cache entry stays untouched.
                if (response.body() == null) return;
                String categoriesResult = AppUtils.crypt(response.body().toString(), params.getKey()).trim();
                if (TextUtils.isEmpty(categoriesResult)) return;
                // The cache is written without parsing, so any non-empty decrypted text is stored
                // as received.
                AppUtils.writeCache(cacheName, categoriesResult);
            }
        });
    }

    /**
     * Follows the same flow as fetchLiveCategory but caches under its own name; HomeFragment calls
     * it with "LIVE_CHANNEL" and mode "channels".
     */
    public void fetchLiveChannel(String cacheName, String mode, boolean ignoreCache) {
        ApiParams params = new ApiParams();
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("mode", mode);
            jsonBody.put("code", Settings.prefs.code().get());
            jsonBody.put("user", Settings.prefs.user().get());
            jsonBody.put("pass", Settings.prefs.password().get());
            jsonBody.put("remember_me", "true");
            jsonBody.put("sn", AppUtils.getSerial(Settings.appContext));
            jsonBody.put("model", Build.MODEL);
            jsonBody.put("group", params.getGroup());
            jsonBody.put("mac", AppUtils.getMacAddress());
            jsonBody.put("app_ver", Settings.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same cache check as in fetchLiveCategory: a true result from useCache skips the request.
        if (AppUtils.useCache(cacheName, ignoreCache)) {
            return;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("json", AppUtils.crypt(jsonBody.toString(), params.getKey()));
        MultipartBody multipartBody = builder.build();

        // Only refreshes the cache; nothing is published to observers here.
        ApiClient.getClient().create(ApiService.class).post(params.getUrl(), multipartBody).enqueue(new ApiConfig<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);

                if (response.body() == null) return;
                // The trim makes a reply made only of whitespace count as empty, so such a reply
                // is not cached.
                String channelsResult = AppUtils.crypt(response.body().toString(), params.getKey()).trim();
                if (TextUtils.isEmpty(channelsResult)) return;
                AppUtils.writeCache(cacheName, channelsResult);
            }
        });
    }

    /**
     * Publishes to moviesLiveData on every path, an empty list on a failure. The whole request body
     * doubles as the cache key, so a different mode, catid, credential, group or app version gives
     * a separate cache entry.
     */
    public void fetchMovies(String mode, String categoryId, boolean ignoreCache) {
        ApiParams params = new ApiParams();
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("mode", mode);
            // catid is sent even when it is an empty string, as HomeFragment passes it.
            jsonBody.put("catid", categoryId);
            jsonBody.put("code", Settings.prefs.code().get());
            jsonBody.put("user", Settings.prefs.user().get());
            jsonBody.put("pass", Settings.prefs.password().get());
            jsonBody.put("remember_me", "true");
            jsonBody.put("sn", AppUtils.getSerial(Settings.appContext));
            jsonBody.put("model", Build.MODEL);
            jsonBody.put("group", params.getGroup());
            jsonBody.put("mac", AppUtils.getMacAddress());
            jsonBody.put("app_ver", Settings.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Callers such as refreshData pass ignoreCache as true to force a network request even
        // when a cache entry exists.
        if (AppUtils.useCache(jsonBody.toString(), ignoreCache)) {
            // Reading and parsing the cache run on AsyncTask's background executor. The result is
            // then posted to the main looper, because LiveData.setValue may only be called on the
            // main thread.
            AsyncTask.execute(() -> {
                try {
                    // readCache and parseList can raise IOException, for example on malformed
                    // cached text. That path publishes an empty list so the observer still ends
                    // the loading state.
                    List<TMovies>  streams = JsonParser.parseList(AppUtils.readCache(jsonBody.toString()), TMovies.class);

                    new Handler(Looper.getMainLooper()).post(() -> {
                        getMoviesLiveData().setValue(streams);
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> getMoviesLiveData().setValue(new ArrayList<>()));
                }
            });
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("json", AppUtils.crypt(jsonBody.toString(), params.getKey()));
            MultipartBody multipartBody = builder.build();

            // The callbacks call setValue directly, so they depend on Retrofit delivering its
            // callbacks on the main thread.
            ApiClient.getClient().create(ApiService.class).post(params.getUrl(), multipartBody).enqueue(new ApiConfig<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                    // An empty list still reaches the observers, so after a network error
                    // HomeFragment hides the row's loading state and keeps the row's old items.
                    getMoviesLiveData().setValue(new ArrayList<>());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);

                    if (response.body() == null) {
                        getMoviesLiveData().setValue(new ArrayList<>());
                    }else {
                        // The reply text passes through AppUtils.crypt with the same ApiParams key
                        // before it is parsed.
                        String moviesResult = AppUtils.crypt(response.body().toString(), params.getKey()).trim();
                        if (!TextUtils.isEmpty(moviesResult)) {
                            // The decrypted text is cached only once it parses, so a reply that
                            // fails to parse is not read on the next cached load.
                            try {
                                getMoviesLiveData().setValue(JsonParser.parseList(moviesResult, TMovies.class));
                                AppUtils.writeCache(jsonBody.toString(), moviesResult);
                            } catch (IOException e) {
                                e.printStackTrace();
                                getMoviesLiveData().setValue(new ArrayList<>());
                            }
                        } else {
                            // A reply that is empty after trimming is handled like a failure:
                            // observers receive an empty list and nothing is cached.
                            getMoviesLiveData().setValue(new ArrayList<>());
                        }
                    }
                }
            });
        }
    }

    /**
     * Mirrors fetchMovies for TSeries and seriesLiveData, with the same cache key built from the
     * body, the same background parsing of cached text and the same empty-list fallbacks.
     */
    public void fetchSeries(String mode, String categoryId, boolean ignoreCache) {
        ApiParams params = new ApiParams();
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("mode", mode);
            jsonBody.put("catid", categoryId);
            jsonBody.put("code", Settings.prefs.code().get());
            jsonBody.put("user", Settings.prefs.user().get());
            jsonBody.put("pass", Settings.prefs.password().get());
            jsonBody.put("remember_me", "true");
            jsonBody.put("sn", AppUtils.getSerial(Settings.appContext));
            jsonBody.put("model", Build.MODEL);
            jsonBody.put("group", params.getGroup());
            jsonBody.put("mac", AppUtils.getMacAddress());
            jsonBody.put("app_ver", Settings.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AppUtils.useCache(jsonBody.toString(), ignoreCache)) {
            // Parsing cached text can take a while for long lists, so it stays off the main
            // thread; only the setValue call is posted back to it.
            AsyncTask.execute(() -> {
                try {
                    List<TSeries>  streams = JsonParser.parseList(AppUtils.readCache(jsonBody.toString()), TSeries.class);

                    new Handler(Looper.getMainLooper()).post(() -> {
                        getSeriesLiveData().setValue(streams);
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> getSeriesLiveData().setValue(new ArrayList<>()));
                }
            });
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("json", AppUtils.crypt(jsonBody.toString(), params.getKey()));
            MultipartBody multipartBody = builder.build();

            // Each failure path below publishes an empty list, so the series row's loading state
            // always ends once a callback runs.
            ApiClient.getClient().create(ApiService.class).post(params.getUrl(), multipartBody).enqueue(new ApiConfig<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                    getSeriesLiveData().setValue(new ArrayList<>());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);

                    if (response.body() == null) {
                        getSeriesLiveData().setValue(new ArrayList<>());
                    }else {
                        String seriesResult = AppUtils.crypt(response.body().toString(), params.getKey()).trim();
                        if (!TextUtils.isEmpty(seriesResult)) {
                            try {
                                getSeriesLiveData().setValue(JsonParser.parseList(seriesResult, TSeries.class));
                                AppUtils.writeCache(jsonBody.toString(), seriesResult);
                            } catch (IOException e) {
                                e.printStackTrace();
                                getSeriesLiveData().setValue(new ArrayList<>());
                            }
                        } else {
                            getSeriesLiveData().setValue(new ArrayList<>());
                        }
                    }
                }
            });
        }
    }


    /**
     * Follows the fetchMovies flow for trends. The mode is fixed to "trends" and no catid is sent,
     * so the cached entry varies only with the account, device and app settings in the body.
     */
    public void fetchTrends(boolean ignoreCache) {
        ApiParams params = new ApiParams();
        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("mode", "trends");
            jsonBody.put("code", Settings.prefs.code().get());
            jsonBody.put("user", Settings.prefs.user().get());
            jsonBody.put("pass", Settings.prefs.password().get());
            jsonBody.put("remember_me", "true");
            jsonBody.put("sn", AppUtils.getSerial(Settings.appContext));
            jsonBody.put("model", Build.MODEL);
            jsonBody.put("group", params.getGroup());
            jsonBody.put("mac", AppUtils.getMacAddress());
            jsonBody.put("app_ver", Settings.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AppUtils.useCache(jsonBody.toString(), ignoreCache)) {
            AsyncTask.execute(() -> {
                try {
                    // The cached text is parsed as a TTrend list; entries without an id are kept
                    // here and are filtered out by HomeFragment instead.
                    List<TTrend>  streams = JsonParser.parseList(AppUtils.readCache(jsonBody.toString()), TTrend.class);

                    new Handler(Looper.getMainLooper()).post(() -> {
                        getTrendsLiveData().setValue(streams);
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> getTrendsLiveData().setValue(new ArrayList<>()));
                }
            });
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("json", AppUtils.crypt(jsonBody.toString(), params.getKey()));
            MultipartBody multipartBody = builder.build();

            ApiClient.getClient().create(ApiService.class).post(params.getUrl(), multipartBody).enqueue(new ApiConfig<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                    getTrendsLiveData().setValue(new ArrayList<>());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);

                    if (response.body() == null) {
                        getTrendsLiveData().setValue(new ArrayList<>());
                    }else {
                        String trendsResult = AppUtils.crypt(response.body().toString(), params.getKey()).trim();
                        if (!TextUtils.isEmpty(trendsResult)) {
                            try {
                                // The list is published before the text is cached, so observers
                                // see the parsed list even if writing the cache fails afterwards.
                                getTrendsLiveData().setValue(JsonParser.parseList(trendsResult, TTrend.class));
                                AppUtils.writeCache(jsonBody.toString(), trendsResult);
                            } catch (IOException e) {
                                e.printStackTrace();
                                getTrendsLiveData().setValue(new ArrayList<>());
                            }
                        } else {
                            getTrendsLiveData().setValue(new ArrayList<>());
                        }
                    }
                }
            });
        }
    }

    /**
     * These getters return the same instances on every call, and the fetch callbacks publish
     * through them rather than through the fields directly.
     */
    public MutableLiveData<List<TMovies>> getMoviesLiveData() {
        return moviesLiveData;
    }

    public MutableLiveData<List<TSeries>> getSeriesLiveData() {
        return seriesLiveData;
    }

    public MutableLiveData<List<TTrend>> getTrendsLiveData() {
        return trendsLiveData;
    }


}
