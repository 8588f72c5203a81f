/*
 * Lists the user's recorded voice clips, plays or pauses a clip when its row is tapped, deletes
 * clips through a request, and, when opened with type 1, posts an approved clip on the event bus.
 * The list is fetched in onResume and again after each successful delete, so returning from the
 * recording screen shows new clips. One MediaPlayer is shared by all rows; it is created in
 * initView and released in onDestroy. Tapping a row's play area pauses when the player is playing
 * and otherwise starts that row's clip.
 */
package com.chat.fjxy.ui.activity;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.DeleteVoiceSayApi;
import com.chat.fjxy.http.api.VoiceSayListApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.ui.adapter.VoiceSayListAdapter;
import com.chat.fjxy.ui.bean.VoiceBioBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VoiceRepeyActivity extends AppActivity {

    private RecyclerView mVideoSayRv;
    private List<VoiceSayListApi.Bean> mList;
    private VoiceSayListAdapter voiceSayListAdapter;
    private int mPage = 1;
    private LinearLayout mBottomLl;
    /**
     * Single player for every row; playAudio resets it before each clip, so at most one clip
     * sounds at a time.
     */
    private MediaPlayer mediaPlayer;
    private View mEmptyView;
    /**
     * Read from the "type" extra, defaulting to 0; only the value 1 makes a plain row tap send the
     * clip out.
     */
    private int status = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_repey;
    }

    @Override
    protected void initView() {
        status = getInt("type",0);
        // Inflated with no parent; the adapter shows it in place of the rows when the list is
        // empty.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_voice_say_no_data, null);
        mVideoSayRv = findViewById(R.id.video_say_rv);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mList = new ArrayList<>();
        mVideoSayRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        voiceSayListAdapter = new VoiceSayListAdapter(mList);
        mVideoSayRv.setAdapter(voiceSayListAdapter);
        voiceSayListAdapter.setEmptyView(mEmptyView);
        voiceSayListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.video_say_del_iv) {
                    delete(voiceSayListAdapter.getData().get(position).getId());
                } else if (view.getId() == R.id.voice_say_sl) {
                    // The label is looked up inside the tapped view, so the play, pause and
                    // duration text lands on that row.
                    TextView durationTv = view.findViewById(R.id.voice_duration);
                    // The choice rests on the player's state, not the row: with clip A playing,
                    // tapping clip B calls pauseAudio with B's label, which pauses A and writes
                    // the pause text on B.
                    if (!mediaPlayer.isPlaying()) {
                        // The clip's stored path is appended to BaseConfig.Base_Url to build the
                        // stream URL.
                        playAudio(BaseConfig.Base_Url + voiceSayListAdapter.getData().get(position).getVoice_bio(), durationTv, voiceSayListAdapter.getData().get(position).getSecond());
                    } else {
                        pauseAudio(durationTv);
                    }
                }
            }
        });

        voiceSayListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (status == 1){
                    // Item status 1 means the clip passed review; any other status shows a toast
                    // and nothing is posted.
                    if (voiceSayListAdapter.getItem(position).getStatus() == 1){
                        VoiceBioBean bean = new VoiceBioBean(
                                voiceSayListAdapter.getItem(position).getVoice_bio(),
                                voiceSayListAdapter.getItem(position).getSecond()+"");
                        // The seconds value is turned into a string for the bean before posting.
                        LiveEventBus.get("set_voice_chat_up_action").post(bean);
                    }else {
                        ToastUtils.show("该条语音未审核通过");
                    }
                }
            }
        });
        setOnClickListener(R.id.record_audio_st);
        mBottomLl = findViewById(R.id.bottom_ll);

    }

    @Override
    protected void initData() {

    }

    /**
     * Clears every item's playing flag, resets the player and prepares the URL asynchronously, so
     * start and the "playing" label happen in onPrepared. On completion the label goes back to the
     * length, for example 12 becomes 12". An IOException from setDataSource shows a toast and
     * restores the same length label.
     */
    private void playAudio(String url, TextView textView, int  voiceSecond) {

        try {
            for (int i = 0; i < voiceSayListAdapter.getData().size(); i++) {
                voiceSayListAdapter.getData().get(i).setPlaying(false);
            }
            // 重置 MediaPlayer
            mediaPlayer.reset();
            // 设置数据源
            mediaPlayer.setDataSource(url);
            // 准备播放
            mediaPlayer.prepareAsync();
            // 设置回调以开始播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    textView.setText("播放中...");
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    textView.setText(voiceSecond+"\"");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            toast("播放失败");
            textView.setText(voiceSecond+"\"");
        }
    }

    /**
     * Only pauses if something is playing; a later tap goes through playAudio, which resets the
     * player, so the clip restarts from the beginning.
     */
    private void pauseAudio( TextView durationText) {
            if (mediaPlayer.isPlaying()) {

                mediaPlayer.pause();
                durationText.setText("暂停中...");
            }

    }

    private void stopAudio() {
        if (mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
    }

    private void delete(String id) {
        // Sends the row's id; on success a toast is shown and the list is fetched again.
        EasyHttp.post(this)
                .api(new DeleteVoiceSayApi().setId(id))
                .request(new OnHttpListener<HttpData>() {
                    @Override
                    public void onSucceed(HttpData result) {
                        toast("删除成功");
                        // The whole list is fetched again rather than the item being removed
                        // locally. A failed delete shows a toast.
                        loadData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast("删除失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.record_audio_st) {
            startActivity(RecordAudioActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is reset and the list reloaded on the first show and on every return to this
        // screen.
        mPage = 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released once and nulled so it is not used after the activity is gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Requests the whole list with no page argument and replaces the adapter's data with the
     * result. The bottom layout is shown only when the returned list is empty. A null result, null
     * data or a failed request leaves the current rows unchanged.
     */
    private void loadData() {
        EasyHttp.post(this)
                .api(new VoiceSayListApi())
                .request(new OnHttpListener<HttpData<List<VoiceSayListApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<VoiceSayListApi.Bean>> result) {
                        if (result != null){
                            if (result.getData()!=null){
                                if (result.getData().size()>0){
                                    mBottomLl.setVisibility(View.GONE);
                                }else {
                                    mBottomLl.setVisibility(View.VISIBLE);
                                }
                                voiceSayListAdapter.setNewData(result.getData());
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    private void loadSuccessData() {

    }
}
