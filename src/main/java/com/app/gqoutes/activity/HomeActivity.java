/*
 * Hosts the main fragment and, on arrival, shows the shared interstitial only when it is already
 * loaded and the caller did not pass false for the ad flag. Back does not leave the screen. It
 * builds a confirmation dialog from the first type3 app in the stored ad configuration. The dialog
 * answers through the DialogListener methods, and only onSuccessClick ends the activity, so
 * cancelling keeps it open.
 */
package com.app.gqoutes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.app.gqoutes.R;
import com.app.gqoutes.fragment.MainFragment;
import com.app.gqoutes.network.AdsResponse;
import com.app.gqoutes.network.Type3Item;
import com.app.gqoutes.util.BaseApp;
import com.app.gqoutes.util.CustomAlertDialog;

import java.util.List;

/**
 * Home: hosts MainFragment, shows the interstitial on arrival, opens More apps from its menu and
 * asks before leaving.
 */
public class HomeActivity extends AppCompatActivity implements CustomAlertDialog.DialogListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // After rotation or a restore, the fragment manager brings MainFragment back by itself;
        // adding it again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new MainFragment())
                    .commit();
        }
        // DisplayImageActivity's home buttons pass false, so returning there shows no ad.
        if (getIntent().getBooleanExtra(getString(R.string.is_ad_show), true)
                && BaseApp.interstitialAd != null && BaseApp.interstitialAd.isAdLoaded()) {
            // The static interstitial can be null, hence the null check before isAdLoaded; an ad
            // that has not finished loading is skipped, not waited for.
            BaseApp.interstitialAd.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.more_apps) {
            startActivity(new Intent(this, MoreAppActivity.class));
            // Returning true consumes the tap; any other item goes to the default handling.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog shows the first app of the stored type3 list; with none it has no image.
     */
    @Override
    public void onBackPressed() {
        String image = null, link = null;
        AdsResponse response = BaseApp.getInstance().getPref().getAdsResponse();
        if (response != null && response.getData() != null) {
            List<Type3Item> apps = response.getData().getType3();
            if (apps != null && !apps.isEmpty()) {
                image = apps.get(0).getAppIconImagePath();
                link = apps.get(0).getPlaystoreLink();
            }
        }
        new CustomAlertDialog(this, getString(R.string.exit_message), image, link)
                .show(getSupportFragmentManager(), "exit");
    }

    @Override
    public void onSuccessClick() {
        finish();
    }

    @Override
    public void onCancelClick() {
    }
}
