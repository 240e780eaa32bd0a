/*
 * Each call builds a new OkHttp client and a Retrofit service for the ad configuration, converting
 * replies to AdsResponse with Gson. The interceptor passes each request on unchanged and acts only
 * on a socket timeout, telling the given context if it implements OnConnectionTimeoutListener.
 */
package com.app.gqoutes.network;

import android.content.Context;

import com.app.gqoutes.R;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ad-configuration service; the server's address is the ad_server_url setting.
 */
public class ApiUtils {

    /**
     * The interceptor keeps the context for as long as the client lives, since it looks up the
     * listener on it at timeout.
     */
    public static AdsService getAdsService(final Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        try {
                            return chain.proceed(chain.request());
                        } catch (SocketTimeoutException e) {
                            // The caller still gets onFailure; the listener only hears of the timeout.
                            if (context instanceof OnConnectionTimeoutListener) {
                                ((OnConnectionTimeoutListener) context).onConnectionTimeout();
                            }
                            throw e;
                        }
                    }
                })
                .build();
        // Retrofit rejects a base URL without a trailing slash, so ad_server_url must end in one
        // for api/getAds to be appended.
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.ad_server_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AdsService.class);
    }
}
