package com.app.gqoutes.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * type1 holds one ad id per platform type, type3 the apps that More apps and the exit dialog show.
 */
public class Data {
    @SerializedName("type1")
    private List<Type1Item> type1;

    @SerializedName("type3")
    private List<Type3Item> type3;

    public List<Type1Item> getType1() {
        return type1;
    }

    public List<Type3Item> getType3() {
        return type3;
    }
}
