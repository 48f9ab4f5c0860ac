package ps.intro.power.api;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The callback every request uses: it logs what came back; the view models add what they do with
 * it.
 */
public class ApiConfig<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Log.d("ApiConfig", call.request().url() + " -> " + response.code());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("ApiConfig", call.request().url() + " failed", t);
    }
}
