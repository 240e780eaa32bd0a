/*
 * Tests Home's main screen. It covers the image and quote picked for the day and kept in the
 * mypref preferences, the ratio buttons that resize the sticker canvas, and the ratio helpers of
 * MainFragment and the editor. It also covers sharing the canvas as a JPEG through a content URI
 * and the editor round trip that brings an edited quote back. home, resId and quote are
 * package-visible so EditorTest can reuse them. The stored day, indexQC and indexQuoteLine
 * preferences decide whether Home repeats the stored choice or picks again.
 */
package com.app.gqoutes.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.gqoutes.AppTest;
import com.app.gqoutes.R;
import com.app.gqoutes.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Calendar;

/** Home (HomeActivity with MainFragment): the daily pick, ratios, share and the editor round trip. */
public class HomeCanvasTest extends AppTest {

    static HomeActivity home() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    static int resId(ImageView view) {
        // Images are compared by the resource id that the Robolectric shadow recorded for the
        // drawable.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String quote(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_quotes)).getText().toString();
    }

    @Test
    public void picksImageAndQuoteOncePerDay() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        HomeActivity first = home();
        ImageView image = first.findViewById(R.id.set_img1);
        assertNotNull(image.getDrawable());
        assertFalse(quote(first).isEmpty());
        // After the first pick, the stored day is today's day of the year.
        assertEquals(today, prefs.getInt("day", 0));

        // A second launch on the same day shows the same quote and the same image.
        HomeActivity second = home();
        assertEquals(quote(first), quote(second));
        assertEquals(resId(image), resId((ImageView) second.findViewById(R.id.set_img1)));

        // today % 365 + 1 is always a different day number: 40 becomes 41, 365 becomes 1 and 366
        // becomes 2. Home therefore sees a stale day and stores today again.
        prefs.edit().putInt("day", today % 365 + 1).commit();
        home();
        assertEquals(today, prefs.getInt("day", 0));
    }

    @Test
    public void storedEighthCategoryShowsItsOwnQuotes() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putInt("day", today).putInt("indexQC", 7).putInt("indexQuoteLine", 0).commit();
        HomeActivity home = home();
        assertEquals(home.getResources().getStringArray(R.array.sangharsha)[0], quote(home));
    }

    @Test
    public void ratioButtonsResizeCanvasAndShowSelection() throws Exception {
        HomeActivity home = home();
        int w = home.findViewById(R.id.con1).getWidth();
        int h = home.findViewById(R.id.con1).getHeight();
        int[] ids = {R.id.ic_instagram_story, R.id.ic_instagram_post, R.id.ic_wp_story, R.id.ic_fb_story, R.id.ic_snapchat_story};
        int[] normal = {R.drawable.insta_story_ic, R.drawable.insta_post_ic, R.drawable.whats_app_story_ic,
                R.drawable.facebook_story_ic, R.drawable.snapchat_post_ic};
        int[] selected = {R.drawable.insta_story_selected_ic, R.drawable.insta_post_selected_ic,
                R.drawable.whats_app_story_selected_ic, R.drawable.facebook_story_selected_ic, R.drawable.snapchat_post_selected_ic};
        // Expected canvas size per button. The three 9:16 stories use the full height and width
        // h*9/16, so h = 1000 gives 562. Snapchat uses h*6/13, which gives 461. The post button is
        // square at w - 50.
        int[][] sizes = {{h * 9 / 16, h}, {w - 50, w - 50}, {h * 9 / 16, h}, {h * 9 / 16, h}, {h * 6 / 13, h}};
        // -1 checks the state before any click, then each other button is pressed in turn, ending
        // back on the first one.
        int[] walk = {-1, 1, 2, 3, 4, 0};
        for (int pick : walk) {
            if (pick >= 0) {
                home.findViewById(ids[pick]).performClick();
                idle();
            }
            // Before any click, the first button counts as selected.
            int shown = Math.max(pick, 0);
            View canvas = home.findViewById(R.id.sticker_view);
            assertArrayEquals(sizes[shown], new int[]{canvas.getWidth(), canvas.getHeight()});
            for (int i = 0; i < ids.length; i++) {
                assertEquals("button " + i + " after " + pick, i == shown ? selected[i] : normal[i],
                        resId((ImageView) home.findViewById(ids[i])));
            }
        }
    }

    @Test
    public void ratioArithmetic() {
        MainFragment main = new MainFragment();
        QuotesEditorActivity editor = new QuotesEditorActivity();
        // Both classes keep the height and take the width as the height times the ratio,
        // truncated: 1000*9/16 = 562, 1000*6/13 = 461, 1600*9/16 = 900 and 1300*6/13 = 600. The
        // square side is the width minus 50, so 1080 gives 1030 and 720 gives 670.
        assertArrayEquals(new int[]{562, 1000}, main.funRatio9by16(720, 1000));
        assertArrayEquals(new int[]{461, 1000}, main.funRatio6by13(720, 1000));
        assertArrayEquals(new int[]{1030, 1030}, main.funRatio1by1(1080, 1920));
        assertArrayEquals(new int[]{900, 1600}, editor.funRatio9by16(720, 1600));
        assertArrayEquals(new int[]{600, 1300}, editor.funRatio6by13(720, 1300));
        assertArrayEquals(new int[]{670, 670}, editor.funRatio1by1(720, 1000));
    }

    @Test
    public void shareSavesCanvasAsJpegAndOffersIt() throws Exception {
        phoneStorage();
        HomeActivity home = home();
        home.findViewById(R.id.btn_share).performClick();
        idle();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority equals the package name, so the image is served by the app's own provider.
        assertEquals(home.getPackageName(), uri.getAuthority());

        // Share writes the canvas to this fixed preview path, and the decoded file must match the
        // canvas size.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Quotes Of The Day/Temp/preview.jpg");
        View canvas = home.findViewById(R.id.sticker_view);
        try (InputStream in = new FileInputStream(file)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            assertEquals(canvas.getWidth(), bitmap.getWidth());
            assertEquals(canvas.getHeight(), bitmap.getHeight());
        }
        try (Cursor served = home.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(served.moveToFirst());
            // The provider reports the same byte size as the preview file, tying the URI to that
            // file.
            assertEquals(file.length(), served.getLong(served.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void editorReturnsEditedQuoteToHome() throws Exception {
        HomeActivity home = home();
        int image = resId((ImageView) home.findViewById(R.id.set_img1));
        home.findViewById(R.id.ic_instagram_post).performClick();
        idle();
        home.findViewById(R.id.btn_edit).performClick();
        Intent edit = next();
        assertEquals(QuotesEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1:1", edit.getStringExtra("ratio"));
        assertEquals(quote(home), edit.getStringExtra("sent_quote"));
        // No custom photo was chosen, so no path extra is sent.
        assertNull(edit.getStringExtra("sent_path"));
        int imgPos = edit.getIntExtra("img_pos", -1);

        QuotesEditorActivity editor = open(edit);
        EditorTest.typeText(editor, "Edited words");
        // The action-bar home item ends editing and sets the result.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent data = shadowOf(editor).getResultIntent();
        assertEquals("Edited words", data.getStringExtra("quote_text"));
        // pos_of_pic comes back one higher than the img_pos that was sent; Home still ends up
        // showing the same image, as checked below.
        assertEquals(imgPos + 1, data.getIntExtra("pos_of_pic", -1));
        assertNull(data.getStringExtra("path_of_pic"));

        // The result is delivered to Home by hand, through its shadow.
        shadowOf(home).receiveResult(edit, Activity.RESULT_OK, data);
        idle();
        assertEquals("Edited words", quote(home));
        assertEquals(image, resId((ImageView) home.findViewById(R.id.set_img1)));
    }
}
