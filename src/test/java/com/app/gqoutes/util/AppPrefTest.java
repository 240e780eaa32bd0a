package com.app.gqoutes.util;

import static org.junit.Assert.assertNull;

import android.content.Context;

import com.app.gqoutes.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The stored ad configuration reads as null when there is none or it can't be parsed. */
public class AppPrefTest extends AppTest {

    @Test
    public void adsResponseIsNullWhenMissingOrBad() {
        Context context = RuntimeEnvironment.getApplication();
        AppPref pref = new AppPref(context);
        assertNull(pref.getAdsResponse());
        context.getSharedPreferences(AppPref.APP_DATA, Context.MODE_PRIVATE).edit()
                .putString(AppPref.ADS_DATA, "{\"success\":true,\"data\":{").commit();
        assertNull(pref.getAdsResponse());
    }
}
