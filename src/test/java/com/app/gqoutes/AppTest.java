package com.app.gqoutes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;

import com.app.gqoutes.activity.QuotesCategoryListActivity;
import com.app.gqoutes.activity.QuotesEditorActivity;
import com.app.gqoutes.activity.SplashScreenActivity;
import com.app.gqoutes.network.AdsResponse;
import com.app.gqoutes.util.BaseApp;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's tests: a phone without Play services, the app's static state as at a fresh
 * start, and the host's part (running the main looper, building the activities the app starts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    /** The longest that a wait on the app's own threads lasts: a slow machine only takes longer. */
    public static final long PATIENCE_MS = 180_000;

    @Before
    public void freshStart() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        BaseApp.interstitialAd = null;
        SplashScreenActivity.handler = null;
        QuotesEditorActivity.handler = null;
        QuotesCategoryListActivity.handler = null;
        QuotesCategoryListActivity.COUNT = 0;
        // FileProvider caches its roots, which would outlive this test's temporary storage.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /**
     * The ads SDK works on threads of its own. Its work is let finish inside the test that started
     * it, where binding the Play services identifier service is refused: a later test's fresh
     * phone would bind it, and the SDK would then stall on the binder that never comes.
     */
    @After
    public void settleAdsSdk() throws InterruptedException {
        long end = System.currentTimeMillis() + PATIENCE_MS;
        while (busy("com.facebook.ads") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * True while a thread works for one of the prefixes: its name starts with the prefix, or its
     * stack holds a frame of a class whose name does (the ads SDK also works on AsyncTask's pool
     * threads), and it does not wait in ThreadPoolExecutor.getTask for a task.
     */
    public static boolean busy(String... prefixes) {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (Arrays.toString(thread.getValue()).contains("ThreadPoolExecutor.getTask")) {
                continue;
            }
            for (String prefix : prefixes) {
                if (thread.getKey().getName().startsWith(prefix)) {
                    return true;
                }
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().startsWith(prefix)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The ad configuration that the ad server stand-in answers for the app's code. */
    protected static AdsResponse adsConfiguration() throws Exception {
        try (FileReader file = new FileReader("stubs/data/ads/B1OFE.json")) {
            return new Gson().fromJson(file, AdsResponse.class);
        }
    }

    /** A finger's tap at (x, y) of the view. */
    protected static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A phone's storage: mounted, with the public folders on it. */
    protected static void phoneStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /** Writes a 200 px square photo of one colour as a JPEG file, its folder made first. */
    protected static File photo(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Starts the ad-configuration server stand-in on the port of the ad_server_url setting. */
    protected static HttpServer startAdServer(String dataDir) throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.ad_server_url)).getPort();
        return (HttpServer) Class.forName("AdServer").getMethod("start", int.class, String.class).invoke(null, port, dataDir);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    protected static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the activity the intent names, as the phone would, and runs the looper. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        T activity = (T) StartApp.build(intent);
        idle();
        return activity;
    }
}
