/*
 * One promoted app from type3, with its name, icon image path and store link, read by Gson; the
 * home screen's exit dialog takes the first item's icon and link.
 */
package com.app.gqoutes.network;

import com.google.gson.annotations.SerializedName;

public class Type3Item {
    @SerializedName("app_name")
    private String appName;

    @SerializedName("app_icon_image_path")
    private String appIconImagePath;

    @SerializedName("playstore_link")
    private String playstoreLink;

    public String getAppName() {
        return appName;
    }

    public String getAppIconImagePath() {
        return appIconImagePath;
    }

    public String getPlaystoreLink() {
        return playstoreLink;
    }
}
