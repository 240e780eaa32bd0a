/*
 * Shows a two-column grid of other apps taken from the ad configuration stored in the app
 * preferences, and opens the tapped entry's store link through a chooser. Creation sets up crash
 * reporting, logs a screen-open analytics event and configures the action bar before the grid is
 * filled.
 */
package com.app.gqoutes.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.app.gqoutes.R;
import com.app.gqoutes.adapter.MoreAppAdapter;
import com.app.gqoutes.listner.RecyclerItemOnClick;
import com.app.gqoutes.network.Type3Item;
import com.app.gqoutes.util.BaseApp;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class MoreAppActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    MoreAppAdapter moreAppAdapter;
    List<Type3Item> type3ItemList;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_more_app);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        fireBaseLog();

        getSupportActionBar().setTitle("More Apps");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        type3ItemList = new ArrayList<>();
        recyclerView = findViewById(R.id.more_grid_items);

        // The grid gets an adapter only when a configuration is stored and its Type3 is non-null and
        // non-empty. Otherwise the screen stays blank.
        if (BaseApp.getInstance().getPref().getAdsResponse() != null && BaseApp.getInstance().getPref().getAdsResponse().getData() != null &&
                BaseApp.getInstance().getPref().getAdsResponse().getData().getType3() != null &&
                BaseApp.getInstance().getPref().getAdsResponse().getData().getType3().size() > 0) {
            // The adapter and the click handler below share this same list, so a position reported
            // by the adapter indexes directly into it.
            type3ItemList = BaseApp.getInstance().getPref().getAdsResponse().getData().getType3();
            moreAppAdapter = new MoreAppAdapter(this, type3ItemList, new RecyclerItemOnClick() {
                @Override
                public void OnItemPos(int pos) {
                    // Builds a view intent from the tapped item's store link and wraps it in a
                    // system chooser titled "Open link using"; the new-task flag is set on the
                    // inner intent.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(type3ItemList.get(pos).getPlaystoreLink()));
                    startActivity(Intent.createChooser(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), "Open link using"));
                }
            });

            GridLayoutManager gridLayoutManager = new GridLayoutManager(MoreAppActivity.this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(moreAppAdapter);

        }
    }

    /**
     * Logs the screen event named by a string resource, with one parameter whose key and value are
     * the same screen-open string.
     */
    private void fireBaseLog() {
        Bundle params = new Bundle();
        params.putString(getString(R.string.screen_open), getString(R.string.screen_open));
        mFirebaseAnalytics.logEvent(getString(R.string.moreapp_screen), params); //Reports event
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes this screen and returns true to mark the item handled; other
        // items fall through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
