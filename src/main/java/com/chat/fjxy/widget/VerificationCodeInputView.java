/*
 * Builds a row of equal-width digit boxes plus one transparent EditText laid over them, which
 * receives all typing. Each text change redraws the boxes from the field's contents through
 * showCode, then calls onInput and, when the text reaches the configured length, onComplete with
 * the code. Making the view visible clears and focuses the field; a tap on the frame outside the
 * field focuses it and asks for the keyboard.
 */
package com.chat.fjxy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chat.fjxy.R;

/**
 * A row of digit boxes for an SMS code. Typing goes into one hidden field; every change is
 * reported, and a full code is reported once.
 */
public class VerificationCodeInputView extends FrameLayout {

    private final int mLength;
    private final TextView[] mBoxes;
    private final EditText mEditText;
    private OnInputListener mListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInputView);
        // The length comes from the vciv_code_length attribute and is 4 when unset; values below 1
        // become 1, so there is always at least one box.
        mLength = Math.max(1, array.getInt(R.styleable.VerificationCodeInputView_vciv_code_length, 4));
        array.recycle();

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int boxSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mBoxes = new TextView[mLength];
        for (int i = 0; i < mLength; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(ContextCompat.getColor(context, R.color.base_vciv_text));
            box.setBackgroundResource(R.drawable.base_vciv_box);
            // Zero width with weight 1 splits the row equally among the boxes; only the 8 dp gap
            // between boxes is fixed.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, boxSize, 1);
            if (i > 0) {
                params.leftMargin = gap;
            }
            row.addView(box, params);
            mBoxes[i] = box;
        }

        // The field lies over the boxes, invisible but focusable, so taps and the keyboard go to it.
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps the text at the box count, so showCode never gets more characters than
        // boxes, and pasting a longer code keeps its first digits.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLength)});
        mEditText.setBackground(null);
        mEditText.setCursorVisible(false);
        // With a transparent text colour and zero alpha, nothing of the field itself is drawn; the
        // boxes show the digits.
        mEditText.setTextColor(0);
        mEditText.setAlpha(0f);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, boxSize));

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
                if (mListener == null) {
                    return;
                }
                mListener.onInput();
                // onComplete fires on every change that leaves the text at full length, e.g. again
                // after deleting the last digit and typing another.
                if (s.length() == mLength) {
                    mListener.onComplete(s.toString());
                }
            }
        });
        setOnClickListener(v -> showKeyboard());
        // Initial state: all boxes empty and the first one selected.
        showCode("");
    }

    private void showCode(String code) {
        // Example: length 4 and code "12" fill boxes 0 and 1 and select box 2; a full "1234" keeps
        // box 3 selected.
        for (int i = 0; i < mLength; i++) {
            mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // The box the next digit goes into is marked.
            mBoxes[i].setSelected(i == Math.min(code.length(), mLength - 1));
        }
    }

    private void showKeyboard() {
        mEditText.requestFocus();
        // showSoftInput works on the focused view, so the focus request comes first; without an
        // InputMethodManager nothing is shown.
        InputMethodManager manager = ContextCompat.getSystemService(getContext(), InputMethodManager.class);
        if (manager != null) {
            manager.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The null check covers a call made before the constructor assigns the field. Clearing the
        // text also triggers afterTextChanged, so a listener that is set gets onInput.
        if (visibility == View.VISIBLE && mEditText != null) {
            // Shown when the code has been sent: start empty and ready for typing.
            mEditText.setText("");
            mEditText.requestFocus();
        }
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    public interface OnInputListener {

        /**
         * The code changed (a digit typed or deleted).
         */
        void onInput();

        /**
         * All boxes are filled.
         */
        void onComplete(String content);
    }
}
