/*
 * Follows a photo from the editor's share menu into the display screen, then exercises the display
 * screen's own actions. The first test compares the file written by the editor with the bitmap the
 * display screen shows: the launcher icon should be stamped near the bottom-right corner, and
 * other pixels should be unchanged. The second test opens the screen once for the image buttons
 * and once for their text labels. For each set it checks saving into the public Pictures folder
 * with a media scan broadcast and a toast, sharing through a chooser with a content URI, and going
 * home. The third test feeds a file that is not an image.
 */
package com.app.gqoutes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.app.gqoutes.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The editor's share and the display screen's save, share and home. */
public class DisplayTest extends ScreenTest {

    @Test
    public void editorShareShowsThePhotoWithTheIcon() throws Exception {
        QuotesEditorActivity editor = editor();
        shadowOf(editor).clickMenuItem(R.id.share);
        idle();
        // The started intent's photo extra is the path of the file the editor saved, decoded next
        // as the reference image.
        Intent shown = next();
        Bitmap saved = BitmapFactory.decodeFile(shown.getStringExtra("photo"));
        DisplayImageActivity display = open(shown);
        Bitmap image = ((BitmapDrawable) ((ImageView) display.findViewById(R.id.img_display)).getDrawable()).getBitmap();
        Resources res = display.getResources();
        Bitmap icon = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);
        // The icon's centre sits one margin plus half an icon in from the right and bottom edges.
        // For example, a 1000x1000 image with a 20 px margin and a 96 px icon gives x = y = 1000 -
        // 20 - 48 = 932.
        int margin = (int) res.getDimension(R.dimen._10sdp);
        int x = image.getWidth() - margin - icon.getWidth() / 2;
        int y = image.getHeight() - margin - icon.getHeight() / 2;
        assertEquals(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2), image.getPixel(x, y));
        // The saved file differs at that point, so the icon is added when displaying and is not
        // written into the file.
        assertNotEquals(saved.getPixel(x, y), image.getPixel(x, y));
        // A corner pixel far from the icon must match the saved photo.
        assertEquals(saved.getPixel(1, 1), image.getPixel(1, 1));
    }

    @Test
    public void buttonsAndLabelsSaveShareAndGoHome() throws Exception {
        phoneStorage();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Quotes Of The Day");
        File photo = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"), Color.RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayImageActivity.class)
                .putExtra("photo", photo.getPath());
        // Row one holds the image buttons and row two the text labels. Each row runs save, share
        // and home on a freshly opened screen, because home finishes the screen.
        for (int[] ids : new int[][]{{R.id.image_save, R.id.image_share, R.id.btnHome},
                {R.id.lable_save, R.id.lable_share, R.id.lable_home}}) {
            DisplayImageActivity display = open(intent);
            // Emptying the folder first makes the count of one below refer only to this save.
            folder.mkdirs();
            for (File old : folder.listFiles(File::isFile)) {
                old.delete();
            }
            ShadowToast.reset();
            display.findViewById(ids[0]).performClick();
            File[] saved = folder.listFiles(File::isFile);
            assertEquals(1, saved.length);
            // The name must be eight digits, an underscore, six digits and .jpg, and the file must
            // decode as an image.
            assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
            assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
            List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            // The newest broadcast must be the scan request for the file just written.
            Intent scan = broadcasts.get(broadcasts.size() - 1);
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(Uri.fromFile(saved[0]), scan.getData());
            assertEquals("Image Save Sucessfully!", ShadowToast.getTextOfLatestToast());

            display.findViewById(ids[1]).performClick();
            Intent chooser = next();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("image/jpeg", send.getType());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream must be a content URI whose authority is the package name, so the image
            // is offered through the app's provider and not as a raw file path.
            assertEquals("content://" + display.getPackageName(), uri.getScheme() + "://" + uri.getAuthority());
            // Still one toast: sharing adds none after the save's.
            assertEquals(1, ShadowToast.shownToastCount());

            display.findViewById(ids[2]).performClick();
            Intent home = next();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            // The extra is read with a default of true, so the test passes only if it is present
            // and false; HomeTest shows that Home then skips its interstitial.
            assertFalse(home.getBooleanExtra("is_ad_show", true));
            assertTrue(display.isFinishing());
        }
    }

    @Test
    public void photoThatIsNoImageShowsAndSharesNothing() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // Text bytes under a .jpg name, so decoding yields nothing.
        Files.write(photo.toPath(), "not an image".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayImageActivity.class)
                .putExtra("photo", photo.getPath());
        DisplayImageActivity display = open(intent);
        assertNull(((ImageView) display.findViewById(R.id.img_display)).getDrawable());
        display.findViewById(R.id.image_share).performClick();
        // With no decoded image, share starts no activity.
        assertNull(next());
    }
}
