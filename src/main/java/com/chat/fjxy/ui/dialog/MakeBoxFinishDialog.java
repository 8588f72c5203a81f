/*
 * Shows a centered result dialog with message text, a confirm button and a close icon, and passes
 * both taps to a MakeBoxFinishListener. Neither tap dismisses the dialog itself; the listener's
 * finish or close decides that. The views are looked up in onCreate, so setContent and
 * setConfirmText only work once the dialog has been shown.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chat.fjxy.R;

public class MakeBoxFinishDialog extends Dialog {
    private AppCompatTextView tv_real_certification_commit;
    private AppCompatImageView dismiss;
    private AppCompatTextView contentTv;

    public interface MakeBoxFinishListener{
        void finish();
        void close();
    }

    /**
     * Both click handlers use this without a null check, so it must be set before the user can
     * tap.
     */
    private MakeBoxFinishListener makeBoxFinishListener;

    public void setMakeBoxFinishListener(MakeBoxFinishListener makeBoxFinishListener) {
        this.makeBoxFinishListener = makeBoxFinishListener;
    }

    public MakeBoxFinishDialog(@NonNull Context context) {
        super(context);
    }

    public MakeBoxFinishDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MakeBoxFinishDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setContent(String content){
        contentTv.setText(content);
    }

    public void setConfirmText(String text){
        tv_real_certification_commit.setText(text);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_make_box_finish);

        tv_real_certification_commit = findViewById(R.id.tv_real_certification_commit);
        dismiss = findViewById(R.id.dismiss);
        contentTv = findViewById(R.id.content);
        tv_real_certification_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeBoxFinishListener.finish();
            }
        });

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeBoxFinishListener.close();
            }
        });
        Window window = getWindow();
        // Back presses and taps outside still dismiss the dialog without calling either listener
        // method.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The animation and centered gravity are applied to the window's existing attributes after
        // setContentView.
        window.setWindowAnimations(R.style.DialogAnimations);  //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
}
