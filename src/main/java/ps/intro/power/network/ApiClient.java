package ps.intro.power.network;

import android.os.Handler;
import android.os.Looper;

import ps.intro.power.api.ApiParams;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit client of the app, made for the API's url on first use. Its callbacks run on the
 * main thread, where the view models set their LiveData.
 */
public class ApiClient {
    public static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(new ApiParams().getUrl() + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}
