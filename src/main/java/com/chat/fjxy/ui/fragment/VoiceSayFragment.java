/*
 * Lists the user's voice clips fetched from the server, plays them over the network, deletes them
 * and opens the recording screen. onResume reloads the list each time the fragment comes back into
 * view, so the list refreshes after returning from RecordAudioActivity. A successful delete also
 * reloads it. One MediaPlayer created in initView is shared by every row: a row tap plays that
 * clip when nothing is playing and otherwise pauses the current clip. The player is released in
 * onDestroy.
 */
package com.chat.fjxy.ui.fragment;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.http.api.DeleteVoiceSayApi;
import com.chat.fjxy.http.api.VoiceSayListApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.ui.activity.MineBoxCenterActivity;
import com.chat.fjxy.ui.activity.RecordAudioActivity;
import com.chat.fjxy.ui.adapter.VoiceSayListAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VoiceSayFragment extends AppFragment<MineBoxCenterActivity> {
    /**
     * A single player is reused for every clip through reset. It is null only after onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private View mEmptyView;
    private RecyclerView mVideoSayRv;
    private int mPage = 1;

    private VoiceSayListAdapter voiceSayListAdapter;
    private List<VoiceSayListApi.Bean> mList;
    private LinearLayout mBottomLl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice_say;
    }

    @Override
    protected void initView() {
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_voice_say_no_data, null);
        mVideoSayRv = findViewById(R.id.video_say_rv);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mList = new ArrayList<>();
        mVideoSayRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        voiceSayListAdapter = new VoiceSayListAdapter(mList);
        mVideoSayRv.setAdapter(voiceSayListAdapter);
        // The adapter shows this view whenever its data is empty.
        voiceSayListAdapter.setEmptyView(mEmptyView);
        voiceSayListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //删除声音
                if (view.getId() == R.id.video_say_del_iv) {
                    // Rows are read through the adapter's data, which loadData replaces, not
                    // through mList.
                    delete(voiceSayListAdapter.getData().get(position).getId());
                } else if (view.getId() == R.id.voice_say_sl) {
                    //播放
                    TextView mVoiceDurationTv = view.findViewById(R.id.voice_duration);
                    // The choice depends only on whether the shared player is playing. A tap on
                    // any row while a clip plays pauses that clip.
                    if (!mediaPlayer.isPlaying()) {
                        // The clip URL is BaseConfig.Base_Url followed by the item's voice_bio
                        // path. getSecond gives the text restored when playback ends.
                        playAudio(BaseConfig.Base_Url + voiceSayListAdapter.getData().get(position).getVoice_bio(), mVoiceDurationTv,voiceSayListAdapter.getData().get(position).getSecond());
                    }else {
                        pauseAudio(mVoiceDurationTv);
                    }
                }
            }
        });
        setOnClickListener(R.id.record_audio_st);
        mBottomLl = findViewById(R.id.bottom_ll);
    }

    private void playAudio(String url, TextView tv,int voiceSecond) {
        try {

            // Every row's playing flag is cleared, then reset returns the shared player to the
            // idle state. setDataSource needs the idle state whether the player was playing,
            // paused or finished.
            for (int i = 0; i < voiceSayListAdapter.getData().size(); i++) {
                voiceSayListAdapter.getData().get(i).setPlaying(false);
            }
            // 重置MediaPlayer
            mediaPlayer.reset();
            // 设置数据源为网络音频文件地址
            mediaPlayer.setDataSource(url);

            // 异步准备，准备完成后监听器会被调用
            mediaPlayer.prepareAsync();
            // 设置准备完毕监听器
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 准备完毕，开始播放
                    mp.start();
                    // The playing text appears only once the asynchronous preparation completes,
                    // not when the tap happens.
                    tv.setText("播放中...");
                }
            });


            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The duration label is restored, so a clip with getSecond 12 shows 12" again.
                    tv.setText(voiceSecond+"\"");

                }
            });
        } catch (IOException e) {
            // setDataSource failures land here, and the row's label goes back to its duration.
            e.printStackTrace();
            toast("播放失败");
            tv.setText(voiceSecond+"\"");
        }
    }

    private void pauseAudio(TextView tv) {
        // Pausing keeps the position, but the next row tap finds the player not playing and calls
        // playAudio. That resets the player, so the clip restarts from the beginning.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            tv.setText("暂停中...");
        }
    }

    private void stopAudio() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    private void delete(String id) {
        EasyHttp.post(this).api(new DeleteVoiceSayApi()
                        .setId(id))
                .request(new OnHttpListener<HttpData>() {
                    @Override
                    public void onSucceed(HttpData result) {
                        toast("删除成功");
                        // The whole list is fetched again instead of removing the row locally, so
                        // the rows and the bottom bar follow the server.
                        loadData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast("删除失败");
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            // Releasing frees the player's native resources when the fragment goes away.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_audio_st:
                startActivity(RecordAudioActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPage = 1;
        // Reloads the list on every resume.
        loadData();
    }

    private void loadData() {
        EasyHttp.post(this).api(new VoiceSayListApi())
                .request(new OnHttpListener<HttpData<List<VoiceSayListApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<VoiceSayListApi.Bean>> result) {
                        // A null result or null data leaves the current rows unchanged, and onFail
                        // does nothing, so a failed request also leaves them in place.
                        if (result != null && result.getData() != null) {
                            // The bottom bar is visible only when the server returns no clips.
                            if (result.getData().size() > 0) {
                                mBottomLl.setVisibility(View.GONE);
                            } else {
                                mBottomLl.setVisibility(View.VISIBLE);
                            }
                            voiceSayListAdapter.setNewData(result.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }
}
