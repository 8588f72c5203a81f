// Stands in for EasyHttp (com.hjq.http, not served): a File whose bytes are read from a content Uri.
package com.hjq.http.model;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileContentResolver extends File {

    private final ContentResolver mContentResolver;
    private final Uri mContentUri;

    /**
     * fileName gives the name the upload is sent under; the content itself comes from contentUri.
     */
    public FileContentResolver(Context context, Uri contentUri, String fileName) {
        super(fileName);
        mContentResolver = context.getContentResolver();
        mContentUri = contentUri;
    }

    public Uri getContentUri() {
        return mContentUri;
    }

    public InputStream openInputStream() throws FileNotFoundException {
        return mContentResolver.openInputStream(mContentUri);
    }
}
