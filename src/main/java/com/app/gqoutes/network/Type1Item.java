/*
 * One type1 entry: an ad id and the platform type it belongs to, read by Gson from the JSON keys.
 */
package com.app.gqoutes.network;

import com.google.gson.annotations.SerializedName;

public class Type1Item {
    @SerializedName("platform_type")
    private String platformType;

    @SerializedName("adsid")
    private String adsid;

    public String getPlatformType() {
        return platformType;
    }

    public String getAdsid() {
        return adsid;
    }
}
