package com.chat.fjxy.other;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

/**
 * Records the microphone to an AAC (.m4a) file in a given folder.
 */
public class AudioRecorderUtils {

    private MediaRecorder mRecorder;
    private OnRecordListener mListener;
    private String mFilePath;
    private long mStartTime;
    private boolean mRecording;

    /**
     * Starts a new recording in the folder; a recording still running is stopped first.
     */
    public void startRecording(File outputDir, OnRecordListener listener) {
        if (mRecording) {
            stopRecording();
        }
        mListener = listener;
        if (!outputDir.exists() && !outputDir.mkdirs()) {
            notifyError("无法创建录音目录");
            return;
        }
        File file = new File(outputDir, "record_" + System.currentTimeMillis() + ".m4a");
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(96000);
            mRecorder.setOutputFile(file.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            releaseRecorder();
            notifyError(e.getMessage());
            return;
        }
        // The path is known only once recording really started.
        mFilePath = file.getAbsolutePath();
        mStartTime = SystemClock.elapsedRealtime();
        mRecording = true;
        if (mListener != null) {
            mListener.onStart();
        }
    }

    /**
     * Ends the recording and reports the file with its length in whole seconds.
     */
    public void stopRecording() {
        if (!mRecording) {
            return;
        }
        long durationMillis = getCurrentDuration();
        mRecording = false;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped right after starting: no audio was written.
            releaseRecorder();
            clearFile();
            notifyError(e.getMessage());
            return;
        }
        releaseRecorder();
        if (mListener != null) {
            mListener.onStop(mFilePath, durationMillis / 1000);
        }
    }

    /**
     * Milliseconds recorded so far; 0 when not recording.
     */
    public long getCurrentDuration() {
        if (!mRecording) {
            return 0;
        }
        return SystemClock.elapsedRealtime() - mStartTime;
    }

    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Deletes the last recording's file.
     */
    public void clearFile() {
        if (mFilePath != null) {
            File file = new File(mFilePath);
            if (file.exists()) {
                file.delete();
            }
            mFilePath = null;
        }
    }

    public void release() {
        if (mRecording) {
            mRecording = false;
            try {
                mRecorder.stop();
            } catch (RuntimeException ignored) {
                // nothing was recorded
            }
        }
        releaseRecorder();
        mListener = null;
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void notifyError(String error) {
        if (mListener != null) {
            mListener.onError(error);
        }
    }

    public interface OnRecordListener {

        void onStart();

        /**
         * @param duration length in seconds
         */
        void onStop(String filePath, long duration);

        void onError(String error);
    }
}
