/*
 * Shows a centred update prompt built on BaseDialog.Builder. The setters fill the version name and
 * change log views and store the download URL. onClick closes the prompt on either button and, for
 * update, passes the stored URL to download(). download() tries the system download service first
 * and falls back to an ACTION_VIEW intent when that path throws.
 */
package com.chat.fjxy.ui.dialog;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.BaseDialog;
import com.hjq.toast.ToastUtils;

/**
 * Offers a new version: its name, its change log and an update button. Update hands the download
 * URL to the system DownloadManager, which shows the progress and the finished file in the
 * notification; when no download service is there the URL opens in the browser.
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mNameView;
        private final TextView mContentView;

        /**
         * Read only when update is clicked; if it is null or empty there, a toast shows instead of
         * a download.
         */
        private String mDownloadUrl;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_update);
            setGravity(Gravity.CENTER);

            mNameView = findViewById(R.id.tv_update_name);
            mContentView = findViewById(R.id.tv_update_content);
            setOnClickListener(R.id.tv_update_update, R.id.tv_update_close);
        }

        public Builder setVersionName(CharSequence name) {
            mNameView.setText(name);
            return this;
        }

        public Builder setUpdateLog(CharSequence text) {
            mContentView.setText(text);
            // The log view is hidden for null or empty text, so a release with no notes shows only
            // its name.
            mContentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_update_close) {
                dismiss();
            } else if (id == R.id.tv_update_update) {
                // The dialog closes before the URL is checked, so even a missing URL ends the
                // prompt, with the toast giving the reason.
                dismiss();
                if (TextUtils.isEmpty(mDownloadUrl)) {
                    ToastUtils.show(R.string.update_no_url);
                    return;
                }
                download();
            }
        }

        private void download() {
            Context context = getContext();
            Uri uri = Uri.parse(mDownloadUrl);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            try {
                if (manager == null) {
                    throw new IllegalStateException("no download service");
                }
                // Gives the last part of the path; for example, a path ending in /files/app.apk
                // gives "app.apk". It is null when the URL has no path, and the name then falls
                // back to "update.apk".
                String fileName = uri.getLastPathSegment();
                // The Request constructor accepts only HTTP and HTTPS URIs and throws
                // IllegalArgumentException for others, which lands in the catch below.
                // VISIBILITY_VISIBLE_NOTIFY_COMPLETED keeps the notification visible during the
                // download and after it completes. The file goes to the app's own external
                // Downloads directory.
                DownloadManager.Request request = new DownloadManager.Request(uri)
                        .setTitle(context.getString(R.string.update_download_title))
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                                TextUtils.isEmpty(fileName) ? "update.apk" : fileName);
                manager.enqueue(request);
                ToastUtils.show(R.string.update_downloading);
            } catch (RuntimeException e) {
                // No download service, or a URL it refuses: the browser downloads it instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the builder's context is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException notFound) {
                    // Reached when no installed app can open the URL.
                    ToastUtils.show(R.string.update_no_url);
                }
            }
        }
    }
}
