package com.app.gqoutes.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Returns the path of the named folder under Pictures, creating it if needed,
     * or an empty string if it cannot be created.
     */
    public static String getFolderName(String foldername) {
        // Returns the existing folder or creates it along with any missing parents. It returns ""
        // only if neither works.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), foldername);
        if (file.exists() || file.mkdirs()) {
            return file.getAbsolutePath();
        }
        return "";
    }

    private static boolean isSDAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns a new timestamped jpg file in the given Pictures folder,
     * or in the app files directory when external storage is not mounted.
     */
    public static File getNewFile(Context context, String foldername) {
        String filePath;
        // The name has one-second resolution, so two calls in the same second give the same name.
        // Locale.ENGLISH keeps the digits ASCII.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageName = timeStamp + ".jpg";

        if (isSDAvailable()) {
            // A folder that cannot be made gives "", which leaves the path empty: no file.
            filePath = getFolderName(foldername);
            filePath = filePath.isEmpty() ? "" : filePath + File.separator + imageName;
        } else {
            filePath = context.getFilesDir().getPath() + File.separator + imageName;
        }

        if (TextUtils.isEmpty(filePath))
            return null;

        // Only builds the File object; nothing is created on disk.
        return new File(filePath);
    }

    /**
     * Returns the preview jpg file in the given Pictures folder,
     * or in the app files directory when external storage is not mounted.
     */
    public static File getTempFile(Context context, String foldername) {
        String filePath;
        // The name is fixed, so each preview replaces the previous one in the same folder.
        String imageName = "preview" + ".jpg";

        if (isSDAvailable()) {
            // A folder that cannot be made gives "", which leaves the path empty: no file.
            filePath = getFolderName(foldername);
            filePath = filePath.isEmpty() ? "" : filePath + File.separator + imageName;
        } else {
            filePath = context.getFilesDir().getPath() + File.separator + imageName;
        }

        if (TextUtils.isEmpty(filePath))
            return null;

        return new File(filePath);
    }
}
