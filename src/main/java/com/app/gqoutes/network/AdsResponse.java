package com.app.gqoutes.network;

import com.google.gson.annotations.SerializedName;

/**
 * The ad-configuration server's answer; AppPref stores it as JSON in this same format.
 */
public class AdsResponse {
    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }
}
