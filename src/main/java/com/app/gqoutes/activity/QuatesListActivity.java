/*
 * Lists the quotes of one category passed in the launching intent and, when a quote is tapped,
 * hands it to the quote editor screen and closes both this screen and the category list. On
 * creation it steps a counter shared with the category list to decide whether to show the
 * preloaded interstitial, logs a screen-open event and places a banner ad. Picking a quote relies
 * on static handlers published by the editor and category screens, so without them a tap only logs
 * analytics.
 */
package com.app.gqoutes.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.app.gqoutes.R;
import com.app.gqoutes.adapter.QuatesListAdapter;
import com.app.gqoutes.listner.RecyclerItemOnClick;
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

import java.util.Iterator;
import java.util.List;

public class QuatesListActivity extends AppCompatActivity {

    private static final String TAG = "QuatesListActivity";

    RecyclerView recycler_view1;

    List<String> stringList;

    DatabaseReference mDatabase;
    QuatesListAdapter quatesListAdapter;
    int pos;
    QuotesCategoriesItem quotesCategoriesItem;
    FirebaseAnalytics mFirebaseAnalytics;
    AdView adView;
    FrameLayout frameLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_quates_list);
        getSupportActionBar().setElevation(0);



        // COUNT cycles 1, 2, 3 and wraps back to 1 here. From its initial 0, successive opens go
        // 0→1, 1→2 (ad), 2→3, 3→1→2 (ad), so with no other changes to COUNT the interstitial is
        // offered on every second open, and only if it has finished loading.
        if (QuotesCategoryListActivity.COUNT == 3) {
            QuotesCategoryListActivity.COUNT = 1;
        }

        if (QuotesCategoryListActivity.COUNT == 1) {
            if (BaseApp.interstitialAd != null && BaseApp.interstitialAd.isAdLoaded()) {
                BaseApp.interstitialAd.show();
                QuotesCategoryListActivity.COUNT++;
            } else {
                QuotesCategoryListActivity.COUNT++;
            }

        } else {
            QuotesCategoryListActivity.COUNT++;
        }


        // The banner container must be looked up before showBannerAds runs, since that method adds
        // the ad view to it.
        frameLayout = findViewById(R.id.adViewFrame);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        fireBaseLog();
        recycler_view1 = findViewById(R.id.recycler_view1);

        // Extras are required here: the position and the category object come only from the
        // launching intent.
        Bundle bundle = getIntent().getExtras();
        pos = bundle.getInt("pos");
        quotesCategoriesItem = bundle.getParcelable("array");
        showBannerAds();
        if (quotesCategoriesItem != null) {
            getSupportActionBar().setTitle(quotesCategoriesItem.getCatName());
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each row is one quote string of the category; the click handler indexes the same list
        // with the row position.
        quatesListAdapter = new QuatesListAdapter(this, quotesCategoriesItem.getCatListName(), new RecyclerItemOnClick() {
            @Override
            public void OnItemPos(int pos) {

                // The tap is logged to analytics first, whether or not the hand-off below can
                // happen.
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.quotes_string), quotesCategoriesItem.getCatListName().get(pos));
                mFirebaseAnalytics.logEvent(getString(R.string.select_quote), bundle);

                // Message code 100 carries the chosen quote text to the editor's handler, and the
                // same code sent empty to the category list's handler makes it finish; this screen
                // then finishes too. If either handler is null, this screen stays open.
                if (QuotesEditorActivity.handler != null && QuotesCategoryListActivity.handler != null) {
                    Message message = new Message();
                    message.what = 100;
                    message.obj = quotesCategoriesItem.getCatListName().get(pos);
                    QuotesEditorActivity.handler.sendMessage(message);
                    QuotesCategoryListActivity.handler.sendEmptyMessage(100);
                    finish();
                }
            }
        });
        recycler_view1.setAdapter(quatesListAdapter);
    }

    /**
     * Releases the banner ad, which exists only if showBannerAds got past its early return.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Attaches a listener to the quotesCategories node that, on the initial data and on every
     * change, logs the quote list of each child category, or logs the error on cancellation.
     */
    private void init() {

        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    Iterator<DataSnapshot> dataSnapshots = dataSnapshot.getChildren().iterator();


                    while (dataSnapshots.hasNext()) {
                        Log.d(TAG, "onDataChange: " + dataSnapshots.next().getValue(QuotesCategoriesItem.class).getCatListName());
                    }
                } else {
                    Log.d(TAG, "error");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.d("QuatesListActivity", "loadPost:onCancelled", databaseError.toException());
            }
        };
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mDatabase.child("quotesCategories").addValueEventListener(postListener);


    }

    private void fireBaseLog() {
        Bundle params = new Bundle();
        params.putString(getString(R.string.screen_open), getString(R.string.screen_open));
        mFirebaseAnalytics.logEvent(getString(R.string.quotes_list_screen), params); //Reports event
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showBannerAds() {
        AppPref pref = new AppPref(this);
        try {
            if (BaseApp.getInstance().getPref().getAdsResponse() != null && BaseApp.getInstance().getPref().getAdsResponse().getData() != null) {

                // The banner is skipped only when the Type1 list exists and is empty; a missing
                // Type1 list, like one with entries, still leads to a banner.
                if(BaseApp.getInstance().getPref().getAdsResponse().getData().getType1()!=null&&
                        BaseApp.getInstance().getPref().getAdsResponse().getData().getType1().size()==0){
                    Log.d(TAG, "intializ Ad: 222" );
                    return;
                }
                String bannerId = pref.getAdsId(this, AppPref.AdTypes.BANNER);
                // The banner id comes from a fresh AppPref instance; load errors reach the
                // listener below, which logs them, and the other callbacks do nothing.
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
            // Any exception during setup is only printed and does not stop the activity.
            e.printStackTrace();
        }
    }
}
