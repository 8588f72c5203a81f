// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the parser of a player that is not in this build; every decode reports onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.net.URL;

public class SVGAParser {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {}

    public void decodeFromAssets(String name, ParseCompletion callback, @Nullable PlayCallback playCallback) {
        reportError(callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback, @Nullable PlayCallback playCallback) {
        reportError(callback);
    }

    /** Like the real parser, the answer comes later on the main thread. */
    private static void reportError(ParseCompletion callback) {
        HANDLER.post(callback::onError);
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Playback of decoded files; callers pass null, there being no decoder. */
    public interface PlayCallback {
    }
}
