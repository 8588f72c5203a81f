/*
 * Task center screen listing daily and newcomer tasks, each with a claim button whose look follows
 * a status code from the server, plus a progress label for tasks that have a counter. loadTaskSeek
 * fetches TaskCenterApi.Bean, stores it in mBean, and redraws the labels and buttons through
 * setDayTask and setButtonStyle. A button click sends a claim through getTaskReward only when
 * mBean says that task's status is 1. A successful claim reloads the progress, so the button moves
 * to its new state. Clicks before the first successful load are ignored because mBean is still
 * null.
 */
package com.chat.fjxy.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.GetTaskGiftApi;
import com.chat.fjxy.http.api.TaskCenterApi;
import com.chat.fjxy.http.model.HttpData;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.hjq.shape.view.ShapeTextView;

public class TaskCenterActivity extends AppActivity {

    /**
     * Every task has a ShapeTextView button (…St). Tasks with a counter also have a TextView
     * (…Tv); the daily post, newcomer avatar and newcomer recharge tasks have only a button.
     */
    private TextView mTaskCenterDayHiTv;
    private ShapeTextView mTaskCenterDayHiSt;
    private TextView mTaskCenterDayVideoTv;
    private ShapeTextView mTaskCenterDayVideoSt;
    private TextView mTaskCenterDayChatTv;
    private ShapeTextView mTaskCenterDayChatSt;
    private ShapeTextView mTaskCenterDayDynamicSt;
    private TextView mTaskCenterDayRechargeTv;
    private ShapeTextView mTaskCenterDayRechargeSt;
    private TextView mTaskCenterNewInfoTv;
    private ShapeTextView mTaskCenterNewInfoSt;
    private ShapeTextView mTaskCenterNewAvatarSt;
    private TextView mTaskCenterNewHiTv;
    private ShapeTextView mTaskCenterNewHiSt;
    private TextView mTaskCenterNewChatTv;
    private ShapeTextView mTaskCenterNewChatSt;
    private ShapeTextView mTaskCenterNewRechargeSt;
    /**
     * Latest task state from the server. It is null until the first successful load and replaced
     * on each successful reload, so click checks use the most recently fetched statuses.
     */
    private TaskCenterApi.Bean mBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_center;
    }

    @Override
    protected void initView() {
        mTaskCenterDayHiTv = (TextView) findViewById(R.id.task_center_day_hi_tv);
        mTaskCenterDayHiSt = (ShapeTextView) findViewById(R.id.task_center_day_hi_st);
        mTaskCenterDayVideoTv = (TextView) findViewById(R.id.task_center_day_video_tv);
        mTaskCenterDayVideoSt = (ShapeTextView) findViewById(R.id.task_center_day_video_st);
        mTaskCenterDayChatTv = (TextView) findViewById(R.id.task_center_day_chat_tv);
        mTaskCenterDayChatSt = (ShapeTextView) findViewById(R.id.task_center_day_chat_st);
        mTaskCenterDayDynamicSt = (ShapeTextView) findViewById(R.id.task_center_day_dynamic_st);
        mTaskCenterDayRechargeTv = (TextView) findViewById(R.id.task_center_day_recharge_tv);
        mTaskCenterDayRechargeSt = (ShapeTextView) findViewById(R.id.task_center_day_recharge_st);
        mTaskCenterNewInfoTv = (TextView) findViewById(R.id.task_center_new_info_tv);
        mTaskCenterNewInfoSt = (ShapeTextView) findViewById(R.id.task_center_new_info_st);
        mTaskCenterNewAvatarSt = (ShapeTextView) findViewById(R.id.task_center_new_avatar_st);
        mTaskCenterNewHiTv = (TextView) findViewById(R.id.task_center_new_hi_tv);
        mTaskCenterNewHiSt = (ShapeTextView) findViewById(R.id.task_center_new_hi_st);
        mTaskCenterNewChatTv = (TextView) findViewById(R.id.task_center_new_chat_tv);
        mTaskCenterNewChatSt = (ShapeTextView) findViewById(R.id.task_center_new_chat_st);
        mTaskCenterNewRechargeSt = (ShapeTextView) findViewById(R.id.task_center_new_recharge_st);

        // All ten buttons go to onClick, and each id here needs a matching branch there.
        setOnClickListener(R.id.task_center_day_hi_st, R.id.task_center_day_video_st, R.id.task_center_day_chat_st, R.id.task_center_day_dynamic_st, R.id.task_center_day_recharge_st,
                R.id.task_center_new_info_st, R.id.task_center_new_avatar_st, R.id.task_center_new_hi_st, R.id.task_center_new_chat_st, R.id.task_center_new_recharge_st);
    }

    @Override
    public void onClick(View v) {
        // 任务数据尚未加载
        if (mBean == null) {
            return;
        }
        // Each branch pairs a button with its status getter and the flag sent to the server. For
        // example, the daily greeting button with greet status 1 sends "day_get_greet"; status 0
        // or 2 does nothing.
        if (v.getId() == R.id.task_center_day_hi_st) {
            if (mBean.getGreet_status() == 1) {
                getTaskReward("day_get_greet");
            }
        } else if (v.getId() == R.id.task_center_day_video_st) {
            if (mBean.getVideo_status() == 1) {
                getTaskReward("day_get_video");
            }
        } else if (v.getId() == R.id.task_center_day_chat_st) {
            if (mBean.getChat_status() == 1) {
                getTaskReward("day_get_chat");
            }
        } else if (v.getId() == R.id.task_center_day_dynamic_st) {
            if (mBean.getBbs_status() == 1) {
                getTaskReward("day_get_bbs");
            }
        } else if (v.getId() == R.id.task_center_day_recharge_st) {
            if (mBean.getRecharge_status() == 1) {
                getTaskReward("day_get_recharge");
            }
        } else if (v.getId() == R.id.task_center_new_info_st) {
            if (mBean.getNew_com_info_status() == 1) {
                getTaskReward("new_get_cominfo");
            }
        } else if (v.getId() == R.id.task_center_new_avatar_st) {
            if (mBean.getNew_com_avatar_status() == 1) {
                getTaskReward("new_get_comavatar");
            }
        } else if (v.getId() == R.id.task_center_new_hi_st) {
            if (mBean.getNew_greet_status() == 1) {
                getTaskReward("new_get_greet");
            }
        } else if (v.getId() == R.id.task_center_new_chat_st) {
            if (mBean.getNew_chat_status() == 1) {
                getTaskReward("new_get_chat");
            }
        } else if (v.getId() == R.id.task_center_new_recharge_st) {
            if (mBean.getNew_recharge_status() == 1) {
                getTaskReward("new_get_recharge");
            }
        }
    }

    //任务中心领取
    private void getTaskReward(String flag) {
        // The flag names the task being claimed. On success the whole progress is fetched again
        // instead of changing one button, so the server decides every new status.
        PostRequest request = EasyHttp.post(this).api(new GetTaskGiftApi().setFlag(flag));
        request.request(new OnHttpListener<HttpData>() {
            @Override
            public void onSucceed(HttpData data) {
                loadTaskSeek();
            }

            @Override
            public void onFail(Exception e) {

            }
        });

    }

    @Override
    protected void initData() {
        // First progress load; until it returns, the buttons keep the text and background given by
        // the layout.
        loadTaskSeek();
    }

    //任务中心进度
    private void loadTaskSeek() {
        PostRequest request = EasyHttp.post(this).api(new TaskCenterApi());
        request.request(new OnHttpListener<HttpData<TaskCenterApi.Bean>>() {
            @Override
            public void onSucceed(HttpData<TaskCenterApi.Bean> data) {
                // Both the envelope and its data must be non-null; otherwise mBean and the screen
                // keep their previous state.
                if (data != null && data.getData() != null) {
                    mBean = data.getData();
                    setDayTask(data.getData());
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    private void setDayTask(TaskCenterApi.Bean data) {
        // Labels show done/total. For example, 2 of 5 greetings gives "首页打招呼(2/5)".
        mTaskCenterDayHiTv.setText("首页打招呼(" + data.getGreet_count_com() + "/" + data.getGreet_count_total() + ")");
        mTaskCenterDayVideoTv.setText("视频通话(" + data.getVideo_count_com() + "/" + data.getVideo_count_total() + ")");
        mTaskCenterDayChatTv.setText("发送私信(" + data.getChat_count_com() + "/" + data.getChat_count_total() + ")");
        mTaskCenterDayRechargeTv.setText("当日充值累计(" + data.getRecharge_count_com() + "/" + data.getRecharge_count_total() + ")");

        // The newcomer labels use the same texts as the daily ones but read the new_* counters.
        mTaskCenterNewHiTv.setText("首页打招呼(" + data.getNew_greet_count_com() + "/" + data.getNew_greet_count_total() + ")");
        mTaskCenterNewChatTv.setText("发送私信(" + data.getNew_chat_count_com() + "/" + data.getNew_chat_count_total() + ")");

        // All ten buttons are restyled on every load, so a task just claimed shows its new status
        // after the refetch.
        setButtonStyle(mTaskCenterDayHiSt, data.getGreet_status());
        setButtonStyle(mTaskCenterDayVideoSt, data.getVideo_status());
        setButtonStyle(mTaskCenterDayChatSt, data.getChat_status());
        setButtonStyle(mTaskCenterDayDynamicSt, data.getBbs_status());
        setButtonStyle(mTaskCenterDayRechargeSt, data.getRecharge_status());
        setButtonStyle(mTaskCenterNewInfoSt, data.getNew_com_info_status());
        setButtonStyle(mTaskCenterNewAvatarSt, data.getNew_com_avatar_status());
        setButtonStyle(mTaskCenterNewHiSt, data.getNew_greet_status());
        setButtonStyle(mTaskCenterNewChatSt, data.getNew_chat_status());
        setButtonStyle(mTaskCenterNewRechargeSt, data.getNew_recharge_status());

    }

    /**
     * Status 0 gives a white, grey-outlined "未完成" (not done) button; 1 gives a filled "立即领取"
     * (claim now) button; 2 gives a grey "已领取" (claimed) button. Any other value leaves the button
     * unchanged. Each branch changes the builder and then calls intoBackground, which applies
     * those settings to the view.
     */
    private void setButtonStyle(ShapeTextView st, int type) {
        if (type == 0) {
            st.setText("未完成");
            st.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#ffffff"));
            st.getShapeDrawableBuilder().setStrokeColor(Color.parseColor("#999999"));
            st.getShapeDrawableBuilder().setStrokeWidth(1);
            st.getShapeDrawableBuilder().intoBackground();
        } else if (type == 1) {
            st.setText("立即领取");
            st.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFA5F52B"));
            st.getShapeDrawableBuilder().intoBackground();
        } else if (type == 2) {
            st.setText("已领取");
            st.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFF3F3F3"));
            st.getShapeDrawableBuilder().intoBackground();
        }
    }
}
