/*
 * Drives the editor's background chooser, which the editor asks for with request code 100. A stock
 * tile returns its position in a RESULT_OK intent, and the editor shows the matching drawable.
 * Tile 0 instead opens the photo picker; the picked photo is shown in the editor and returned as a
 * file URI once the editor closes. The last test scrolls the grid until the view of tile 0 is
 * reused and checks it takes the grid's scale type.
 */
package com.app.gqoutes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.app.gqoutes.R;
import com.zet.enterprises.multimediapicker.PickerActivity;
import com.zet.enterprises.multimediapicker.model.Image;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

/** Backgrounds chosen from the editor, stock or a picked photo. */
public class BackgroundTest extends ScreenTest {

    static int centre(ImageView view) {
        // The cast fails unless the view holds a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Clicks the editor's background button, which asks with request code 100. */
    private static ShadowActivity.IntentForResult askBackground(QuotesEditorActivity editor) {
        editor.findViewById(R.id.btnSetBackground).performClick();
        // This is null if the click started nothing for a result, and reading requestCode then
        // throws.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(100, asked.requestCode);
        return asked;
    }

    @Test
    public void stockBackgroundReachesTheEditor() throws Exception {
        QuotesEditorActivity editor = editor();
        ShadowActivity.IntentForResult asked = askBackground(editor);
        // The host does not launch the asked activity, so the test builds it from the same intent.
        SelectBackgroudActivity select = open(asked.intent);
        row(list(select, R.id.recycler_view), 3, R.id.myImageView).performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        // The result carries the tapped position, 3, which the editor must turn into back_img3.
        assertEquals(3, result.getIntExtra("pos", 0));
        // receiveResult hands the result to the editor's onActivityResult as the system would.
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, result);
        int expected = BitmapFactory.decodeResource(editor.getResources(), R.drawable.back_img3).getPixel(45, 80);
        assertEquals(expected, centre(editor.findViewById(R.id.set_img1)));
    }

    @Test
    public void pickedPhotoReachesTheEditor() throws Exception {
        File photo = photo(new File(Environment.getExternalStorageDirectory(), "DCIM/pick.jpg"), Color.BLUE);
        QuotesEditorActivity editor = editor();
        SelectBackgroudActivity select = open(askBackground(editor).intent);
        row(list(select, R.id.recycler_view), 0, R.id.myImageView).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(PickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(0, photo.getName(), photo.getPath()));
        shadowOf(select).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selectedImages", picked));
        idle();
        assertTrue(select.isFinishing());
        int shown = centre(editor.findViewById(R.id.set_img1));
        // JPEG shifts pure blue (0, 0, 255) a little, so the test checks ranges instead of
        // equality.
        assertTrue(Color.blue(shown) > 200 && Color.red(shown) < 50);
        // The editor sets its path_of_pic result when its toolbar home item closes it.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        idle();
        assertEquals(Uri.fromFile(photo).toString(), shadowOf(editor).getResultIntent().getStringExtra("path_of_pic"));
    }

    @Test
    public void addTileRecycledForAPhotoTakesTheGridScale() throws Exception {
        SelectBackgroudActivity select = open(askBackground(editor()).intent);
        RecyclerView grid = list(select, R.id.recycler_view, 400);
        ImageView add = (ImageView) row(grid, 0, R.id.myImageView);
        // Scrolls 50 px at a time, at most 40 times (2000 px), until the view is bound to a later
        // position; 0 and -1 (no position) keep the loop going.
        for (int i = 0; i < 40 && grid.getChildAdapterPosition(add) <= 0; i++) {
            grid.scrollBy(0, 50);
        }
        assertTrue(grid.getChildAdapterPosition(add) > 0);
        assertEquals(ImageView.ScaleType.CENTER_CROP, add.getScaleType());
    }
}
