// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the player view, a plain ImageView since this build renders no SVGA animation.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {

    private SVGAVideoEntity mVideoItem;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(@Nullable SVGAVideoEntity videoItem) {
        mVideoItem = videoItem;
    }

    /** Nothing to draw without a renderer; the frame and play flag are accepted and dropped. */
    public void stepToFrame(int frame, boolean andPlay) {}

}
