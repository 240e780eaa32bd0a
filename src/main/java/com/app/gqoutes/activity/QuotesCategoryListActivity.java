/*
 * Shows the quote categories in a two-column grid fed live from the quotesCategories node of the
 * realtime database, and opens the quote list screen for a tapped category. On creation it may
 * show a preloaded interstitial, logs a screen-open event, places a banner ad and, once per
 * process, checks connectivity and turns on offline persistence. It publishes a static handler
 * that the quote list uses to close it, and a static counter the quote list uses to pace its own
 * interstitials. The database listener added in LoadData is removed in onDestroy.
 */
package com.app.gqoutes.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.app.gqoutes.R;
import com.app.gqoutes.adapter.CategoryQuatesAdapter;
import com.app.gqoutes.databinding.ActivityQuotesCategoryListBinding;
import com.app.gqoutes.listner.RecyclerItemOnClick;
import com.app.gqoutes.model.Quotes;
import com.app.gqoutes.model.QuotesCategoriesItem;
import com.app.gqoutes.util.AppPref;
import com.app.gqoutes.util.BaseApp;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class QuotesCategoryListActivity extends AppCompatActivity {


    DatabaseReference mDatabase;
    ValueEventListener postListener;

    private static final String TAG = "QuotesCategoryListActivity";

    List<String> stringList;
    String[] quates_array;
    Quotes quotes = new Quotes();
    QuotesCategoriesItem quotesCategoriesItem = new QuotesCategoriesItem();
    /**
     * Reused across database updates: each update clears and refills it, and the click handler
     * reads from it by position, so positions refer to the latest data.
     */
    List<QuotesCategoriesItem> quotesCategoriesItemList = new ArrayList<>();

    /**
     * Static so it survives activity re-creation within the process; it guards the one-time
     * connectivity check and persistence setup.
     */
    static boolean calledAlready;

    ActivityQuotesCategoryListBinding binding;
    AdView adView;
    FrameLayout frameLayout;

    FirebaseAnalytics mFirebaseAnalytics;

    com.google.android.gms.ads.AdView mAdView;

    ProgressBar progressBar;
    /**
     * Static so the quote list screen can post to it; each onCreate replaces it with a handler
     * tied to the newest instance of this activity.
     */
    public static Handler handler;
    /**
     * Counter read and stepped by the quote list screen to pace interstitial ads; it starts at 0
     * and is not changed in this class.
     */
    public static int COUNT = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_quotes_category_list);

        // Every creation of this screen shows the shared interstitial if it has finished loading,
        // independent of COUNT.
        if(BaseApp.interstitialAd!=null&&BaseApp.interstitialAd.isAdLoaded())
        {
            BaseApp.interstitialAd.show();
        }

        frameLayout = findViewById(R.id.adViewFrame);

        mAdView = new com.google.android.gms.ads.AdView(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        fireBaseLog();
        // frameLayout is assigned above because showBannerAds adds the banner into it.
        showBannerAds();
        if (!calledAlready) {
            isInternetConnectionCheck();
            // The database library requires persistence to be enabled before any other use of the
            // database instance and rejects a later call, so this runs only on the first creation,
            // before LoadData touches the database.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
            calledAlready = true;
        }
        progressBar = findViewById(R.id.progress_circle);



        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Categories Of Quotes");
        getSupportActionBar().setElevation(0);
        quotesCategoriesItem = new QuotesCategoriesItem();
        initHandler();


        LoadData();

    }



    private void LoadData() {


        // The listener stays attached until onDestroy, so it fires with the initial data and again
        // on every change under quotesCategories. Each time, the adapter and layout manager are
        // rebuilt from the fresh list.
        postListener = new ValueEventListener() {

            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {


                    if (progressBar!=null||!progressBar.isShown()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    // each update delivers the full category set, so rebuild the list
                    quotesCategoriesItemList.clear();
                    // Each child node is mapped to one category object, in the order the snapshot
                    // lists them.
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        QuotesCategoriesItem value = snapshot.getValue(QuotesCategoriesItem.class);
                        quotesCategoriesItemList.add(value);

                    }
                    RecyclerItemOnClick recyclerItemOnClick = new RecyclerItemOnClick() {
                        @Override
                        public void OnItemPos(int pos) {

                            // The tap is logged with the category name, then the quote list is
                            // started with the position and the category object itself as extras.
                            Bundle bundle = new Bundle();
                            bundle.putString(getString(R.string.cat_name), quotesCategoriesItemList.get(pos).getCatName());
                            mFirebaseAnalytics.logEvent(getString(R.string.select_cat_name), bundle);

                            Intent intent = new Intent(QuotesCategoryListActivity.this, QuatesListActivity.class);
                            intent.putExtra(getString(R.string.pos), pos);
                            intent.putExtra(getString(R.string.array), quotesCategoriesItemList.get(pos));
                            startActivity(intent);

                        }
                    };
                    CategoryQuatesAdapter categoryQuatesAdapter = new CategoryQuatesAdapter(QuotesCategoryListActivity.this, quotesCategoriesItemList, recyclerItemOnClick);
                    binding.recyclerView.setLayoutManager(new GridLayoutManager(QuotesCategoryListActivity.this, 2));
                    binding.recyclerView.setAdapter(categoryQuatesAdapter);


                    // The progress indicator is hidden once the grid has its new adapter.
                    if (progressBar!=null&&progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }


                } else {
                    Log.d(TAG, "error");
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.d(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        };
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase.child("quotesCategories").addValueEventListener(postListener);


    }
    private void initHandler(){
        // Message code 100 finishes this activity; returning false lets the Handler's own
        // handleMessage run as well, which does nothing here.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what==100)
                {
                    finish();
                }
                return false;
            }
        });

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops database updates from rebuilding the grid of a destroyed
        // activity; mDatabase is set in LoadData during onCreate, so it is non-null here.
        mDatabase.child("quotesCategories").removeEventListener(postListener);
        if (adView != null) {
            adView.destroy();
        }
    }

    private void fireBaseLog() {
        Bundle params = new Bundle();
        params.putString(getString(R.string.screen_open), getString(R.string.screen_open));
        mFirebaseAnalytics.logEvent(getString(R.string.quotes_category_screen), params); //Reports event
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Treats the device as online if either the Wi-Fi or the mobile network reports connected;
     * otherwise it shows a non-cancelable notice whose OK button only closes it. Loading proceeds
     * either way.
     */
    private void isInternetConnectionCheck() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        boolean isWifiConnected = wifiInfo != null && wifiInfo.isConnected();
        boolean isMobileConnected = mobileInfo != null && mobileInfo.isConnected();
        if (isWifiConnected | isMobileConnected) {
            return;
        }

        new AlertDialog.Builder(this, R.style.LLDialog)
                .setTitle(R.string.no_internet)
                .setMessage(R.string.check_connection)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .show();
    }

    /**
     * Same banner setup as the quote list screen: skipped only when the Type1 list exists and is
     * empty, with any exception printed and ignored.
     */
    public void showBannerAds() {
        AppPref pref = new AppPref(this);
        try {
            if (BaseApp.getInstance().getPref().getAdsResponse() != null && BaseApp.getInstance().getPref().getAdsResponse().getData() != null) {
                if(BaseApp.getInstance().getPref().getAdsResponse().getData().getType1()!=null&&
                        BaseApp.getInstance().getPref().getAdsResponse().getData().getType1().size()==0){
                    Log.d(TAG, "intializ Ad: 222" );
                    return;
                }
                // The banner id is read from a new AppPref instance for the banner ad type, and
                // the view is added to the container before the listener that logs load errors is
                // attached.
                String bannerId = pref.getAdsId(this, AppPref.AdTypes.BANNER);
                adView = new AdView(this, bannerId, AdSize.BANNER_HEIGHT_50);
                adView.loadAd();
                frameLayout.addView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("post", "error setting " + ad.toString() + "  " + ad.getPlacementId());
                        Log.e("post", "error setting " + adError.getErrorCode() + "  " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
