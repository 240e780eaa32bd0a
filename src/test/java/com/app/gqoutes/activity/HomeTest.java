/*
 * Checks Home's surroundings: whether BaseApp's interstitial shows on arrival, the More apps
 * screen built from the stored ad configuration, and the exit dialog raised by back.
 * storeConfiguration saves the configuration in the app preferences before Home opens, so More
 * apps and the exit dialog's image can read its type3 apps. LoadedAd always reports itself loaded
 * and records show calls instead of displaying anything.
 */
package com.app.gqoutes.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.gqoutes.AppTest;
import com.app.gqoutes.R;
import com.app.gqoutes.network.AdsResponse;
import com.app.gqoutes.network.Type3Item;
import com.app.gqoutes.util.BaseApp;
import com.app.gqoutes.util.CustomAlertDialog;
import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Home: the interstitial on arrival, More apps and the exit dialog. */
public class HomeTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A loaded interstitial that records whether it was shown. */
    static class LoadedAd extends InterstitialAd {
        /**
         * Set by show, so tests can tell whether Home asked for the ad.
         */
        boolean shown;

        LoadedAd() {
            super(RuntimeEnvironment.getApplication(), "test");
        }

        @Override
        public boolean isAdLoaded() {
            // Always loaded, so whether Home shows the ad depends only on the intent extra.
            return true;
        }

        @Override
        public boolean show() {
            shown = true;
            return true;
        }
    }

    /** Stores the ad server's configuration as the splash does and returns its type3 apps. */
    private List<Type3Item> storeConfiguration() throws Exception {
        AdsResponse response = adsConfiguration();
        BaseApp.getInstance().getPref().setAdsResponse(response);
        return response.getData().getType3();
    }

    private HomeActivity openHome(boolean showAd) throws Exception {
        Intent intent = new Intent(app, HomeActivity.class);
        if (!showAd) {
            // The extra is added only for false; leaving it out tests the default case, in which
            // the ad shows.
            intent.putExtra(app.getString(R.string.is_ad_show), false);
        }
        return open(intent);
    }

    private static void assertView(String link, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(link), intent.getData());
    }

    @Test
    public void interstitialShowsOnArrivalUnlessIntentSaysNo() throws Exception {
        LoadedAd ad = new LoadedAd();
        // A static field, so every Home opened in this test sees the same ad object.
        BaseApp.interstitialAd = ad;
        openHome(true);
        assertTrue(ad.shown);

        // Reset so the second launch is judged on its own.
        ad.shown = false;
        openHome(false);
        assertFalse(ad.shown);
    }

    @Test
    public void moreAppsListsStoredAppsAndInstallOpensStoreLink() throws Exception {
        List<Type3Item> apps = storeConfiguration();
        HomeActivity home = openHome(false);
        shadowOf(home).clickMenuItem(R.id.more_apps);
        Intent intent = next();
        assertEquals(MoreAppActivity.class.getName(), intent.getComponent().getClassName());
        RecyclerView grid = this.<MoreAppActivity>open(intent).findViewById(R.id.more_grid_items);
        // The child count equals the app count, so every app has a laid-out row to read.
        assertEquals(apps.size(), grid.getChildCount());
        for (int i = 0; i < apps.size(); i++) {
            View row = grid.getLayoutManager().findViewByPosition(i);
            assertEquals(apps.get(i).getAppName(), ((TextView) row.findViewById(R.id.app_description)).getText().toString());
        }
        // The second app's install button must open that app's store link through a chooser.
        grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.btn_install).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertView(apps.get(1).getPlaystoreLink(), (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void moreAppsIsBlankWithoutConfiguration() throws Exception {
        MoreAppActivity more = open(new Intent(app, MoreAppActivity.class));
        // Without a stored configuration the grid gets no adapter.
        assertNull(((RecyclerView) more.findViewById(R.id.more_grid_items)).getAdapter());
    }

    private Dialog back(HomeActivity home) {
        home.onBackPressed();
        idle();
        // The exit dialog is a DialogFragment tagged exit, which lets tests find it again,
        // including after recreation.
        DialogFragment exit = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("exit");
        assertTrue(exit instanceof CustomAlertDialog);
        assertTrue(exit.getDialog().isShowing());
        return exit.getDialog();
    }

    @Test
    public void exitDialogOkLeavesCancelStays() throws Exception {
        HomeActivity home = openHome(false);
        back(home).findViewById(R.id.btn_cancel).performClick();
        idle();
        assertFalse(home.isFinishing());
        // Cancel removes the fragment, so the next back press creates a fresh dialog.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("exit"));

        back(home).findViewById(R.id.btn_ok).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void exitDialogOutlivesRecreation() throws Exception {
        // setup runs the full lifecycle, so recreate can save and restore the dialog fragment.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        back(controller.get());
        controller.recreate();
        idle();
        HomeActivity home = controller.get();
        // The same tag finds the restored dialog, which must still carry the exit message and
        // still finish Home on OK.
        Dialog dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("exit")).getDialog();
        assertEquals(app.getString(R.string.exit_message),
                ((TextView) dialog.findViewById(R.id.dialog_tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void exitDialogImageOpensFirstAppLink() throws Exception {
        List<Type3Item> apps = storeConfiguration();
        HomeActivity home = openHome(false);
        back(home).findViewById(R.id.ad_banner_image).performClick();
        // The banner image opens the first type3 app's link directly, without a chooser.
        assertView(apps.get(0).getPlaystoreLink(), next());
    }
}
