/*
 * Shows the user's wealth or charm level: a table of levels, the current and next level icons, the
 * user's avatar, the energy still needed for the next level and a progress bar. getInstance stores
 * the type in the fragment arguments, initView reads it back and builds the list, and initData
 * makes one LevelApi request whose success callback fills every view. The type "wealth" selects
 * wealth experience and icons; any other string selects charm.
 */
package com.chat.fjxy.ui.fragment;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.http.api.LevelApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.ConstantUtils;
import com.chat.fjxy.ui.activity.MineLevelActivity;
import com.chat.fjxy.ui.adapter.LevelInfoAdapter;
import com.chat.fjxy.ui.bean.LevelInfoBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:我的等级
 */
public class LevelFragment extends AppFragment<MineLevelActivity> {
    private RecyclerView rv_my_grade_list;
    /**
     * Read from the arguments in initView, then passed to the adapter and the request and compared
     * with "wealth" to pick the branch.
     */
    private String type;
    private List<LevelInfoBean.LevelinfoBean> mList;
    private AppCompatTextView tv_my_grade_title, tv_my_grade_content;
    private LevelInfoAdapter levelInfoAdapter;
    private AppCompatImageView iv_me_grade_this_img, iv_me_grade_next_img, iv_me_grade_img;
    private ProgressBar pb_update_progress;

    /**
     * Create the fragment through this method: initView reads the "type" argument and has no
     * fallback when the arguments are absent.
     */
    public static LevelFragment getInstance(String type) {
        LevelFragment instance = new LevelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_level;
    }

    @Override
    protected void initView() {
        type = getArguments().getString("type");
        mList = new ArrayList<>();
        rv_my_grade_list = (RecyclerView) findViewById(R.id.rv_my_grade_list);
        tv_my_grade_title = findViewById(R.id.tv_my_grade_title);
        tv_my_grade_content = findViewById(R.id.tv_my_grade_content);
        iv_me_grade_this_img = findViewById(R.id.iv_me_grade_this_img);
        iv_me_grade_next_img = findViewById(R.id.iv_me_grade_next_img);
        iv_me_grade_img = findViewById(R.id.iv_me_grade_img);
        pb_update_progress = findViewById(R.id.pb_update_progress);
        rv_my_grade_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the type as well as the still-empty list; rows arrive later through
        // setNewData.
        levelInfoAdapter = new LevelInfoAdapter(R.layout.item_my_grade, mList, type);
        levelInfoAdapter.openLoadAnimation();
        rv_my_grade_list.setAdapter(levelInfoAdapter);
    }

    @Override
    protected void initData() {
        getLevel();

    }

    /**
     * One request per fragment start; the callback updates the list, texts, images and progress
     * bar together.
     */
    private void getLevel() {
        EasyHttp.post(this)
                .api(new LevelApi()
                        .setType(type))
                .request(new HttpCallback<HttpData<LevelInfoBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<LevelInfoBean> result) {
                        // Nothing changes when data is null; otherwise the level list replaces the
                        // adapter's rows before the header views are filled.
                        if (result.getData() != null) {
                            levelInfoAdapter.setNewData(result.getData().getLevelinfo());
                            // Exact, case-sensitive match: "Wealth" or any other value goes to the
                            // charm branch.
                            if (type.equals("wealth")) {
                                tv_my_grade_title.setText("财富等级对应消耗表");
                                // levelinfo is indexed by the user's level; the line is skipped when
                                // it holds no entry there. The remaining amount is max_needexp minus
                                // the parsed wealth_exp, printed as a double: max 1000 and "250"
                                // give "750.0".
                                if (result.getData().getUserlevel().getLevel() < result.getData().getLevelinfo().size()) {
                                    String diffStr = result.getData().getLevelinfo().get(result.getData().getUserlevel().getLevel()).getName() + "级，还需要能量"
                                            + (result.getData().getUserlevel().getMax_needexp() - Double.parseDouble(result.getData().getUserlevel().getWealth_exp()));
                                    tv_my_grade_content.setText("距财富" + diffStr);
                                }
                                GlideApp.with(getActivity()).load(result.getData().getUserlevel().getImages()).circleCrop().into(iv_me_grade_img);
                                // The current level icon is looked up by the level converted to a
                                // string.
                                iv_me_grade_this_img.setImageResource(ConstantUtils.getWealth(result.getData().getUserlevel().getLevel() + ""));
                                // Integer addition runs before the string concatenation, so at
                                // level 3 the next icon is looked up with "4", not "31".
                                iv_me_grade_next_img.setImageResource(ConstantUtils.getWealth(result.getData().getUserlevel().getLevel() + 1 + ""));
                                // Experience is parsed from text, divided by max_needexp, scaled
                                // and truncated: 250 of 1000 gives 25. Text that is not a number
                                // makes parseDouble throw NumberFormatException.
                                int progress = (int) (Double.parseDouble(result.getData().getUserlevel().getWealth_exp()) / result.getData().getUserlevel().getMax_needexp() * 100);
                                pb_update_progress.setProgress(progress);
                            } else {
                                tv_my_grade_title.setText("魅力等级对应消耗表");
                                // Same bound check as the wealth branch, with charm_exp used for
                                // the remaining amount.
                                if (result.getData().getUserlevel().getLevel() < result.getData().getLevelinfo().size()) {
                                    String diffStr = result.getData().getLevelinfo().get(result.getData().getUserlevel().getLevel()).getName() + "级，还需要能量"
                                            + (result.getData().getUserlevel().getMax_needexp() - Double.parseDouble(result.getData().getUserlevel().getCharm_exp()));
                                    tv_my_grade_content.setText("距魅力" + diffStr);
                                }
                                GlideApp.with(getActivity()).load(result.getData().getUserlevel().getImages()).circleCrop().into(iv_me_grade_img);
                                iv_me_grade_this_img.setImageResource(ConstantUtils.getCharm(result.getData().getUserlevel().getLevel() + ""));
                                // The next charm icon uses the same level-plus-one evaluation as
                                // the wealth branch.
                                iv_me_grade_next_img.setImageResource(ConstantUtils.getCharm(result.getData().getUserlevel().getLevel() + 1 + ""));
                                // Charm progress is computed as for wealth, and the cast
                                // truncates: 999 of 1000 gives 99.
                                int progress = (int) (Double.parseDouble(result.getData().getUserlevel().getCharm_exp()) / result.getData().getUserlevel().getMax_needexp() * 100);
                                pb_update_progress.setProgress(progress);
                            }

                        }

                    }
                });
    }
}
