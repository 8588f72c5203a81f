/*
 * Records a voice clip from the microphone into an AMR file, then lets the user play it back,
 * discard it, or upload it. One record button changes role based on isRecording, outFile and
 * isPlaying: with no file it starts recording, during a recording it stops it, and with a finished
 * file it toggles playback. startRecord checks storage and microphone permissions before
 * startRecording, which creates the file and a MediaRecorder and then starts countTime. The
 * countTime Handler ticks once a second and calls stopRecording once totalTime reaches 15. The
 * retry button and a successful upload both delete the file and reset totalTime, the progress bar
 * and the button text.
 */
package com.chat.fjxy.ui.fragment;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class VoiceFragment extends AppFragment<HomeActivity> {
    private TextView mVoiceActionTv;
    private TextView mVoiceTimeTv;
    private ProgressBar mVoiceProgressPb;
    private static Thread timeThread;
    /**
     * The recorded clip. Null means nothing is kept, so the record button starts a new recording
     * instead of playing one.
     */
    private File outFile = null;
    private MediaRecorder mediaRecorder;
    private boolean isRecording = false;
    /**
     * Seconds recorded so far, advanced by the countTime runnable. It is also the progress bar
     * value and the limit that ends a recording at 15.
     */
    private int totalTime = 0;
    private boolean isPlaying = false;
    /**
     * Created for each playback and released on completion, on stop or on error, so a non-null
     * value means a clip is loaded.
     */
    private MediaPlayer mPlayer;

    public static VoiceFragment newInstance() {
        return new VoiceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.word_commit_st, R.id.voice_retry_ll, R.id.voice_start_record_ll);
        mVoiceActionTv = findViewById(R.id.voice_action_tv);
        mVoiceTimeTv = findViewById(R.id.voice_time_tv);
        mVoiceProgressPb = findViewById(R.id.voice_progress_pb);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.word_commit_st:
                // Only an existing file is uploaded, and it stays on disk until the upload
                // succeeds.
                if (outFile != null && outFile.exists()) {
                    uploadVoice(outFile);
                } else {
                    toast("文件不存在");
                }
                break;
            case R.id.voice_retry_ll:
                //重录
                stopRecording();
                // The flag is cleared here as well because stopRecording changes nothing when no
                // recorder exists.
                isRecording = false;
                // Deleting the file and nulling outFile makes the next tap on the record button
                // start a fresh recording instead of playback.
                if (outFile != null && outFile.exists() && outFile.isFile()) {
                    outFile.delete();
                    outFile = null;
                }
                totalTime = 0;
                mVoiceProgressPb.setProgress(0);
                mVoiceActionTv.setText("点击录音");
                break;
            case R.id.voice_start_record_ll:
                // A tap is handled in this order: an active recording is stopped, an existing .amr
                // file toggles playback, and otherwise a new recording starts.
                if (!isRecording) {
                    if (outFile != null) {
                        if (outFile.exists() && outFile.getAbsolutePath().endsWith("amr")) {
                            //播放
                            if (!isPlaying) {
                                playMusic();
                            } else {
                                stopPlay();
                            }
                        }
                    } else {
                        startRecord();
                    }
                } else {
                    stopRecording();
                }
                break;
        }
    }

    private void uploadVoice(File file) {
        // Sends the file through UpdateImageApi tagged with the event "voice". Only onSucceed is
        // overridden, so after a failed upload the file is kept and can be sent again.
        EasyHttp.post(this)
                .api(new UpdateImageApi().setImage(file).setEvent("voice"))
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                        toast("上传成功");
                        // After a successful upload the local copy is deleted and every flag is
                        // reset, so the screen returns to its starting state.
                        if (outFile != null && outFile.exists()) {
                            outFile.delete();
                            outFile = null;
                        }
                        totalTime = 0;
                        mVoiceProgressPb.setProgress(0);
                        mVoiceActionTv.setText("点击录音");
                        isRecording = false;
                        isPlaying = false;
                    }
                });
    }

    private void playMusic() {
        try {
            // A player is built only when none exists. Taps while a clip is playing go to stopPlay
            // through the isPlaying check in onClick.
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                mPlayer.setDataSource(outFile.getAbsolutePath());
                mPlayer.setLooping(false);
                // The synchronous prepare suits a local file, and start can follow it directly.
                mPlayer.prepare();
                mPlayer.start();
                isPlaying = true;
                mVoiceActionTv.setText("正在播放");
                // Releasing and nulling the player on completion means the next tap builds a new
                // player and plays from the start.
                mPlayer.setOnCompletionListener(mediaPlayer -> {
                    mPlayer.release();
                    mPlayer = null;
                    isPlaying = false;
                    mVoiceActionTv.setText("播放录音");
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The player that failed is released, so the next tap builds a fresh one.
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
            isPlaying = false;
            mVoiceActionTv.setText("播放录音");
        }
    }

    private void stopPlay() {
        if (mPlayer != null) {
            // A released MediaPlayer cannot be reused, so the player is nulled and playMusic
            // creates a new one next time.
            isPlaying = false;
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            mVoiceActionTv.setText("播放录音");
        }
    }

    private void startRecord() {
        // Recording starts at once only if all three permissions are already granted. Otherwise
        // the explanation dialog is shown and the permissions are requested.
        if (XXPermissions.isGranted(getActivity(), Permission.WRITE_EXTERNAL_STORAGE) && XXPermissions.isGranted(getActivity(), Permission.RECORD_AUDIO)
                && XXPermissions.isGranted(getActivity(), Permission.READ_EXTERNAL_STORAGE)) {
            startRecording();
        } else {
            PermissionTipsDialog permissionTipsDialog = new PermissionTipsDialog(getActivity(), R.style.home_vip_dialog);
            permissionTipsDialog.show();
            permissionTipsDialog.setTitleTips("权限说明");
            permissionTipsDialog.setInfo("存储权限：允许附近相遇存储录音文件到本地并读取录音文件\n录音权限：允许附近相遇使用麦克风录制声音");
            XXPermissions.with(getActivity())
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .permission(Permission.RECORD_AUDIO)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Recording needs the microphone too; a refused one is told in onDenied.
                            if (!all) {
                                return;
                            }
                            startRecording();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            toast("你拒绝了权限，无法使用相应的功能");
                        }
                    });
        }
    }


    private void startRecording() {
        // Each recording gets a new timestamped file. The null check returns before any recorder
        // is created.
        outFile = getAudioOutputFile();
        if (outFile == null) {
            return;
        }
        mediaRecorder = new MediaRecorder();
        // MediaRecorder requires this order: source, format, encoder, output file, then prepare.
        // Calls made out of order throw IllegalStateException.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(outFile.getAbsolutePath());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            mVoiceActionTv.setText("正在录音");
            // The timer starts only after start succeeds, so a failed prepare leaves no tick
            // running.
            countTime();
            toast("开始录音");
        } catch (IOException e) {
            e.printStackTrace();
            // The recorder is released and the file forgotten, so the next tap records again.
            mediaRecorder.release();
            mediaRecorder = null;
            outFile = null;
            isRecording = false;
        }
    }

    private void stopRecording() {
        if (mediaRecorder != null) {
            // Removing the pending tick stops totalTime and the progress bar from advancing once
            // the recorder is stopped.
            handler.removeCallbacks(runnable);
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // Nothing was recorded yet, so the incomplete file is dropped.
                outFile.delete();
            }
            mediaRecorder.release();
            mediaRecorder = null;
            isRecording = false;
            // The file is kept only if it exists with the .amr suffix, which turns the button into
            // playback. Otherwise outFile is cleared so the next tap records again.
            if (outFile != null) {
                if (outFile.exists() && outFile.getAbsolutePath().endsWith("amr")) {
                    mVoiceActionTv.setText("播放录音");
                } else {
                    mVoiceActionTv.setText("点击录音");
                    outFile = null;
                }
            }
            toast("停止录音");
        }
    }

    /**
     * Files go to a Record folder under the public Downloads directory. The user id and the time
     * in milliseconds are joined with no separator: for user id 42 and time 123456789 the name is
     * audio_42123456789.amr.
     */
    private File getAudioOutputFile() {
        // 创建输出目录
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Record");

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // 创建输出文件
        return new File(mediaStorageDir, "audio_" + SpConfigUtils.getUserId() + System.currentTimeMillis() + ".amr");
    }

    private Handler handler;
    private Runnable runnable;

    /**
     * The Handler is created on the calling thread's looper, which is the click thread. Ticks run
     * at 1 s through 15 s and take totalTime from 0 to 15. The tick at about 16 s finds totalTime
     * at 15 and calls stopRecording.
     */
    private void countTime() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (totalTime < 15) {
                    totalTime++;
                    mVoiceTimeTv.setText(totalTime + "s");
                    mVoiceProgressPb.setProgress(totalTime);

                    handler.postDelayed(this, 1000);
                } else {
                    // 停止录制
                    stopRecording();
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }
}
