/*
 * Records a voice clip, lets the user play it back or redo it, then uploads it and submits it as
 * the user's voice profile. One image view switches between recording and playback depending on
 * whether a recording exists. AudioRecorderUtils callbacks and a 100 ms Timer update the label,
 * time text and circular progress on the UI thread. Committing is two chained requests: the file
 * upload returns a URL, which commit then sends with the duration. initData must create the
 * recorder before any click arrives, since every onClick branch uses it.
 */
package com.chat.fjxy.ui.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.api.VoiceBioApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.AudioRecorderUtils;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.chat.fjxy.widget.CircleProgress;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RecordAudioActivity extends AppActivity {

    private CircleProgress mRecordAudioCp;
    private ImageView mRecordAudioIv;
    private TextView mRecordAudioTv, mRecordAudioTimeTv;
    private LinearLayout mRecordAudioRetryLl, mRecordAudioCommitLl;
    /**
     * Created for each playback and set back to null on stop or error.
     */
    private MediaPlayer mediaPlayer;
    private boolean isPlaying = false;
    private Timer timer;
    /**
     * Live elapsed time in milliseconds, read from the recorder on each timer tick.
     */
    private long recordDuration = 0;
    /**
     * Duration from the recorder's onStop callback, checked against the minimum of 3 and sent with
     * the commit.
     */
    private int mDuration = 0;

    private AudioRecorderUtils audioRecorder;
    private File outputDir;

    /**
     * Set true only inside the onStart callback, so it reflects the recorder having actually
     * started.
     */
    private boolean isRecording = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_audio;
    }

    @Override
    protected void initView() {
        mRecordAudioCp = findViewById(R.id.progressView);
        mRecordAudioIv = findViewById(R.id.record_audio_iv);
        mRecordAudioTv = findViewById(R.id.record_audio_tv);
        mRecordAudioTimeTv = findViewById(R.id.record_audio_time_tv);
        mRecordAudioRetryLl = findViewById(R.id.record_audio_retry_ll);
        mRecordAudioCommitLl = findViewById(R.id.record_audio_commit_ll);
        mRecordAudioCp.setProgressColor(Color.parseColor("#FF4081"));
        mRecordAudioCp.setBackgroundColor(Color.parseColor("#E0E0E0"));
        mRecordAudioCp.setStrokeWidth(15);
        mRecordAudioCp.setTextSize(36);
        mRecordAudioCp.setShowText(false);
        mRecordAudioCp.setTextColor(Color.parseColor("#333333"));

        // All three ids send their taps to onClick.
        setOnClickListener(R.id.record_audio_retry, R.id.record_audio_iv, R.id.record_audio_commit_iv);
    }

    /**
     * Uploads the recorded file tagged with event voice; only on success is the returned URL
     * passed to commit, so a failed upload does not reach the submission.
     */
    private void updateCropImage(File file) {
        EasyHttp.post(this)
                .api(new UpdateImageApi().setImage(file).setEvent("voice"))
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                        commit(data.getData().getUrl());
                    }
                });
    }

    private void commit(String url) {
        // The recorder reports whole seconds, which the server takes as they are.
        EasyHttp.post(this)
                .api(new VoiceBioApi()
                        .setVoice_bio(url)
                        .setSecond((int) Double.parseDouble(String.valueOf(mDuration))))
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                        // The screen closes only after the server accepts the submission.
                        toast(data.getMessage());
                        finish();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Retry resets the time text, progress and flags, clears the stored file, and hides the
        // retry and commit rows, returning the screen to its starting state.
        if (view.getId() == R.id.record_audio_retry) {
            if (isPlaying) {
                stopPlaying();
            }
            recordDuration = 0;
            mRecordAudioCp.setProgress(0);
            audioRecorder.clearFile();
            mRecordAudioTimeTv.setText("00:00");
            isRecording = false;
            mRecordAudioTv.setText("点击录音");
            mRecordAudioRetryLl.setVisibility(View.GONE);
            mRecordAudioCommitLl.setVisibility(View.GONE);
        } else if (view.getId() == R.id.record_audio_iv) {
            // With no file path, or while recording, the tap toggles recording; once a recording
            // exists it toggles playback instead, so a finished clip plays on one tap and stops on
            // the next.
            if (TextUtils.isEmpty(audioRecorder.getFilePath()) || isRecording) {
                if (!isRecording) {
                    startRecording();
                } else {
                    stopRecording();
                }
            } else {
                if (isPlaying) {
                    stopPlaying();
                } else {
                    playRecording(audioRecorder.getFilePath());
                }
            }
        } else if (view.getId() == R.id.record_audio_commit_iv) {
            // Submission needs a recorded file; an empty path only shows a prompt.
            if (TextUtils.isEmpty(audioRecorder.getFilePath())) {
                toast("请先录入您自己的声音");
                return;
            }
            updateCropImage(new File(audioRecorder.getFilePath()));
        }
    }

    /**
     * Recordings go to a Recordings folder under the app-specific external files directory, which
     * is created if missing.
     */
    private void initRecorder() {
        audioRecorder = new AudioRecorderUtils();
        outputDir = new File(getExternalFilesDir(null), "Recordings");
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
    }

    @Override
    protected void initData() {
        initRecorder();
        checkPermissions();
    }

    /**
     * If any of the three permissions is missing, an explanation dialog is shown and all three are
     * requested together; granting does nothing more, and denial only shows a toast.
     */
    private void checkPermissions() {
        if (!XXPermissions.isGranted(this, "android.permission.RECORD_AUDIO")
                || !XXPermissions.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                || !XXPermissions.isGranted(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            PermissionTipsDialog permissionTipsDialog = new PermissionTipsDialog(this, R.style.home_vip_dialog);
            permissionTipsDialog.show();
            permissionTipsDialog.setTitleTips("麦克风存储权限说明");
            permissionTipsDialog.setInfo("麦克风：允许附近相遇访问麦克风来录取您的声\n存储权限：允许附近相遇访问您的存储权限来存储录音文件");
            XXPermissions.with(this)
                    .permission("android.permission.RECORD_AUDIO")
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .permission("android.permission.READ_EXTERNAL_STORAGE")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            toast("你拒绝了权限，无法访问");
                        }
                    });
        }
    }

    private void startRecording() {
        // 开始录音并指定输出目录
        audioRecorder.startRecording(outputDir, new AudioRecorderUtils.OnRecordListener() {
            @Override
            public void onStart() {
                // 录音开始的回调，在主线程中更新 UI
                runOnUiThread(() -> {
                    isRecording = true;
                    mRecordAudioTv.setText("正在录音，点击结束");
                    startTimer();
                });
            }

            @Override
            public void onStop(String filePath, long duration) {
                // 录音完成后，更新 UI 并进行处理
                runOnUiThread(() -> {
                    stopTimer();
                    mRecordAudioTv.setText("录音完成，点击播放");
                    // Math.toIntExact throws if the duration exceeds int range. Below 3 the clip
                    // is discarded: the time text and progress are reset and the file is cleared,
                    // while the retry and commit rows still appear.
                    mDuration = Math.toIntExact(duration);

                    // 录音时长过短时丢弃录音
                    if (mDuration < 3) {
                        // 重置录音时间和进度条
                        recordDuration = 0;
                        mRecordAudioCp.setProgress(0); // 重置圆形进度条
                        mRecordAudioTimeTv.setText("00:00");
                        ToastUtils.show("录音需超过三秒");
                        audioRecorder.clearFile();
                    }

                    // 设置 UI 元素的可见性
                    mRecordAudioRetryLl.setVisibility(View.VISIBLE);
                    mRecordAudioCommitLl.setVisibility(View.VISIBLE);
                    toast("录音完成");
                });
            }

            @Override
            public void onError(String error) {
                // 录音失败的回调
                runOnUiThread(() -> {
                    // The timer is stopped, so the elapsed time text stays frozen at its last
                    // value.
                    stopTimer();
                    mRecordAudioTv.setText("点击录音");
                    ToastUtils.show("录音失败" + error);
                });
            }
        });
    }

    private void stopRecording() {
        // The flag guard means repeated calls, such as timer ticks after the 10000 ms limit, stop
        // the recorder only once.
        if (isRecording) {
            audioRecorder.stopRecording();
            isRecording = false;
        }
    }

    /**
     * Any earlier timer is cancelled first so that only one task ticks. Each 100 ms tick runs on
     * the UI thread, reads the recorder's elapsed milliseconds, and either stops recording past
     * 10000 or updates the text and progress.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    recordDuration = audioRecorder.getCurrentDuration();
                    if (recordDuration > 10000) {
                        stopRecording();
                    } else if (recordDuration > 0) {
                        // Progress is milliseconds divided by 100, so 4500 ms shows 45 and 10000
                        // ms fills it to 100.
                        mRecordAudioTimeTv.setText(formatDuration(recordDuration));
                        // 每 100 毫秒更新一次圆形进度条
                        mRecordAudioCp.setProgress(Math.toIntExact(recordDuration) / 100.0f);
                    }
                });
            }
        }, 0, 100);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Only whole seconds are shown and the remainder is dropped: 65400 ms gives 65 s, shown as
     * 01:05.
     */
    private String formatDuration(long milliseconds) {
        long seconds = milliseconds / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recording, timer, recorder and player are each released so nothing keeps running after
        // the screen is destroyed.
        stopRecording();
        stopTimer();
        if (audioRecorder != null) {
            audioRecorder.release();
        }
        resetPlaying();
    }

    private void playRecording(String filePath) {
        try {
            // prepare is synchronous, so the file is fully opened before start; an IOException
            // shows a toast and releases the player.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            isPlaying = true;
            mRecordAudioTv.setText("播放中，点击暂停");
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Natural completion goes through the same stop path, which restores the
                    // tap-to-play label.
                    stopPlaying();
                }
            });
            Toast.makeText(this, "开始播放", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
            resetPlaying();
        }
    }

    /**
     * Releases without stopping and swallows release errors; unlike stopPlaying it leaves the
     * label unchanged, which suits teardown and the error path.
     */
    private void resetPlaying() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
        isPlaying = false;
    }

    /**
     * Does nothing when no player exists, so calling it a second time has no effect.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
            mRecordAudioTv.setText("点击播放");
        }
    }

}
