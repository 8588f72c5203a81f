/*
 * Serves MediaStore queries and inserts under Robolectric from one static list of rows, each
 * holding an id, file path, size and modification time. install registers the provider and empties
 * the list. addPicture writes a small JPEG and appends its row. query lists rows newest first.
 * insert appends a row for a new empty file and makes writes to the returned URI land in that
 * file. Because the list is static, install must come first so that rows from earlier tests are
 * dropped.
 */
package com.chat.fjxy;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;



import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The device's media store: pictures in a folder of this run, as the picker and the album save read them. */
public final class DeviceMedia extends ContentProvider {

    /**
     * Shared by every instance and by the static helpers. Values follow COLUMNS order, and each id
     * is the row's 1-based place when added, so ids run 1, 2, 3.
     */
    static final List<Object[]> rows = new ArrayList<>();
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED};

    /** An empty media store in place of the device's. */
    static void install() {
        // Resolver calls on the MediaStore authority now reach this class. The static list is
        // cleared afterwards, otherwise it would keep earlier rows.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        rows.clear();
    }

    /** A picture already on the device. */
    static File addPicture() throws IOException {
        File file = newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Added only after try-with-resources closed the stream, so file.length() is the written
        // size. With two earlier rows the new id is 3.
        rows.add(new Object[]{(long) rows.size() + 1, file.getPath(), file.length(), System.currentTimeMillis()});
        return file;
    }

    private static File newFile() throws IOException {
        File dir = new File(System.getProperty("java.io.tmpdir"), "media-profile");
        dir.mkdirs();
        return File.createTempFile("pic", ".jpg", dir);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        // Walking backwards puts the last added row first in the cursor.
        for (int i = rows.size() - 1; i >= 0; i--) {
            Object[] row = rows.get(i);
            // A collection URI such as external/images/media has three path segments, and an item
            // URI adds its id as a fourth. Only then is the list narrowed to the row with that
            // trailing id.
            if (uri.getPathSegments().size() > 3 && (long) row[0] != ContentUris.parseId(uri)) {
                continue;
            }
            Object[] values = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                // Requested columns are matched by name against COLUMNS; a column outside that set
                // stays null.
                for (int k = 0; k < COLUMNS.length; k++) {
                    if (COLUMNS[k].equals(columns[c])) {
                        values[c] = row[k];
                    }
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            File file = newFile();
            long id = rows.size() + 1;
            rows.add(new Object[]{id, file.getPath(), 0L, System.currentTimeMillis()});
            // Whatever uri was passed, the result points into the external images collection with
            // the new id, so a later query on it finds this row through the id check.
            Uri saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            // Makes openOutputStream on the saved URI return a FileOutputStream on the new file,
            // so bytes the caller saves end up there. The row's size stays 0L.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(saved, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            });
            return saved;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        return null;
    }
}
