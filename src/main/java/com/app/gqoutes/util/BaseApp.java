/*
 * Application subclass that publishes itself and one AppPref for static access and owns the single
 * shared Facebook interstitial. getInstance and getPref return null until onCreate has run.
 * intializeAd uses the stored ads data to decide whether to build and load an interstitial. Its
 * listener reports load and error to the splash handler and starts a new load after each
 * dismissal.
 */
package com.app.gqoutes.util;

import android.app.Application;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.app.gqoutes.activity.SplashScreenActivity;
import com.app.gqoutes.network.AdsResponse;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class BaseApp extends Application {
    private static final String TAG = "BaseApp";
    /**
     * Set in onCreate; static so code without a Context can reach the app and its preferences.
     */
    public static BaseApp baseApp;
    /**
     * Shared by all callers; each call of intializeAd that reaches the build branch destroys the
     * old ad and replaces it.
     */
    public static InterstitialAd interstitialAd;
    AppPref appPref;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        baseApp=this;
        appPref=new AppPref(BaseApp.this);
    }

    public AppPref getPref(){
        return appPref;
    }

    public static BaseApp getInstance() {
        return baseApp;
    }

    /**
     * Reads the saved ads response from preferences, not the argument, so it must be saved before
     * this call; with none saved, the splash is released as with no data. Every path that stops
     * loading sends message 100 to the splash handler, so the splash hears back whether or not an
     * ad is shown.
     */
    public void intializeAd(AdsResponse adsResponse)
    {
        // Each getAdsResponse call re-reads and re-parses the stored JSON, so one pass through
        // this method can parse it several times.
        if(getInstance().getPref().getAdsResponse()==null || getInstance().getPref().getAdsResponse().getData()==null)
        {
            if( SplashScreenActivity.handler!= null) {
                try {
                    Message msg = new Message();
                    msg.what = 100;
                    SplashScreenActivity.handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // An empty type1 list releases the splash and builds nothing. A null list instead falls to
        // the else branch below.
        if (getInstance().getPref().getAdsResponse().getData().getType1() != null && getInstance().getPref().getAdsResponse().getData().getType1().size() == 0) {
            Log.d(TAG, "intializeAd: 222");
            if (SplashScreenActivity.handler != null) {
                try {
                    Message msg = new Message();
                    msg.what = 100;
                    SplashScreenActivity.handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        if(getInstance().getPref().getAdsResponse().getData().getType1()!=null)
        {

            // The previous ad is destroyed before the static field is pointed at the new one.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            // The placement id comes from the "sp" preferences through getAdsId, so it must have
            // been stored with setAdsId; with none stored the id is "".
            interstitialAd = new InterstitialAd(baseApp, AppPref.getAdsId(baseApp, AppPref.AdTypes.Interstitial));

            if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
            }

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("onInterstitialDisplayed", ad.toString());
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("onInterstitialDismissed", "onInterstitialDismissed: ");
                    // Starts a new load when the ad no longer reports itself loaded, so another
                    // can be ready for the next display.
                    if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
                        interstitialAd.loadAd();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("adsError", adError.toString());
                    Log.e("adsError", String.valueOf(adError.getErrorCode()));
                    // An error also releases the splash, so a failed load does not keep it
                    // waiting.
                    if (SplashScreenActivity.handler != null) {
                        try {
                            Message msg = new Message();
                            msg.what = 100;
                            SplashScreenActivity.handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    if (interstitialAd != null && !interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                        interstitialAd.loadAd();
                    }
                    if (SplashScreenActivity.handler != null) {
                        try {
                            Message msg = new Message();
                            msg.what = 100;
                            SplashScreenActivity.handler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Log.e("onAdLoaded", "load");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.e("onAdClicked", "onAdClicked: ");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.e("onLoggingImpression", "onAdClicked: ");
                }
            });
            // loadAd above has started this ad's load, which requestAd cannot tell from no load.
            return;
        }
        else
        {
            if( SplashScreenActivity.handler!= null) {
                try {
                    Message msg = new Message();
                    msg.what = 100;
                    SplashScreenActivity.handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only when type1 is null, since every other branch returns. It reloads whatever
        // interstitial an earlier call left behind and does nothing if there is none.
        requestAd();
    }
    private void requestAd() {
        // Loads only an ad that is neither loaded nor invalidated, so a ready ad does not get a
        // second load.
        if (interstitialAd != null && !interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.loadAd();
        }
    }
}
