/*
 * Checks where FileUtil places files. With external storage mounted, getNewFile returns a file in
 * the named subfolder of Pictures, and getTempFile returns preview.jpg in its named folder; both
 * folders are created. When storage is unmounted, both methods drop the folder name and use the
 * app's files folder.
 */
package com.app.gqoutes.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.app.gqoutes.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** FileUtil's folders: Pictures' named subfolder when storage is mounted, else the files folder. */
public class FileUtilTest extends AppTest {

    @Test
    public void picturesWhenMountedElseFilesDir() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File saved = FileUtil.getNewFile(context, "Quotes Of The Day");
        assertEquals(new File(pictures, "Quotes Of The Day"), saved.getParentFile());
        assertTrue(saved.getParentFile().isDirectory());
        // The name must be eight digits, an underscore, six digits and .jpg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        File temp = FileUtil.getTempFile(context, "Quotes Of The Day/Temp");
        assertEquals(new File(pictures, "Quotes Of The Day/Temp/preview.jpg"), temp);
        assertTrue(temp.getParentFile().isDirectory());

        // The same folder names are passed again here, but they are expected to be ignored.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(context.getFilesDir(), FileUtil.getNewFile(context, "Quotes Of The Day").getParentFile());
        assertEquals(new File(context.getFilesDir(), "preview.jpg"), FileUtil.getTempFile(context, "Quotes Of The Day/Temp"));
    }
}
