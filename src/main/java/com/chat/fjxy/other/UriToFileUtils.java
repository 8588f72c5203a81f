package com.chat.fjxy.other;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the content behind a Uri into the app's cache.
 */
public final class UriToFileUtils {

    private UriToFileUtils() {}

    /**
     * @return the copy in the cache directory, or null when the Uri cannot be read
     */
    public static File copyUriToFile(Context context, Uri uri, String fileName) {
        File file = new File(context.getCacheDir(), fileName);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (Exception e) {
            return null;
        }
        return file;
    }
}
