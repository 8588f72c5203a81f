/*
 * Shows one NumberPicker wheel in a full-width bottom sheet. The constructor turns a null list or
 * unit into empty values. onCreate builds the displayed labels from them and starts the wheel in
 * the middle, and confirm maps the wheel's index back to the plain list entry. setTitle reaches a
 * view found in onCreate, so it must come after show().
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chat.fjxy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with one wheel over a list of values, each shown with a unit suffix (e.g. "170cm").
 * Confirm reports the bare value ("170"); with an empty list it reports "".
 */
public class SingleSelectDialog extends Dialog {

    private final List<String> mList;
    private final String mUnit;
    /**
     * Set in onCreate and used by setTitle, so it is null before the dialog is shown.
     */
    private TextView single_select_title;
    private NumberPicker single_select_picker;
    private SelectCommitListener selectCommitListener;

    /**
     * list may still be null while it loads; unit may be empty.
     */
    public SingleSelectDialog(@NonNull Context context, int themeResId, List<String> list, String unit) {
        super(context, themeResId);
        mList = list == null ? new ArrayList<>() : list;
        // A null unit becomes "" so the labels below do not read, for example, "170null", which is
        // what Java string concatenation makes of null.
        mUnit = unit == null ? "" : unit;
    }

    public void setSelectCommitListener(SelectCommitListener listener) {
        this.selectCommitListener = listener;
    }

    /**
     * Call after show().
     */
    public void setTitle(String title) {
        single_select_title.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_select);
        single_select_title = findViewById(R.id.tv_single_select_title);
        single_select_picker = findViewById(R.id.np_single_select);

        if (mList.isEmpty()) {
            // With nothing to pick the wheel is hidden; confirm still works and takes the
            // empty-list branch.
            single_select_picker.setVisibility(View.GONE);
        } else {
            String[] shown = new String[mList.size()];
            for (int i = 0; i < mList.size(); i++) {
                // Each label is the value plus the unit, for example "60" and "kg" give "60kg".
                // The list itself is left unchanged.
                shown[i] = mList.get(i) + mUnit;
            }
            single_select_picker.setMinValue(0);
            // With a minimum of 0 and a maximum of length - 1, the wheel's value is an index into
            // both shown and mList; for example, 4 entries give values 0 to 3 and a start of 4 / 2
            // = 2.
            single_select_picker.setMaxValue(shown.length - 1);
            single_select_picker.setDisplayedValues(shown);
            // Turns off wrap-around, so scrolling stops at the first and last values instead of
            // cycling.
            single_select_picker.setWrapSelectorWheel(false);
            // Starts in the middle of the list, e.g. 170 in a 140-200 height list.
            single_select_picker.setValue(shown.length / 2);
        }

        findViewById(R.id.tv_single_select_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_single_select_confirm).setOnClickListener(v -> {
            dismiss();
            if (selectCommitListener != null) {
                // getValue() is the index set up above, so mList.get returns the entry without the
                // unit.
                selectCommitListener.selectContent(mList.isEmpty() ? "" : mList.get(single_select_picker.getValue()));
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimations);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    public interface SelectCommitListener {

        /** 确认选择，selectContent 为不带单位的值 */
        void selectContent(String selectContent);
    }
}
