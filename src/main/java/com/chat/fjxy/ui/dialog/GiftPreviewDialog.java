/*
 * Builds a centered dialog that previews an SVGA gift animation loaded from a URL, with a close
 * image as its only control. The Builder constructor inflates the layout, binds the views and
 * registers the close view for clicks. setGiftUrl starts a decode whose completion callback fills
 * the SVGAImageView. onClick dismisses the dialog when the close view is tapped.
 */
package com.chat.fjxy.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.BaseDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

public class GiftPreviewDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ImageView mClose;
        private final SVGAImageView mGiftUrl;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_gift_preview);
            setGravity(Gravity.CENTER);

            mClose = findViewById(R.id.iv_gift_preview_close);
            mGiftUrl = findViewById(R.id.iv_gift_preview_svga);

            setOnClickListener(R.id.iv_gift_preview_close);
        }

        /**
         * new URL throws MalformedURLException for a bad string before any decode starts, and
         * otherwise the Builder is returned without waiting for the animation to load.
         */
        public Builder setGiftUrl(String url) throws MalformedURLException {

            SVGAParser parser = new SVGAParser(getContext());
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // This runs once decoding completes, and stepToFrame(0, true) moves to the
                    // first frame and starts playback from there.
                    mGiftUrl.setVideoItem(svgaVideoEntity);
                    mGiftUrl.stepToFrame(0,true);
                }

                @Override
                public void onError() {

                }
            }, null);

            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_gift_preview_close){
                dismiss();
            }
        }

    }
}
