package com.chat.fjxy.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a small JPEG thumbnail of an image file.
 */
public final class ThumbnailFileUtils {

    private ThumbnailFileUtils() {}

    /**
     * @return the thumbnail file, or null when the source is not a readable image
     */
    public static File createThumbnailFile(String sourcePath, String targetPath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Decode at a reduced size first, so a large photo never loads in full.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(sourcePath, options);
        if (source == null) {
            return null;
        }
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(source, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        File target = new File(targetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return null;
        } finally {
            thumbnail.recycle();
        }
        return target;
    }
}
