/*
 * A bottom dialog with two entries, each of which closes the dialog and opens either
 * DynamicAddActivity or ActivitiesAddActivity. The Builder sets the layout, the bottom animation
 * style and the gravity, and it registers both entry views so their taps reach onClick.
 */
package com.chat.fjxy.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.chat.fjxy.R;
import com.chat.fjxy.action.ToastAction;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.ui.activity.ActivitiesAddActivity;
import com.chat.fjxy.ui.activity.DynamicAddActivity;

public class IssueDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements ToastAction {

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_issue);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);

            setOnClickListener(R.id.tv_issue_release_dyn,R.id.tv_issue_release_action);

        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_issue_release_dyn){
                // dismiss runs first so the dialog is gone before the new activity starts, and a
                // click on any other id does nothing.
                dismiss();
                startActivity(DynamicAddActivity.class);
            }else if (id == R.id.tv_issue_release_action){
                dismiss();
                startActivity(ActivitiesAddActivity.class);
            }
        }
    }
}
