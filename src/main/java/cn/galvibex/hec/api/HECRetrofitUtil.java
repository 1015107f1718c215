package cn.galvibex.hec.api;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of ApiWrapper: builds the Retrofit services and puts their calls on the right threads.
 */
public class HECRetrofitUtil {
    /**
     * System property that, when set, replaces every base URL (e.g. http://127.0.0.1:8080/).
     */
    private static final String KEY_SERVER = "hec.server";

    private static final OkHttpClient sOkHttpClient = new OkHttpClient();
    /**
     * One Retrofit per base URL, shared by all instances.
     */
    private static final Map<String, Retrofit> sRetrofits = new HashMap<>();

    protected <T> T getService(Class<T> service, String baseUrl) {
        String server = System.getProperty(KEY_SERVER);
        if (server != null && server.length() > 0) {
            baseUrl = server;
        }
        // Retrofit only accepts a base URL that ends with '/'.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        Retrofit retrofit;
        synchronized (sRetrofits) {
            retrofit = sRetrofits.get(baseUrl);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(sOkHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
                sRetrofits.put(baseUrl, retrofit);
            }
        }
        return retrofit.create(service);
    }

    /**
     * The request runs on an io thread and its result is delivered on the main thread.
     */
    protected <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
