/*
 * Starts the app from the package's launch intent and follows the splash to each of its exits.
 * Where the splash asks for storage permissions, the answers are given through StartApp.answer;
 * launchAllowed grants both permissions up front instead. Tests that need the ad configuration
 * serve it from a local HttpServer, which is stopped after each test. awaitStarted alternates
 * main-looper time with short real sleeps until an activity start is queued, and the outcome is
 * checked from which activity started, whether the splash finished and what AppPref stored.
 */
package com.app.gqoutes.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.app.gqoutes.AppTest;
import com.app.gqoutes.StartApp;
import com.app.gqoutes.network.AdsResponse;
import com.app.gqoutes.network.Type1Item;
import com.app.gqoutes.util.AppPref;
import com.app.gqoutes.util.BaseApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The start from the launcher activity, and each of the splash's exits. */
public class SplashTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    /**
     * Only the tests that serve ads set server; stop(0) closes it without waiting for open
     * exchanges.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * The activity opened is whichever one the manifest marks as the launcher; the first test
     * asserts that it is the splash.
     */
    private Activity launch() throws Exception {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Tests that use this never answer a permission request, so the permissions are granted before
     * launch.
     */
    private Activity launchAllowed() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return launch();
    }

    /** Plays the host (looper time and OkHttp's thread) until the app starts an activity. */
    private static Intent awaitStarted() throws Exception {
        // Time is bounded by the wall clock. Each pass advances the main looper 100 ms so that
        // posted work runs, then sleeps 50 ms of real time so that the network thread can finish.
        // It returns null if nothing starts before PATIENCE_MS runs out.
        for (long end = System.currentTimeMillis() + PATIENCE_MS; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = started();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The next activity started, past the system's permission dialogs. */
    private static Intent started() {
        Intent next = next();
        // Permission-request intents sit in the same started queue and are skipped, so the first
        // real activity is returned. Null means the queue is empty.
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = next();
        }
        return next;
    }

    private static void assertHome(Intent intent) {
        assertNotNull("nothing started", intent);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
    }

    /**
     * Fails unless the most recent request asked for exactly this one permission. The request is
     * returned so that it can be answered.
     */
    private ShadowActivity.PermissionsRequest asked(Activity splash, String permission) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(request);
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        return request;
    }

    @Test
    public void startFetchesAndStoresConfigurationThenOpensHome() throws Exception {
        server = startAdServer("stubs/data/ads");
        Activity splash = launch();
        assertTrue(splash instanceof SplashScreenActivity);
        // The write request is checked only after read is granted, so the splash must ask for the
        // two permissions one at a time, read first.
        StartApp.answer(splash, asked(splash, Manifest.permission.READ_EXTERNAL_STORAGE), PackageManager.PERMISSION_GRANTED);
        StartApp.answer(splash, asked(splash, Manifest.permission.WRITE_EXTERNAL_STORAGE), PackageManager.PERMISSION_GRANTED);
        assertHome(awaitStarted());
        assertTrue(splash.isFinishing());

        AdsResponse stored = BaseApp.getInstance().getPref().getAdsResponse();
        assertNotNull(stored);
        assertTrue(stored.isSuccess());
        // Maps each configured platform type to its ad id, so that every stored id can be compared
        // with the configuration that was served.
        Map<String, String> ids = new HashMap<>();
        for (Type1Item item : adsConfiguration().getData().getType1()) {
            ids.put(item.getPlatformType(), item.getAdsid());
        }
        assertEquals(ids.get("Banner"), AppPref.getAdsId(app, AppPref.AdTypes.BANNER));
        assertEquals(ids.get("Interstitial"), AppPref.getAdsId(app, AppPref.AdTypes.Interstitial));
        assertEquals(ids.get("Native"), AppPref.getAdsId(app, AppPref.AdTypes.NATIVE_AD));
        assertEquals(ids.get("Native Banner"), AppPref.getAdsId(app, AppPref.AdTypes.NATIVE_BANNER));
        // The interstitial ad must also be built with the interstitial id.
        assertEquals(ids.get("Interstitial"), BaseApp.interstitialAd.getPlacementId());
    }

    @Test
    public void deniedReadPermissionClosesTheSplash() throws Exception {
        Activity splash = launch();
        StartApp.answer(splash, asked(splash, Manifest.permission.READ_EXTERNAL_STORAGE), PackageManager.PERMISSION_DENIED);
        // idle() runs the work that the denial posts, before the checks.
        idle();
        assertTrue(splash.isFinishing());
        // Null means nothing past the permission dialogs was started.
        assertNull(started());
    }

    @Test
    public void adInitWithNothingStoredReleasesTheSplash() throws Exception {
        launch();
        // Called directly, with no server and nothing stored, this must still release the splash.
        BaseApp.getInstance().intializeAd(null);
        assertHome(awaitStarted());
    }

    @Test
    public void offlineShowsDialogWhoseOkOpensHome() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are set disconnected, so that the app finds no connection.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        launchAllowed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Until OK is pressed, no activity may be started.
        assertNull(next());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertHome(awaitStarted());
    }

    @Test
    public void unsuccessfulAnswerOpensHomeWithoutStoring() throws Exception {
        // An empty folder is served, which gives an unsuccessful answer: Home must still open, but
        // nothing is stored.
        server = startAdServer(Files.createTempDirectory("ads").toString());
        launchAllowed();
        assertHome(awaitStarted());
        assertNull(BaseApp.getInstance().getPref().getAdsResponse());
    }

    @Test
    public void failedFetchOpensHome() throws Exception {
        // No server runs here, so the fetch fails.
        launchAllowed();
        assertHome(awaitStarted());
        assertNull(BaseApp.getInstance().getPref().getAdsResponse());
    }
}
