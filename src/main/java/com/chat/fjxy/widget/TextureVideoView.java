/*
 * Owns at most one MediaPlayer, opened only when both a URI and the TextureView's surface are
 * present. setVideoURI and onSurfaceTextureAvailable each try to open it, and whichever comes
 * second succeeds. Each open first releases the previous player, prepares asynchronously and
 * starts once prepared. The surface callbacks rescale the picture on size changes and release the
 * player and surface when the texture goes, keeping the URI so playback restarts when a new
 * surface arrives.
 */
package com.chat.fjxy.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

/**
 * Plays one video, muted and looping, scaled to fill the view (centre crop). Unlike VideoView it
 * can sit under other views and take rounded or translucent parents.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mMediaPlayer;
    private Uri mUri;
    private Surface mSurface;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * Starts playing the video as soon as the view has its surface.
     */
    public void setVideoURI(Uri uri) {
        mUri = uri;
        if (mSurface != null) {
            openVideo();
        }
    }

    /**
     * Stops and releases the player.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void openVideo() {
        // Releasing first keeps a single player even when the URI changes or a new surface
        // arrives.
        stop();
        if (mUri == null || mSurface == null) {
            return;
        }
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(getContext(), mUri);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setVolume(0f, 0f);
            mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> scaleToFill(width, height));
            mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
            // Returning true marks the error handled, so MediaPlayer does not go on to call a
            // completion listener; the player is released.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                stop();
                return true;
            });
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    private void scaleToFill(int videoWidth, int videoHeight) {
        // Before layout, or before the video size is known, there is nothing to scale;
        // onSurfaceTextureSizeChanged applies the scaling again later.
        if (videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // Example: a 1080 x 1920 view and a 1920 x 1080 video give scale max(0.5625, 1.778) =
        // 1.778, so the matrix scales x by 3.16 and y by 1.0 about the centre: the height fills
        // and the sides are cropped evenly.
        float scale = Math.max(viewWidth / videoWidth, viewHeight / videoHeight);
        Matrix matrix = new Matrix();
        // The texture is stretched to the view first; undo that and apply one uniform scale.
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight,
                viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        if (mMediaPlayer != null) {
            scaleToFill(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        stop();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true tells TextureView it may release the SurfaceTexture, now that player and
        // surface are gone.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {}
}
