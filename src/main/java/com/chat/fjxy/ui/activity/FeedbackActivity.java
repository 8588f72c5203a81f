/*
 * Collects a report or feedback on one screen. initData fills a three-column grid with the reasons
 * the server gives for mType, and a tap keeps a single reason selected. An optional photo is
 * uploaded first, and only its server path is kept in mImageUrl. The commit button checks the
 * input and posts everything with the id from the intent. The type, id and title all come from the
 * extras written by start.
 */
package com.chat.fjxy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.ReportReasonApi;
import com.chat.fjxy.http.api.ReportUserApi;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.adapter.ReportTypeAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.io.File;
import java.util.List;

/**
 * 举报 / 意见反馈: the reasons for the given type ("bbs" a moment, "user" a user, "suggest"
 * feedback) come from the server; one reason plus a description and an optional photo is sent to
 * common/report_commit with the reported id.
 */
public final class FeedbackActivity extends AppActivity {

    /**
     * Extra keys shared by start and the getString reads in initView and onClick.
     */
    private static final String INTENT_KEY_IN_ID = "id";
    private static final String INTENT_KEY_IN_TYPE = "type";
    private static final String INTENT_KEY_IN_TITLE = "title";

    public static void start(Context context, String id, String type, String title) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(INTENT_KEY_IN_ID, id);
        intent.putExtra(INTENT_KEY_IN_TYPE, type);
        intent.putExtra(INTENT_KEY_IN_TITLE, title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ReportTypeAdapter mAdapter;
    private EditText mContentView;
    private String mType;
    private ImageView mImageView;
    /** The uploaded photo's path on the server ("" while none). */
    private String mImageUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setTitle(getString(INTENT_KEY_IN_TITLE));
        mType = getString(INTENT_KEY_IN_TYPE);
        mContentView = findViewById(R.id.feedback_content_et);
        RecyclerView recyclerView = findViewById(R.id.feedback_type_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ReportTypeAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Every item is rewritten on each tap, so at most one reason is selected, and tapping the
        // chosen one again keeps it selected.
        mAdapter.setOnItemClickListener((rv, itemView, position) -> {
            // Single choice.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                mAdapter.getItem(i).setSelect(i == position);
            }
            mAdapter.notifyDataSetChanged();
        });
        mImageView = findViewById(R.id.feedback_image_iv);
        setOnClickListener(R.id.feedback_commit_btn, R.id.feedback_image_iv);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new ReportReasonApi().setType(mType))
                .request(new HttpCallback<HttpData<List<ReportReasonApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<ReportReasonApi.Bean>> data) {
                        // A reply without data leaves the grid empty, and then the commit check
                        // below does not ask for a reason.
                        if (data != null && data.getData() != null) {
                            mAdapter.setData(data.getData());
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.feedback_image_iv) {
            // Only the first chosen path is used, and picking again replaces the previous photo
            // once the new upload succeeds.
            ImageSelectActivity.start(this, data -> uploadImage(new File(data.get(0))));
        } else if (view.getId() == R.id.feedback_commit_btn) {
            String reason = "";
            // Scans all items for the selected one; with the single-choice listener at most one
            // matches, and reason stays "" when none does.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (mAdapter.getItem(i).getSelect()) {
                    reason = mAdapter.getItem(i).getName();
                }
            }
            String content = mContentView.getText().toString().trim();
            // A reason is required only when reasons were loaded; with an empty grid the report
            // goes out with an empty reason.
            if (mAdapter.getCount() > 0 && TextUtils.isEmpty(reason)) {
                toast("请选择类型");
                return;
            }
            if (TextUtils.isEmpty(content)) {
                toast("请填写内容");
                return;
            }
            // Sends the type, the trimmed id from start as the relation id, the chosen reason, the
            // text and mImageUrl, which is still "" when no photo was uploaded.
            EasyHttp.post(this)
                    .api(new ReportUserApi()
                            .setType(mType)
                            .setRelationid(getString(INTENT_KEY_IN_ID).trim())
                            .setReason(reason)
                            .setDescribe(content)
                            .setImage(mImageUrl))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            // The server's message is shown and the page closes only on success,
                            // so a failure keeps the typed text.
                            toast(data.getMessage());
                            finish();
                        }
                    });
        }
    }

    private void uploadImage(File file) {
        EasyHttp.post(this)
                .api(new UpdateImageApi().setImage(file).setEvent("report"))
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                        // The short server path is kept for the report, while the full url is only
                        // used to show the thumbnail.
                        mImageUrl = data.getData().getUrl();
                        Glide.with(getActivity()).load(data.getData().getFullurl()).centerCrop().into(mImageView);
                    }
                });
    }
}
