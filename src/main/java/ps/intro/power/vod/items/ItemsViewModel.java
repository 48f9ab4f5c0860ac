/*
 * Loads categories, movies and series for the item screen and publishes each result through its
 * own LiveData, which ItemsFragment observes. Each load builds a JSON request with the mode, its
 * query fields and the stored login and device details. It then either reads and parses the cached
 * reply for its tag on a background thread, or posts the encrypted JSON as a multipart form and
 * decrypts the reply. Each failure the code catches still publishes an empty list, so the observer
 * can leave its loading state.
 */
package ps.intro.power.vod.items;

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

import ps.intro.power.api.ApiConfig;
import ps.intro.power.api.ApiParams;
import ps.intro.power.api.service.ApiService;
import ps.intro.power.base.BaseViewModel;
import ps.intro.power.config.Settings;
import ps.intro.power.model.TCategoryMovies;
import ps.intro.power.model.TMovies;
import ps.intro.power.model.TSeries;
import ps.intro.power.network.ApiClient;
import ps.intro.power.network.JsonParser;
import ps.intro.power.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ItemsViewModel<T> extends BaseViewModel<T> {
    /**
     * Each load replaces the whole list. An empty list stands both for no data and for a caught
     * failure.
     */
    public MutableLiveData<List<TCategoryMovies>> categoriesLive = new MutableLiveData<>();
    public MutableLiveData<List<TMovies>> moviesLive = new MutableLiveData<>();
    public MutableLiveData<List<TSeries>> seriesLive = new MutableLiveData<>();


    /**
     * cacheTag names the cache entry, mode and parent go into the request, and refresh is handed
     * to useCache. Results arrive only through categoriesLive.
     */
    public void loadCategories(String cacheTag, String mode, final int parent,  boolean refresh) {

        ApiParams params = new ApiParams();
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, so the request carries whatever fields were put before
        // it.
        try {
            jsonObject.put("mode", mode);
            jsonObject.put("parent", parent);
            jsonObject.put("code", Settings.prefs.code().get());
            jsonObject.put("user", Settings.prefs.user().get());
            jsonObject.put("pass", Settings.prefs.password().get());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerial(Settings.appContext));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", params.getGroup());
            jsonObject.put("mac", AppUtils.getMacAddress());
            jsonObject.put("app_ver", Settings.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // useCache chooses from the tag and the refresh flag. The fragment passes isRefreshing for
        // categories and false for items.
        if (AppUtils.useCache(cacheTag, refresh)) {

            //Loading from cache.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Reading and parsing run on AsyncTask's executor, off the main thread.
                        // setValue must run on the main thread, so the result is posted through a
                        // main-looper Handler.
                        List<TCategoryMovies> results = JsonParser.parseList(AppUtils.readCache(cacheTag), TCategoryMovies.class);

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getCategoriesLive().setValue(results);
                            }
                        });

                    } catch (IOException e) {
                        // A parse failure delivers an empty list, so the fragment leaves its
                        // loading state and shows no_data.
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(() -> getCategoriesLive().setValue(new ArrayList<TCategoryMovies>()));
                    }
                }
            });

        } else {

            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);
            // The whole JSON is encrypted with the key from ApiParams and sent as a single form
            // field named json.
            bodyBuilder.addFormDataPart("json", AppUtils.crypt(jsonObject.toString(), params.getKey()));
            MultipartBody requestBody = bodyBuilder.build();

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            // Posted to the URL from ApiParams. enqueue runs the call asynchronously and reports
            // through the callbacks below.
            Call<String> apiCall = apiService.post(params.getUrl(), requestBody);
            apiCall.enqueue(new ApiConfig<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The ApiConfig handler runs first, then an empty list ends the observer's
                    // loading state.
                    super.onFailure(call, t);
                    getCategoriesLive().setValue(new ArrayList<TCategoryMovies>());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);

                    if (response.body() != null) {

                        // The body is decrypted with the same crypt call and key used for the
                        // request, then trimmed, so a reply of only whitespace counts as empty.
                        String decryptedStr = AppUtils.crypt(response.body().toString(), params.getKey());
                        decryptedStr = decryptedStr.trim();

                        if (!TextUtils.isEmpty(decryptedStr)) {

                            // The cache is written only once the reply parses, so a reply that
                            // fails to parse is not read again on the next cache hit.
                            List<TCategoryMovies> results = null;
                            try {
                                results = JsonParser.parseList(decryptedStr, TCategoryMovies.class);
                                AppUtils.writeCache(cacheTag, decryptedStr);
                                getCategoriesLive().setValue(results);
                            } catch (IOException e) {
                                e.printStackTrace();
                                getCategoriesLive().setValue(new ArrayList<TCategoryMovies>());
                            }

                        } else {

                            // An empty decrypted reply counts as no data and is not cached.
                            getCategoriesLive().setValue(new ArrayList<TCategoryMovies>());
                        }

                    } else {
                        // A null body, which Retrofit returns for an unsuccessful response, also
                        // gives an empty list.
                        getCategoriesLive().setValue(new ArrayList<TCategoryMovies>());
                    }
                }
            });
        }
    }


    /**
     * Same flow as loadCategories. categoryId is sent as catid, and "for" is sent only when type is
     * non-null. The fragment passes "kids" for kids and null for movies.
     */
    public void loadMovies(String cacheTag, String mode, String type, int categoryId, boolean refresh) {

        ApiParams params = new ApiParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", mode);
            // Without a type, the for field is left out entirely instead of being sent as null.
            if (type != null)
                jsonObject.put("for", type);
            // The fragment builds cacheTag from this same category id, so each tag pairs with one
            // catid.
            jsonObject.put("catid", categoryId);
            jsonObject.put("code", Settings.prefs.code().get());
            jsonObject.put("user", Settings.prefs.user().get());
            jsonObject.put("pass", Settings.prefs.password().get());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerial(Settings.appContext));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", params.getGroup());
            jsonObject.put("mac", AppUtils.getMacAddress());
            jsonObject.put("app_ver", Settings.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With refresh false, as the fragment always passes here, useCache alone decides whether
        // the cached list is shown.
        if (AppUtils.useCache(cacheTag, refresh)) {

            // As with categories, the cache read and parse run off the main thread, and a parse
            // failure delivers an empty list.
            AsyncTask.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        List<TMovies> results = JsonParser.parseList(AppUtils.readCache(cacheTag), TMovies.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getMoviesLive().setValue(results);
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(() -> getMoviesLive().setValue(new ArrayList<TMovies>()));
                    }
                }
            });

        } else {

            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);
            // Encrypted into the json form field in the same way as the category request.
            bodyBuilder.addFormDataPart("json", AppUtils.crypt(jsonObject.toString(), params.getKey()));
            MultipartBody requestBody = bodyBuilder.build();

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            Call<String> apiCall = apiService.post(params.getUrl(), requestBody);
            apiCall.enqueue(new ApiConfig<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                    // The empty list makes the movies observer hide the loader and show no_data.
                    getMoviesLive().setValue(new ArrayList<TMovies>());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);

                    if (response.body() != null) {

                        // Decrypted with the request key and trimmed, as for categories.
                        String decryptedStr = AppUtils.crypt(response.body().toString(), params.getKey());
                        decryptedStr = decryptedStr.trim();

                        if (!TextUtils.isEmpty(decryptedStr)) {

                            // As with categories, the cache is written only once the reply parses.
                            List<TMovies> results = null;
                            try {
                                results = JsonParser.parseList(decryptedStr, TMovies.class);
                                AppUtils.writeCache(cacheTag, decryptedStr);
                                getMoviesLive().setValue(results);
                            } catch (IOException e) {
                                e.printStackTrace();
                                getMoviesLive().setValue(new ArrayList<TMovies>());
                            }

                        } else {
                            // An empty decrypted reply is published as an empty list and nothing
                            // is cached.
                            getMoviesLive().setValue(new ArrayList<TMovies>());
                        }
                    } else {
                        // A null body also ends in an empty list.
                        getMoviesLive().setValue(new ArrayList<TMovies>());
                    }
                }
            });
        }
    }

    /**
     * Same request, cache and reply handling as loadMovies, but it parses TSeries and publishes to
     * seriesLive. The fragment calls it only for type -2 and passes a null type, so no for field
     * is sent.
     */
    public void loadSeries(String cacheTag, String mode, String type, int categoryId, boolean refresh) {
        ApiParams params = new ApiParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", mode);
            if (type != null)
                jsonObject.put("for", type);
            jsonObject.put("catid", categoryId);
            jsonObject.put("code", Settings.prefs.code().get());
            jsonObject.put("user", Settings.prefs.user().get());
            jsonObject.put("pass", Settings.prefs.password().get());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerial(Settings.appContext));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", params.getGroup());
            jsonObject.put("mac", AppUtils.getMacAddress());
            jsonObject.put("app_ver", Settings.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AppUtils.useCache(cacheTag, refresh)) {

            // Cached series are read and parsed off the main thread, then posted to it as with
            // movies.
            AsyncTask.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        List<TSeries> results = JsonParser.parseList(AppUtils.readCache(cacheTag), TSeries.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getSeriesLive().setValue(results);
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(() -> getSeriesLive().setValue(new ArrayList<TSeries>()));
                    }
                }
            });

        } else {

            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);
            // Encrypted into the json form field like the other requests.
            bodyBuilder.addFormDataPart("json", AppUtils.crypt(jsonObject.toString(), params.getKey()));
            MultipartBody requestBody = bodyBuilder.build();

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            Call<String> apiCall = apiService.post(params.getUrl(), requestBody);
            apiCall.enqueue(new ApiConfig<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                    getSeriesLive().setValue(new ArrayList<TSeries>());
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    super.onResponse(call, response);

                    if (response.body() != null) {

                        String decryptedStr = AppUtils.crypt(response.body().toString(), params.getKey());
                        decryptedStr = decryptedStr.trim();

                        // Only a reply that parses is written to the cache under cacheTag and then
                        // published.
                        if (!TextUtils.isEmpty(decryptedStr)) {

                            List<TSeries> results = null;
                            try {
                                results = JsonParser.parseList(decryptedStr, TSeries.class);
                                AppUtils.writeCache(cacheTag, decryptedStr);
                                getSeriesLive().setValue(results);
                            } catch (IOException e) {
                                e.printStackTrace();
                                getSeriesLive().setValue(new ArrayList<TSeries>());
                            }

                        } else {
                            getSeriesLive().setValue(new ArrayList<TSeries>());
                        }
                    } else {
                        // A null body gives an empty list, which the series observer shows as
                        // no_data.
                        getSeriesLive().setValue(new ArrayList<TSeries>());
                    }
                }
            });
        }
    }


    /**
     * The getters hand out the mutable LiveData itself, which the load methods set and the
     * fragment observes.
     */
    public MutableLiveData<List<TMovies>> getMoviesLive() {
        return moviesLive;
    }

    public MutableLiveData<List<TSeries>> getSeriesLive() {
        return seriesLive;
    }

    public MutableLiveData<List<TCategoryMovies>> getCategoriesLive() {
        return categoriesLive;
    }

}
