// Stand-in for the app's SVGA helper in TIMCommon (com.tencent.qcloud.tuikit.timcommon.util): plays gift animations from a URL on an SVGAImageView.
package com.tencent.qcloud.tuikit.timcommon.util;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

public class SvgaUtils {
    private static final String TAG = "SvgaUtils";

    private final Context context;
    private final SVGAImageView svgaImageView;
    private SVGAParser parser;

    public SvgaUtils(Context context, SVGAImageView svgaImageView) {
        this.context = context;
        this.svgaImageView = svgaImageView;
    }

    /**
     * Makes the parser; must run before startAnimator.
     */
    public void initAnimator() {
        parser = new SVGAParser(context);
    }

    /**
     * Shows the view and plays the animation at url from its first frame; a bad url or file is
     * only logged.
     */
    public void startAnimator(String url) {
        if (parser == null || url == null) {
            return;
        }
        try {
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svgaImageView.setVisibility(View.VISIBLE);
                    svgaImageView.setVideoItem(videoItem);
                    svgaImageView.stepToFrame(0, true);
                }

                @Override
                public void onError() {
                    Log.w(TAG, "cannot play " + url);
                }
            }, null);
        } catch (MalformedURLException e) {
            Log.w(TAG, "bad url " + url);
        }
    }
}
