/*
 * Message bean that holds two Uris, an original and a transcoded one, set in the constructor and
 * replaceable through the setters.
 */
package com.tencent.qcloud.tuikit.timcommon.bean;

import android.net.Uri;

import com.tencent.imsdk.v2.V2TIMMessage;

public class VideoPhotoMessageBean extends TUIMessageBean {
    private Uri original;
    private Uri transcodeUri;

    public VideoPhotoMessageBean(Uri original, Uri transcode) {
        this.original = original;
        this.transcodeUri = transcode;
    }

    public Uri getOriginal() {
        return this.original;
    }

    public void setOriginal(Uri original) {
        this.original = original;
    }

    public Uri getTranscodeUri() {
        return this.transcodeUri;
    }

    public void setTranscodeUri(Uri transcodeUri) {
        this.transcodeUri = transcodeUri;
    }

    /**
     * Left empty, so processing an IM message keeps whatever Uris the constructor or setters
     * supplied.
     */
    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
    }
}
