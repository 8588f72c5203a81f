/*
 * Centred dialog that shows recommended users in a three-column grid of avatar and nickname cells
 * and reports a confirm tap to an OnListener. The Builder constructor inflates the layout, wires
 * the buttons and creates the adapter, so setData and setListener can be chained after it. For
 * each cell the adapter resolves the avatar address, prefixing the server base for relative paths.
 * It loads the image through Glide with a centre crop and rounded corners.
 */
package com.chat.fjxy.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.http.api.RecommendUserApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.BaseConfig;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

public class RecommendDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private RecyclerView rvDialogRecommend;
        private ShapeTextView tvDialogRecommend;

        private OnListener mListener;

        private RecommendAdapter mRecommendAdapter;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_recommend);
            setGravity(Gravity.CENTER);

            rvDialogRecommend = findViewById(R.id.rv_dialog_recommend);
            tvDialogRecommend = findViewById(R.id.tv_dialog_recommend);

            // Taps on the confirm text go to this Builder's onClick. The close icon has its own
            // listener instead, which dismisses without notifying mListener.
            setOnClickListener(tvDialogRecommend);
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });

            rvDialogRecommend.setLayoutManager(new GridLayoutManager(context, 3));
            mRecommendAdapter = new RecommendAdapter(getContext());
            rvDialogRecommend.setAdapter(mRecommendAdapter);
        }

        /**
         * Passes the list to the adapter and returns this so calls can be chained.
         */
        public Builder setData(List<RecommendUserApi.Bean> list){
            mRecommendAdapter.setData(list);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Only the confirm view is handled. With no listener set, the tap returns early and the
         * dialog stays open. Otherwise onConfirm receives the dialog before it is dismissed.
         */
        @SingleClick
        @Override
        public void onClick(View view) {
            if (view == tvDialogRecommend) {
                if (mListener == null) {
                    return;
                }
                mListener.onConfirm(getDialog());
                dismiss();
            }
        }
    }

    /**
     * Grid adapter in which each cell is a ViewHolder inflated from item_dialog_recommend, showing
     * one bean's avatar and nickname.
     */
    private static final class RecommendAdapter extends AppAdapter<RecommendUserApi.Bean> {

        private RecommendAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RecommendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

            private AppCompatImageView ivDialogRecommendAvatar;
            private AppCompatTextView tvDialogRecommendName;

            ViewHolder() {
                super(R.layout.item_dialog_recommend);
                ivDialogRecommendAvatar = findViewById(R.id.iv_dialog_recommend_avatar);
                tvDialogRecommendName = findViewById(R.id.tv_dialog_recommend_name);
            }

            @Override
            public void onBindView(int position) {
                RecommendUserApi.Bean recommendUserApiBean = getItem(position);

                tvDialogRecommendName.setText(recommendUserApiBean.getNickname());
                // Avatar values starting with "http", https included, are loaded as they are. Any
                // other value is treated as a relative path and appended to BaseConfig.Base_Url.
                // Both branches centre-crop first and then round the corners by the dp_10
                // dimension, truncated to whole pixels by the int cast.
                if (recommendUserApiBean.getAvatar().startsWith("http")) {
                    GlideApp.with(getContext())
                            .load(recommendUserApiBean.getAvatar())
                            .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getContext().getResources().getDimension(R.dimen.dp_10))))
                            .into(ivDialogRecommendAvatar);
                } else {
                    // 相对路径需拼接服务器地址
                    GlideApp.with(getContext())
                            .load(BaseConfig.Base_Url + recommendUserApiBean.getAvatar())
                            .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getContext().getResources().getDimension(R.dimen.dp_10))))
                            .into(ivDialogRecommendAvatar);
                }
            }
        }
    }

    /**
     * Callback for the confirm button. The dialog passed in is still showing when onConfirm runs
     * and is dismissed right after it returns.
     */
    public interface OnListener {

        void onConfirm(BaseDialog dialog);

    }
}
