package com.chat.fjxy.other;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Base64 text of a file, e.g. a thumbnail sent inside a message.
 */
public final class ImageToBase64Utils {

    private ImageToBase64Utils() {}

    /**
     * @return the Base64 (no line breaks), or null when the file cannot be read
     */
    public static String encodeFileToBase64(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int offset = 0;
            while (offset < bytes.length) {
                int read = in.read(bytes, offset, bytes.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
        } catch (IOException e) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
