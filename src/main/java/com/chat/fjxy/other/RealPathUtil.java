package com.chat.fjxy.other;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File path behind a content or file Uri.
 */
public final class RealPathUtil {

    private RealPathUtil() {}

    /**
     * The media store's path for a content Uri, the path of a file Uri; otherwise the content is
     * copied into the cache and that copy's path is returned (null when unreadable).
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0 && cursor.getString(index) != null) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception ignored) {
                // Not a media store Uri: fall back to a copy.
            }
            java.io.File copy = UriToFileUtils.copyUriToFile(context, uri,
                    "media_" + System.currentTimeMillis());
            return copy == null ? null : copy.getAbsolutePath();
        }
        return uri.getPath();
    }
}
