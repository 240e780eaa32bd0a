/*
 * Stores app settings in SharedPreferences through short get and set pairs, each reading or
 * writing one key. The instance methods use the "app_data" file through the context given to the
 * constructor. The static ad id, image and link methods use a separate "sp" file through getPref
 * and getPrefEditor, with a context passed on each call. Objects and lists are kept as Gson JSON
 * strings and parsed again on every read. Instance setters write with apply, which returns before
 * the disk write ends, while the "sp" setters use commit, which writes before returning.
 */
package com.app.gqoutes.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Log;

import com.app.gqoutes.network.AdsResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AppPref {
    public static final String APP_OPEN_COUNT = "app_open_count";
    public static final String APP_DATA="app_data";
    public static final String API_TOKEN ="api_token";
    public static final String DEVICE_TOKEN ="device_token";
    public static final String ADS_DATA="ads_data";
    public static final String PACK_ADDED ="pack_added";
    public static final String SAVED_PACK ="saved_pack";
    public static final String ENABLE_NOTIFICATION ="enable_notification";
    public static final String NOTI_FLAG ="noti_flag";
    /**
     * The four KEY_ constants are the key names under which the "sp" file holds one ad placement
     * id per AdTypes value.
     */
    public static final String KEY_FULLSCREEN ="Interstitial";
    public static final String KEY_BANNER ="Banner";
    public static final String KEY_NATIVE_BANNER ="Native Banner";
    public static final String KEY_NATIVE_AD ="Native";
    Context context;
    public AppPref(Context context) {
        this.context = context;
    }
    /**
     * The static ad keys live in this "sp" file, not in "app_data", so a key written by one side
     * is never seen by the other.
     */
    public static SharedPreferences getPref(Context context){
        return context.getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getPrefEditor(Context context)
    {
        return getPref(context).edit();
    }


    /**
     * Returns 0 until a count has been stored; nothing here increments it, so the value is only
     * what a caller last stored.
     */
    public int getAppOpenCount(){
        return context.getSharedPreferences(APP_DATA,Context.MODE_PRIVATE).getInt(APP_OPEN_COUNT,0);
    }

    public void setAppOpenCount(int count){
        context.getSharedPreferences(APP_DATA,Context.MODE_PRIVATE).edit().putInt(APP_OPEN_COUNT,count).apply();
    }

    /**
     * Both tokens read back as an empty string, not null, when they were never set.
     */
    public String getAPIToken(){
        return context.getSharedPreferences(APP_DATA,Context.MODE_PRIVATE).getString(API_TOKEN,"");
    }

    public void setAPIToken(String token){
        context.getSharedPreferences(APP_DATA,Context.MODE_PRIVATE).edit().putString(API_TOKEN,token).apply();
    }



    public String getDeviceToken(){
        return context.getSharedPreferences(APP_DATA,Context.MODE_PRIVATE).getString(DEVICE_TOKEN,"");
    }

    public void setDeviceToken(String deviceToken){
        context.getSharedPreferences(APP_DATA,Context.MODE_PRIVATE).edit().putString(DEVICE_TOKEN,deviceToken).apply();
    }


    /**
     * Returns null when nothing is stored, because Gson parses the empty default to null. Also
     * returns null when the stored text is not valid JSON for AdsResponse; that exception is
     * caught and logged.
     */
    public AdsResponse getAdsResponse(){
        try {
            return new Gson().fromJson(context.getSharedPreferences(APP_DATA, Context.MODE_PRIVATE).getString(ADS_DATA, ""), AdsResponse.class);
        }catch (JsonSyntaxException e){
            e.printStackTrace();
            return null;
        }
    }

    public void setAdsResponse(AdsResponse response){
        String myGsonString = new Gson().toJson(response);
        context.getSharedPreferences(APP_DATA,Context.MODE_PRIVATE).edit().putString(ADS_DATA, myGsonString).apply();
    }


    public boolean isPackAdded(){
        return context.getSharedPreferences(APP_DATA,Context.MODE_PRIVATE).getBoolean(PACK_ADDED,false);
    }

    public void setPackAdded(boolean added){
        context.getSharedPreferences(APP_DATA,Context.MODE_PRIVATE).edit().putBoolean(PACK_ADDED,added).apply();
    }

    public void setSavedFileNames(ArrayList<String> fileNames){
        String myGsonString = new Gson().toJson(fileNames);
        context.getSharedPreferences(APP_DATA,Context.MODE_PRIVATE).edit().putString(SAVED_PACK,myGsonString).apply();
    }

    /**
     * Reads back the list written by setSavedFileNames and yields null when none was saved or the
     * text does not parse, so callers must check before iterating.
     */
    public ArrayList<String> getSavedFileNames(){
        try {
            return new Gson().fromJson(context.getSharedPreferences(APP_DATA, Context.MODE_PRIVATE).getString(SAVED_PACK, ""), new TypeToken<List<String>>() {
            }.getType());
        }catch (JsonSyntaxException e){
            e.printStackTrace();
            return null;
        }
    }

    public void setEnableNotification(boolean enableNotification){
        context.getSharedPreferences(APP_DATA,Context.MODE_PRIVATE).edit().putBoolean(ENABLE_NOTIFICATION,enableNotification).apply();
    }

    /**
     * Defaults to true, so notifications count as enabled until false has been stored.
     */
    public boolean getEnableNotification(){
        return context.getSharedPreferences(APP_DATA,Context.MODE_PRIVATE).getBoolean(ENABLE_NOTIFICATION,true);
    }


    /**
     * Each value selects one KEY_ constant in setAdsId and getAdsId; for example BANNER maps to
     * the "Banner" key.
     */
    public enum AdTypes {
        Interstitial, BANNER, NATIVE_BANNER, NATIVE_AD
    }
    //ADS ID
    public void setAdsId(Context context, @NonNull String strId, AdTypes type)
    {
        // Writes to the "sp" file of the passed context, not the stored field. It uses commit so
        // the id is on disk before the method returns, and each case logs the id with an empty
        // tag.
        switch (type)
        {
            case Interstitial:
                AppPref.getPrefEditor(context).putString(KEY_FULLSCREEN, strId).commit();
                Log.d("", "KEY_FULLSCREEN: "+strId);
                break;
            case BANNER:
                AppPref.getPrefEditor(context).putString(KEY_BANNER, strId).commit();
                Log.d("", "KEY_BANNER: "+strId);
                break;
            case NATIVE_BANNER:
                AppPref.getPrefEditor(context).putString(KEY_NATIVE_BANNER, strId).commit();
                Log.d("", "KEY_NATIVE_BANNER: "+strId);
                break;
            case NATIVE_AD:
                AppPref.getPrefEditor(context).putString(KEY_NATIVE_AD, strId).commit();
                Log.d("", "KEY_NATIVE_AD: "+strId);
                break;
        }
    }
    /**
     * Static, so it can be read without an AppPref instance; returns "" when no id of that type
     * has been stored.
     */
    public static String getAdsId(Context context, AdTypes type)
    {
        switch (type)
        {
            case Interstitial:
                return AppPref.getPref(context).getString(KEY_FULLSCREEN, "");
            case BANNER:
                return AppPref.getPref(context).getString(KEY_BANNER, "");
            case NATIVE_AD:
                return AppPref.getPref(context).getString(KEY_NATIVE_AD, "");
            case NATIVE_BANNER:
                return AppPref.getPref(context).getString(KEY_NATIVE_BANNER, "");
            default:
                return "";
        }
    }


    /**
     * The image and its click link are two independent "sp" keys, "img" and "imgClickLink", and
     * each reads as "" until set.
     */
    public static void setAdsImage(String adsImage,Context context)
    {
        getPrefEditor(context).putString("img",adsImage).commit();
    }

    public static String getAdsImage(Context context)
    {
        return getPref(context).getString("img","");
    }

    public static void setAdsLink(String adsLink,Context context)
    {
        getPrefEditor(context).putString("imgClickLink",adsLink).commit();
    }

    public static String getAdsLink(Context context)
    {
        return getPref(context).getString("imgClickLink","");
    }

}
