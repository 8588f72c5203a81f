/*
 * Shows a centered, non-cancelable dialog for a video match, with the matched user's nickname and
 * a video played from a path on the app's base URL. All of this content comes from the bean passed
 * to the three-argument constructor. The call button hands that bean to the VideoMatchListener and
 * closes the dialog, and the close button only dismisses it. The video view is stopped when the
 * dialog stops.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chat.fjxy.R;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.ui.bean.MatchFriendVideoBean;
import com.chat.fjxy.widget.JzvdStdTikTok;
import com.chat.fjxy.widget.TestVideoView;
import com.chat.fjxy.widget.TextureVideoView;

public class VideoMatchDialog extends Dialog {

    private TextView mVideoMatchNameTv;

    private TextView mVideoMatchPriceTv;

    private ImageView mVideoMatchCallIv;

    private Context context;

    private MatchFriendVideoBean socketMatchBean;

    private JzvdStdTikTok mJttVideoListVideoplayer;
    private VideoMatchListener videoMatchListener;

    public void setVideoMatchListener(VideoMatchListener videoMatchListener) {
        this.videoMatchListener = videoMatchListener;
    }

    public void setData(MatchFriendVideoBean socketMatchBean){
    }


    private TestVideoView mVideoView;

    public VideoMatchDialog(@NonNull Context context) {
        super(context);
    }

    private ImageView mVideoMatchAvatarIv;


    /**
     * This is the only constructor that stores the bean and context; with the other two,
     * socketMatchBean stays null, and initView leaves the name and video empty.
     */
    public VideoMatchDialog(Context context, int themeResId, MatchFriendVideoBean socketMatchBean) {
        super(context, themeResId);
        this.context = context;
        this.socketMatchBean = socketMatchBean;
    }

    protected VideoMatchDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs here rather than in a constructor, because findViewById only finds views
        // after setContentView.
        setContentView(R.layout.dialog_video_match);
        initView();

        Window dialogWindow = getWindow();
        // Back presses and outside taps do not close the dialog, so the call and close buttons are
        // the only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        dialogWindow.setWindowAnimations(R.style.DialogAnimations);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    private  TextureVideoView textureVideoView;

    private void initView() {
        mVideoMatchNameTv = findViewById(R.id.video_match_name_tv);
        mVideoMatchPriceTv = findViewById(R.id.video_match_price_tv);


        if (socketMatchBean != null) {
            mVideoMatchNameTv.setText(socketMatchBean.getVideo_match().getNickname());
        }
        mVideoMatchCallIv = findViewById(R.id.video_match_call_iv);
        mVideoMatchCallIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setVideoMatchListener has to be called before the user taps call, since the
                // listener is used without a null check. The bean passed on is the one given at
                // construction.
                videoMatchListener.call(socketMatchBean);
                VideoMatchDialog.this.dismiss();
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoMatchDialog.this.dismiss();
            }
        });


        textureVideoView = findViewById(R.id.textureVideoView);
        if (socketMatchBean != null) {
            // The video address is the base URL joined directly to the bean's path, so the path
            // must carry any separator it needs.
            Uri parse = Uri.parse(BaseConfig.Base_Url + socketMatchBean.getVideo_match().getFile_path_image());
            textureVideoView.setVideoURI(parse);
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback when the dialog stops, so the video does not keep playing after the
        // dialog is dismissed.
        textureVideoView.stop();
    }

    public interface VideoMatchListener {
        void call(MatchFriendVideoBean socketMatchBean);
    }
}
