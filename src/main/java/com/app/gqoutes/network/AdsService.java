/*
 * One GET for the ad configuration, with the app code and device type as query parameters.
 */
package com.app.gqoutes.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AdsService {
    @GET("api/getAds")
    Call<AdsResponse> getAdID(@Query("app_code") String appCode, @Query("device_type") int deviceType);
}
