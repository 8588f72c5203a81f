/*
 * Centred, non-cancelable notice that shows a level image and recolours its OK button according to
 * a recharge amount given as a string. The themed constructor parses the amount once, and onCreate
 * reads it to pick one of three tiers. The OK button is the only way to close the dialog.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chat.fjxy.R;
import com.hjq.shape.view.ShapeTextView;

public class RechargeTipsDialog extends Dialog {

    private ImageView mRechargeTipsLevelIv;
    private ShapeTextView mRechargeTipsOkSt;
    /**
     * Holds the parsed amount. It stays 0.0 with the other constructors, and then no tier branch
     * in onCreate runs, so the layout's default image and button background remain.
     */
    private double wealth_exp;

    public RechargeTipsDialog(@NonNull Context context) {
        super(context);
    }

    public RechargeTipsDialog(@NonNull Context context, int themeResId,String wealth_exp) {
        super(context, themeResId);
        // Throws NumberFormatException if the string is not a number.
        this.wealth_exp = Double.parseDouble(wealth_exp);
    }

    protected RechargeTipsDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recharge_tips);

        mRechargeTipsLevelIv = findViewById(R.id.recharge_tips_level_iv);
        mRechargeTipsOkSt = findViewById(R.id.recharge_tips_ok_st);

        // Tier by amount: for example, 50000 takes the first image and colour, 150000 the second,
        // and 500000 the third. Each branch sets a solid colour on the ShapeTextView's drawable
        // builder and applies it with intoBackground.
        if (wealth_exp > 30000 && wealth_exp < 100000) {
            mRechargeTipsLevelIv.setImageResource(R.mipmap.p_wenxints1);
            mRechargeTipsOkSt.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFA6F62B")).intoBackground();
        } else if (wealth_exp > 100000 && wealth_exp < 300000) {
            mRechargeTipsLevelIv.setImageResource(R.mipmap.p_wenxints2);
            mRechargeTipsOkSt.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFFDA61C")).intoBackground();
        } else if (wealth_exp > 300000) {
            mRechargeTipsLevelIv.setImageResource(R.mipmap.p_wenxints3);
            mRechargeTipsOkSt.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFF63F61")).intoBackground();
        }
        findViewById(R.id.recharge_tips_ok_st).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        // Back presses and outside taps are ignored, so the dialog is dismissed only through the
        // OK button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        window.setWindowAnimations(R.style.DialogAnimations);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

    }


}
