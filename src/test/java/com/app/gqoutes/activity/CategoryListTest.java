/*
 * Starts the category list screen and checks four things: the fifteen categories from the database
 * file fill a two-column grid with cycling card colours and icons; a screen destroyed before
 * loading gets no adapter; a disconnected network still loads the list behind a warning dialog;
 * and an unreadable database file leaves the list empty and logs the cancellation. Each test opens
 * the screen through start, which first resets the static calledAlready flag. The After hook
 * clears the database file property that one test sets, so later tests read the default file.
 */
package com.app.gqoutes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.gqoutes.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The category list from the database file, its offline warning and its read error. */
public class CategoryListTest extends ScreenTest {

    /**
     * Expected names in adapter order; rows 0 and 14 are also the ones whose icons are checked
     * below.
     */
    private static final String[] NAMES = {"Life", "Work", "Pain", "Success", "Love", "Relations",
            "Romance", "God", "Attitude", "Friendship", "Anger", "Motivation", "Betrayal",
            "Separation", "Broken Heart"};

    private static QuotesCategoryListActivity start() throws Exception {
        // calledAlready is static, so it survives between tests in the same process; resetting it
        // makes every test start the screen from the same state.
        QuotesCategoryListActivity.calledAlready = false;
        return open(new Intent(RuntimeEnvironment.getApplication(), QuotesCategoryListActivity.class));
    }

    @After
    public void defaultDatabase() {
        // unreadableDatabaseIsLogged points this property at a file that does not exist; clearing
        // it after every test keeps that setting out of the next test.
        System.clearProperty("firebase.database.file");
    }

    @Test
    public void showsTheCategoriesInTwoColumns() throws Exception {
        QuotesCategoryListActivity activity = start();
        // No dialog here, because the offline warning only appears once the network shadows report
        // a disconnection, as in offlineWarnsAndStillLoads.
        assertNull(ShadowDialog.getLatestDialog());
        RecyclerView list = list(activity, R.id.recycler_view);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(NAMES.length, list.getAdapter().getItemCount());
        String[] colors = activity.getResources().getStringArray(R.array.color);
        for (int i = 0; i < NAMES.length; i++) {
            assertEquals(NAMES[i], ((TextView) row(list, i, R.id.quates_cat_name)).getText().toString());
            // Card colours cycle through the color array by modulo, so with a 5-entry array row 7
            // would use colors[2].
            assertEquals(Color.parseColor(colors[i % colors.length]), ((CardView) row(list, i, R.id.card_view))
                    .getCardBackgroundColor().getDefaultColor());
        }
        // Only the first and last rows' icons are checked, by the resource id the shadow drawable
        // was created from.
        assertEquals(R.drawable.jivan_ic, shadowOf(row(list, 0, R.id.cat_icons).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.brokenheart_ic, shadowOf(row(list, 14, R.id.cat_icons).getBackground()).getCreatedFromResId());
    }

    @Test
    public void closedScreenGetsNoCategories() throws Exception {
        QuotesCategoryListActivity.calledAlready = false;
        // Built with create only and destroyed before idling, so the pending database read
        // completes after the activity is gone and must not attach an adapter.
        ActivityController<QuotesCategoryListActivity> controller = Robolectric.buildActivity(QuotesCategoryListActivity.class).create();
        controller.destroy();
        idle();
        assertNull(((RecyclerView) controller.get().findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void offlineWarnsAndStillLoads() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are marked disconnected, so no connection type reports as
        // available.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        QuotesCategoryListActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.check_connection),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The list still fills after the warning, so the connectivity check does not stop the
        // database read.
        assertEquals(NAMES.length, list(activity, R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void unreadableDatabaseIsLogged() throws Exception {
        // Set before start so the screen reads this file; defaultDatabase clears it again.
        System.setProperty("firebase.database.file", "missing.json");
        QuotesCategoryListActivity activity = start();
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter());
        // The read failure must neither crash the screen nor close it.
        assertFalse(activity.isFinishing());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QuotesCategoryListActivity")) {
            // Looks for that message carrying a throwable; |= keeps the flag true once any
            // matching item has been seen.
            logged |= item.msg.equals("loadPost:onCancelled") && item.throwable != null;
        }
        assertTrue(logged);
    }
}
