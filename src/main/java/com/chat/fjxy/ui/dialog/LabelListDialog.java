/*
 * Shows a bottom dialog listing tags in a wrapping flow layout, lets the user toggle each tag on
 * or off, and reports the chosen tags as one comma-separated string. The tag list comes in through
 * the three-argument constructor and is handed to the adapter. The select flags toggled on click
 * are therefore the ones the commit button reads. The caller registers a LabelSelectResultListener
 * and calls show(), and may call setTitle only after onCreate has run.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.GetTagsApi;
import com.chat.fjxy.other.FlowTagRecyclerViewItemDecoration;
import com.chat.fjxy.ui.adapter.HerLabelListAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class LabelListDialog extends Dialog {
    private RecyclerView label_rv;
    private HerLabelListAdapter labelListAdapter;
    private TextView label_commit_tv,label_title_tv;

    private List<String>mList;
    private Context mContext;
    /**
     * Tag beans shown and toggled in place; onCreate needs this non-null, and only the
     * three-argument constructor sets it.
     */
    private List<GetTagsApi.Bean>allTagsBean;
    /**
     * Rebuilt on each commit tap, and ends with a trailing comma until it is trimmed.
     */
    private String result="";


    public void setLabelSelectResultListener(LabelSelectResultListener labelSelectResultListener) {
        this.labelSelectResultListener = labelSelectResultListener;
    }

    private LabelSelectResultListener labelSelectResultListener;
    public LabelListDialog(Context context) {
        super(context);
    }

    public LabelListDialog(@NonNull Context context, int themeResId, List<GetTagsApi.Bean> allTagsBean) {
        super(context, themeResId);
        this.mContext = context;
        this.allTagsBean = allTagsBean;
    }

    protected LabelListDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public interface LabelSelectResultListener{
        void selectResult(String result);
    }
    /**
     * Only works after onCreate, since label_title_tv is looked up there.
     */
    public void setTitle(String title){
        label_title_tv.setText(title);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_label_list);
        label_rv = findViewById(R.id.label_rv);
        label_commit_tv = findViewById(R.id.label_commit_tv);
        label_title_tv = findViewById(R.id.label_title_tv);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        //设置主轴排列方式
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        label_rv.setLayoutManager(flexboxLayoutManager);
        // Clears every tag's select flag so the dialog opens with nothing chosen, even when the
        // same bean objects were selected before.
        for (int i=0;i<allTagsBean.size();i++){
            allTagsBean.get(i).setSelect(false);
        }
        label_rv.addItemDecoration(new FlowTagRecyclerViewItemDecoration(25));
        labelListAdapter = new HerLabelListAdapter(R.layout.item_label_list,allTagsBean);
        label_rv.setAdapter(labelListAdapter);
        labelListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped tag's flag and redraws just that row, so the adapter shows the
                // new state without rebinding the whole list.
                if (((GetTagsApi.Bean) adapter.getData().get(position)).getSelect()){
                    ((GetTagsApi.Bean) adapter.getData().get(position)).setSelect(false);
                }else {
                    ((GetTagsApi.Bean) adapter.getData().get(position)).setSelect(true);
                }
                adapter.notifyItemChanged(position);
            }
        });

        label_commit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (labelSelectResultListener != null){
                    // Reset so picks from an earlier tap are not appended a second time.
                    result = "";
                    for (int i=0;i<allTagsBean.size();i++){
                        if (allTagsBean.get(i).getSelect()){
                            result += allTagsBean.get(i).getContent()+",";
                        }
                    }
                    // With tags "A" and "C" selected, result is "A,C," and the substring drops the
                    // last comma to give "A,C". With none selected the listener is not called,
                    // though the dialog still closes.
                    if (!TextUtils.isEmpty(result)){
                        labelSelectResultListener.selectResult(result.substring(0,result.length()-1));
                    }
                }
                // Runs whether or not a listener is set, so the commit button always closes the
                // dialog.
                dismiss();
            }
        });

        Window window = getWindow();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.DialogAnimations);  //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the window to the bottom edge and stretches it to full screen width.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
}
