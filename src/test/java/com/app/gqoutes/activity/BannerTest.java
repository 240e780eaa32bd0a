/*
 * Opens the category list, quote list and display screens after storing an ad configuration and a
 * banner id in the app's preferences. Each screen must put exactly one banner with that id into
 * adViewFrame. With an empty type1 list no screen adds one, even though the banner id is still
 * stored.
 */
package com.app.gqoutes.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.app.gqoutes.AppTest;
import com.app.gqoutes.R;
import com.app.gqoutes.model.QuotesCategoriesItem;
import com.app.gqoutes.network.AdsResponse;
import com.app.gqoutes.util.AppPref;
import com.app.gqoutes.util.BaseApp;
import com.facebook.ads.AdView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The banner of the category list, quote list and display screens. */
public class BannerTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshCategoryList() {
        // calledAlready is static and would carry over from an earlier test; clearing it makes the
        // category list start as if it had never run.
        QuotesCategoryListActivity.calledAlready = false;
    }

    private void store(AdsResponse response) {
        BaseApp.getInstance().getPref().setAdsResponse(response);
        // The id is stored separately from the response; assertBanner expects it on the AdView.
        BaseApp.getInstance().getPref().setAdsId(app, "banner-id", AppPref.AdTypes.BANNER);
    }

    private void storeConfiguration() throws Exception {
        store(adsConfiguration());
    }

    private Intent categoryList() {
        return new Intent(app, QuotesCategoryListActivity.class);
    }

    /** As the category list starts it. */
    private Intent quoteList() {
        // Built by Gson as the app's data would be: category X with two quotes.
        QuotesCategoriesItem item = new Gson().fromJson("{\"catName\":\"X\",\"catListName\":[\"a\",\"b\"]}", QuotesCategoriesItem.class);
        return new Intent(app, QuatesListActivity.class)
                .putExtra(app.getString(R.string.pos), 0)
                .putExtra(app.getString(R.string.array), item);
    }

    /** As the editor starts it, with a photo on the storage. */
    private Intent display() throws Exception {
        File photo = photo(new File(app.getCacheDir(), "photo.jpg"), Color.GRAY);
        return new Intent(app, DisplayImageActivity.class).putExtra("photo", photo.getPath());
    }

    private void assertBanner(Intent intent) throws Exception {
        FrameLayout frame = this.<Activity>open(intent).findViewById(R.id.adViewFrame);
        // Exactly one child: adding the banner twice would leave two.
        assertEquals(1, frame.getChildCount());
        assertEquals("banner-id", ((AdView) frame.getChildAt(0)).getPlacementId());
    }

    @Test
    public void categoryListAddsBanner() throws Exception {
        storeConfiguration();
        assertBanner(categoryList());
    }

    @Test
    public void quoteListAddsBanner() throws Exception {
        storeConfiguration();
        assertBanner(quoteList());
    }

    @Test
    public void displayAddsBanner() throws Exception {
        storeConfiguration();
        assertBanner(display());
    }

    @Test
    public void emptyType1SkipsBanners() throws Exception {
        // Success with empty type1 and type3, while store still saves banner-id, so the screens
        // must skip the banner because of type1 itself, not because the id is missing.
        store(new Gson().fromJson("{\"success\":true,\"data\":{\"type1\":[],\"type3\":[]}}", AdsResponse.class));
        for (Intent intent : new Intent[]{categoryList(), quoteList(), display()}) {
            FrameLayout frame = this.<Activity>open(intent).findViewById(R.id.adViewFrame);
            // The short class name tells which screen failed.
            assertEquals(intent.getComponent().getShortClassName(), 0, frame.getChildCount());
        }
    }
}
