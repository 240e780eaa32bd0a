/*
 * Opens the category list, taps the first category and drives the quote list that it starts. The
 * first test checks two buttons: copy on one row must put that row's quote on the clipboard and
 * show a toast, and share on another row must start a plain-text ACTION_SEND. The second test
 * reopens the quote list six times and checks QuotesCategoryListActivity.COUNT and the
 * interstitial after each opening.
 */
package com.app.gqoutes.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.gqoutes.R;
import com.app.gqoutes.util.BaseApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The quote list's copy, share and interstitial turn. */
public class QuoteListTest extends ScreenTest {

    @Test
    public void copiesAndSharesTheQuote() throws Exception {
        QuatesListActivity activity = quotes(open(new Intent(RuntimeEnvironment.getApplication(), QuotesCategoryListActivity.class)), 0);
        RecyclerView list = list(activity, R.id.recycler_view1);
        // Positions count from 0, so this is the third row; list() lays the list out 2000 px tall
        // so that the row's holder exists.
        row(list, 2, R.id.btnTextCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("The small days, added up, are the big life.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied Text", ShadowToast.getTextOfLatestToast());
        row(list, 3, R.id.btnShare).performClick();
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Slow down. The view is part of the journey.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void interstitialOnEverySecondOpening() throws Exception {
        QuotesCategoryListActivity categories = open(new Intent(RuntimeEnvironment.getApplication(), QuotesCategoryListActivity.class));
        list(categories, R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = next();
        HomeTest.LoadedAd ad = new HomeTest.LoadedAd();
        BaseApp.interstitialAd = ad;
        // COUNT is expected to read 1 after the first opening and then to alternate 2, 3, 2, 3, 2.
        // The ad must show on openings 2, 4 and 6, which are the openings where COUNT reads 2.
        int[] counts = {1, 2, 3, 2, 3, 2};
        for (int i = 0; i < counts.length; i++) {
            // Reset before each opening so that the check below sees only that opening.
            ad.shown = false;
            open(intent);
            assertEquals(counts[i], QuotesCategoryListActivity.COUNT);
            assertEquals(i % 2 == 1, ad.shown);
        }
    }
}
