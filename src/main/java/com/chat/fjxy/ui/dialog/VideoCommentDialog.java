/*
 * Builds a bottom-anchored comment sheet for one post, showing its latest comments in a list and
 * letting the user add one. The caller seeds the sheet through setList, which stores the post id
 * that later requests send. Tapping the input row opens SendMsgFullDialog; the text it returns is
 * posted with setDynamicComment. On success, getDynamicComments reloads the list and header and
 * reports the new total to the optional OnListener.
 */
package com.chat.fjxy.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.action.ToastAction;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.http.api.DynamicCommentApi;
import com.chat.fjxy.http.api.DynamicCommentsApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.adapter.DynamicCommentsAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

public final class VideoCommentDialog {

    public interface OnListener {

        // 评论回调总数
        void onNumber(int number);

    }

    public static final class Builder extends BaseDialog.Builder<Builder>
            implements
                   ToastAction {

        /**
         * Built once in the constructor and kept for the dialog's lifetime, so both setList and
         * the reload add to this same adapter.
         */
        private DynamicCommentsAdapter mDynamicCommentsAdapter;

        private AppCompatTextView tvVideoComments;
        private RecyclerView rlVideoCommentsList;
        private LinearLayout llDynamicDetails;
        private LinearLayout llVideoSend;
        private AppCompatTextView etVideoContent;
        private OnListener mListener;

        /**
         * Post id sent with every request; it stays 0 until setList is called, so a comment sent
         * before then goes out with id "0".
         */
        private int mID;
        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_video_comment);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);
            // initView must run before the adapter is attached, because it is what assigns
            // rlVideoCommentsList.
            initView();

            mDynamicCommentsAdapter = new DynamicCommentsAdapter(getContext());
            rlVideoCommentsList.setAdapter(mDynamicCommentsAdapter);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        private void initView() {
            tvVideoComments = (AppCompatTextView) findViewById(R.id.tv_video_comments);
            rlVideoCommentsList = (RecyclerView) findViewById(R.id.rl_video_comments_list);
            llDynamicDetails = (LinearLayout) findViewById(R.id.ll_dynamic_details);
            llVideoSend = (LinearLayout) findViewById(R.id.ll_video_send);
            etVideoContent = (AppCompatTextView) findViewById(R.id.et_video_content);
            // Only the input row gets a click listener; onClick reacts to nothing else.
            setOnClickListener(llDynamicDetails);
        }

        /**
         * Sets the header from the caller's number, for example 12 gives "最新评论 12". It appends
         * beans without clearing, so calling it twice shows both lists.
         */
        public Builder setList(int id, int number, List<DynamicCommentsApi.Bean> beans) {
            tvVideoComments.setText("最新评论 " + number);
            mID = id;
            mDynamicCommentsAdapter.addData(beans);
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view == llDynamicDetails) {
                // Typing happens in a separate full dialog, and its callback text goes straight to
                // the server.
                new SendMsgFullDialog.Builder(getActivity())
                        .setListener(
                                content -> {
                                    setDynamicComment(content);
                                }
                        )
                        .show();
            }
        }

        /**
         * Reloads only the first page, capped at 50 rows, so a post with more comments shows just
         * the first 50 while the header shows the full total.
         */
        private void getDynamicComments() {
            EasyHttp.post(getDialog())
                    .api(new DynamicCommentsApi()
                            .setId(String.valueOf(mID))
                            .setList_rows("50")
                            .setPage("1")
                            .setType("bbs"))
                    .request(new OnHttpListener<HttpData<List<DynamicCommentsApi.Bean>>>() {

                        @Override
                        public void onSucceed(HttpData<List<DynamicCommentsApi.Bean>> result) {
                            // Clearing first replaces the list instead of appending, unlike
                            // setList.
                            mDynamicCommentsAdapter.clearData();
                            mDynamicCommentsAdapter.addData(result.getData());
                            tvVideoComments.setText("最新评论 " + result.getTotal());
                            if (mListener != null) {
                                // The server total is reported rather than the row count, so with
                                // 80 comments the listener gets 80 even though at most 50 rows are
                                // shown.
                                mListener.onNumber(result.getTotal());
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            toast(e.getMessage());
                        }

                    });
        }

        /**
         * Sends fixed location values and a fixed address with each comment; only the id and text
         * vary.
         */
        private void setDynamicComment(String content) {
            EasyHttp.post(getDialog())
                    .api(new DynamicCommentApi()
                            .setId(String.valueOf(mID))
                            .setContent(content)
                            .setLatitude("0.0")
                            .setLongitude("0.0")
                            .setAddress("保密")
                            .setType("bbs"))
                    .request(new OnHttpListener<HttpData<String>>() {

                        @Override
                        public void onSucceed(HttpData<String> result) {
                            toast(result.getMessage());
                            // Refreshes the list only after the server accepts the comment; on
                            // failure the list is left as it was.
                            getDynamicComments();
                        }

                        @Override
                        public void onFail(Exception e) {
                            toast(e.getMessage());
                        }

                    });
        }



    }
}
