/*
 * Runs the launch screen as a chain in which each step calls the next one only when it succeeds:
 * read storage permission, write storage permission, a network check, then a request for ad
 * settings, ending in HomeActivity. A denied permission closes the activity. An offline device
 * shows a dialog before moving on, and a failed ad request moves on at once. Ad unit IDs from a
 * successful response are stored in AppPref by platform type, and then the ads are initialised
 * through BaseApp. A static Handler ends the splash when it receives message 100, and it is nulled
 * once the splash leaves or is destroyed.
 */
package com.app.gqoutes.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.app.gqoutes.R;
import com.app.gqoutes.network.AdsResponse;
import com.app.gqoutes.network.ApiUtils;
import com.app.gqoutes.network.OnConnectionTimeoutListener;
import com.app.gqoutes.network.Type1Item;
import com.app.gqoutes.util.AppPref;
import com.app.gqoutes.util.BaseApp;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity implements OnConnectionTimeoutListener {
    private static final String TAG = "SplashScreenActivity";
    Runnable runnable;
    ProgressBar progressBar;
    public static InterstitialAd mInterstitialAd;
    /**
     * Replaced in initHandler and set to null in startMainActivity and onDestroy, so code holding
     * this static field must check for null.
     */
    public static Handler handler = new Handler();
    private static int SPLASH_TIME_OUT = 3000;
    boolean IsStatus;
    boolean flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        // requestWindowFeature must run before setContentView, or Android throws when the content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
        progressBar = findViewById(R.id.progressbar);
        // Replaces the placeholder Handler created with the class by one that reacts to message
        // 100.
        initHandler();
        // Starts the chain. Its return value is ignored because each step either continues the
        // chain or stops it by itself.
        isReadDataFromStoragePermissionGranted();

    }

    private void requestAd()
    {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }



    /**
     * Returns whether read access is held right now. When it is held, the chain goes on by calling
     * isWriteStoragePermissionGranted directly. When it is not held, request code 3 leaves the
     * next step to onRequestPermissionsResult.
     */
    private boolean isReadDataFromStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("tag", "Permission is granted2");
                isWriteStoragePermissionGranted();
                return true;
            } else {

                Log.v("tag", "Permission is revoked2");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("tag", "Permission is granted2");
            isWriteStoragePermissionGranted();
            return true;
        }
    }
    /**
     * Same pattern as the read check, using request code 2. When write access is held, the chain
     * goes on to isInternetConnectionCheck.
     */
    public boolean isWriteStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("tag", "Permission is granted2");
                isInternetConnectionCheck();

                return true;
            } else {

                Log.v("tag", "Permission is revoked2");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("tag", "Permission is granted2");
            isInternetConnectionCheck();
            return true;
        }
    }

    /**
     * Nulls the static handler so that later senders find it gone. It then opens HomeActivity with
     * NEW_TASK and CLEAR_TOP, and finishes so that Back does not return to the splash.
     */
    private void startMainActivity() {
        if (handler != null) {
            handler.removeCallbacks(null);
            handler = null;
        }
        Intent mainIntent = new Intent(SplashScreenActivity.this,HomeActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);        startActivity(mainIntent);
        finish();
    }



    private void initHandler() {
        // Returns false, so the Handler's own handleMessage still runs after this callback; any
        // message other than 100 is ignored here.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                if (message.what == 100) {
                    if (progressBar.isShown() && progressBar != null)
                        progressBar.setVisibility(View.GONE);

                    // Waits 500 ms after hiding the progress bar before leaving the splash.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startMainActivity();
                        }
                    }, 500);

                }
                return false;
            }
        });
    }



    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Granting re-runs the check, which now passes and continues the chain. Denial, or a request
        // cancelled with no results, closes the activity, so the app does not start without storage
        // access.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                isReadDataFromStoragePermissionGranted();
            } else {
                    finish();
            }
        }
        // Checked separately from code 3. A grant here re-runs the write check, which then goes on
        // to the network check.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                isWriteStoragePermissionGranted();
            } else {
                    finish();
            }
        }
    }

    /**
     * Makes the view visible before running translate_anim so that the animation can be seen.
     */
    private void startBottomToTopAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_anim);
        view.startAnimation(startAnimation);


    }

    /**
     * getNetworkInfo by type returns null when the device has no such interface, so each
     * isConnected call is guarded by its presence flag. The non-short-circuit | is still safe
     * because each side short-circuits on its own. For example, Wi-Fi present but off with mobile
     * connected gives false | true, so the ads are fetched.
     */
    private void isInternetConnectionCheck() {
        boolean isConnected = false, isNet = false, isWifi = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null) {
            isWifi = true;
        }

        NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null) {
            isNet = true;
        }
        isConnected = (isWifi && wifiNetwork.isConnected()) | (isNet && mobileNetwork.isConnected());

        if (isConnected) {
            getAds();
        } else {
            // An offline launch skips the ad request. The non-cancelable dialog's OK button moves
            // to HomeActivity after 400 ms, and no stored ad IDs are updated.
            progressBar.setVisibility(View.GONE);

            new AlertDialog.Builder(this,R.style.LLDialog).setTitle(R.string.no_internet)
                    .setMessage(R.string.check_connection).setCancelable(false).
                    setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startMainActivity();
                                }
                            }, 400);
                        }
                    }).show();
        }
    }




    private void getAds() {
        // Fetches the ad settings asynchronously, and the spinner stays visible until a callback
        // hides it.
        Call<AdsResponse> adsCall = ApiUtils.getAdsService(this).getAdID("B1OFE", 0);
        progressBar.setVisibility(View.VISIBLE);
        adsCall.enqueue(new retrofit2.Callback<AdsResponse>() {
            @Override
            public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
                AdsResponse body = response.body();
                // A null body, which Retrofit gives for a non-2xx reply, and a reply with success
                // false both take the else branch.
                if (body != null && body.isSuccess()) {
                    Log.d(TAG, "onResponse: SUCCESS");
                    // The response is stored first and then read back from the pref at each check
                    // below, so the IDs saved come from whatever getAdsResponse returns.
                    BaseApp.getInstance().getPref().setAdsResponse(body);
                    if (BaseApp.getInstance().getPref().getAdsResponse() != null && BaseApp.getInstance().getPref().getAdsResponse().getData() != null
                            && BaseApp.getInstance().getPref().getAdsResponse().getData().getType1()!= null)
                    {
                        List<Type1Item> type1Items = BaseApp.getInstance().getPref().getAdsResponse().getData().getType1();
                        if (type1Items != null && !type1Items.isEmpty() && type1Items.size() > 0)
                        {
                            for (int i = 0; i < type1Items.size(); i++) {
                                // Maps each item's platform type string to an AdTypes key. Any
                                // string other than the four cases below is skipped.
                                switch (type1Items.get(i).getPlatformType())
                                {
                                    case "Banner":
                                        BaseApp.getInstance().getPref().setAdsId(SplashScreenActivity.this,type1Items.get(i).getAdsid(), AppPref.AdTypes.BANNER);
                                        Log.e("response",AppPref.getAdsId(SplashScreenActivity.this, AppPref.AdTypes.BANNER));
                                        break;
                                    case "Interstitial":
                                        BaseApp.getInstance().getPref().setAdsId(SplashScreenActivity.this,type1Items.get(i).getAdsid(), AppPref.AdTypes.Interstitial);
                                        Log.e("response",AppPref.getAdsId(SplashScreenActivity.this, AppPref.AdTypes.Interstitial));
                                        break;
                                    case "Native":
                                        BaseApp.getInstance().getPref().setAdsId(SplashScreenActivity.this,type1Items.get(i).getAdsid(), AppPref.AdTypes.NATIVE_AD);
                                        Log.e("response",AppPref.getAdsId(SplashScreenActivity.this, AppPref.AdTypes.NATIVE_AD));
                                        break;
                                    case "Native Banner":
                                        BaseApp.getInstance().getPref().setAdsId(SplashScreenActivity.this,type1Items.get(i).getAdsid(), AppPref.AdTypes.NATIVE_BANNER);
                                        Log.e("response",AppPref.getAdsId(SplashScreenActivity.this, AppPref.AdTypes.NATIVE_BANNER));
                                        break;
                                }
                            }
                        }
                    }
                    // Ads are initialised from the fresh body even when it had no type1 list. This
                    // branch never calls startMainActivity, so after a successful response the
                    // splash can only leave through message 100 on the static handler.
                    BaseApp.getInstance().intializeAd(body);
                    if (progressBar.isShown() && progressBar != null)
                        progressBar.setVisibility(View.GONE);

                } else {
                    if (progressBar.isShown() && progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    // Waits 400 ms before leaving the splash.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startMainActivity();
                        }
                    }, 400);
                    Log.d(TAG, "onResponse: FAILED");
                }
            }


            @Override
            public void onFailure(Call<AdsResponse> call, Throwable t) {
                if (progressBar.isShown() && progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // A transport failure, such as a timeout, moves to HomeActivity at once, without
                // the delay used on the other paths.
                startMainActivity();


            }
        });

    }

    @Override
    public void onConnectionTimeout() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also clears the static handler when the splash is destroyed before startMainActivity has
        // run, so the handler no longer refers to this activity's callback.
        handler = null;
    }

    /**
     * Fades the view from fully transparent to opaque over one second.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation fade_in = new AlphaAnimation(0.0f, 1.0f);
        fade_in.setDuration(1000);
        view.startAnimation(fade_in);
    }
}
