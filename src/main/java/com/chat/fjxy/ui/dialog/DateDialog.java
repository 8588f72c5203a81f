package com.chat.fjxy.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.BaseDialog;

import java.util.Calendar;

/**
 * Bottom sheet with year, month and day wheels. The listener gets the picked date with a 1-based
 * month, e.g. 2002, 3, 7 for 7 March 2002. The day wheel follows the length of the picked month.
 */
public final class DateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /** Without a start year, the wheel reaches back this many years, for birthdays. */
        private static final int DEFAULT_YEARS_BACK = 100;

        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final NumberPicker mYearView;
        private final NumberPicker mMonthView;
        private final NumberPicker mDayView;

        private OnListener mListener;

        /**
         * Years run from 100 years ago to this year.
         */
        public Builder(Context context) {
            this(context, Calendar.getInstance().get(Calendar.YEAR) - DEFAULT_YEARS_BACK,
                    Calendar.getInstance().get(Calendar.YEAR));
        }

        /**
         * Years run from startYear to next year, for dates still ahead such as an activity's day.
         */
        public Builder(Context context, int startYear) {
            this(context, startYear, Calendar.getInstance().get(Calendar.YEAR) + 1);
        }

        private Builder(Context context, int startYear, int endYear) {
            super(context);
            setContentView(R.layout.dialog_date);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);

            mTitleView = findViewById(R.id.tv_date_title);
            mCancelView = findViewById(R.id.tv_date_cancel);
            mConfirmView = findViewById(R.id.tv_date_confirm);
            mYearView = findViewById(R.id.np_date_year);
            mMonthView = findViewById(R.id.np_date_month);
            mDayView = findViewById(R.id.np_date_day);
            setOnClickListener(R.id.tv_date_cancel, R.id.tv_date_confirm);

            mYearView.setMinValue(startYear);
            mYearView.setMaxValue(Math.max(startYear, endYear));
            mYearView.setWrapSelectorWheel(false);
            mMonthView.setMinValue(1);
            mMonthView.setMaxValue(12);
            mDayView.setMinValue(1);

            NumberPicker.OnValueChangeListener dayFollower = (picker, oldVal, newVal) -> updateDayRange();
            mYearView.setOnValueChangedListener(dayFollower);
            mMonthView.setOnValueChangedListener(dayFollower);

            // Starts on today, clamped into the year range.
            setDate(System.currentTimeMillis());
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        /**
         * Shows a date given as "yyyy-MM-dd", e.g. "2002-01-01". A string in another form leaves
         * the wheels where they are.
         */
        public Builder setDate(String date) {
            String[] parts = date == null ? new String[0] : date.split("-");
            if (parts.length != 3) {
                return this;
            }
            try {
                setDate(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()));
            } catch (NumberFormatException ignored) {
                // not a date; the wheels keep their value
            }
            return this;
        }

        /**
         * Shows the day of the given time in milliseconds.
         */
        public Builder setDate(long millis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Month is 1-based. Values outside a wheel's range are clamped by the wheel.
         */
        private void setDate(int year, int month, int day) {
            mYearView.setValue(year);
            mMonthView.setValue(month);
            updateDayRange();
            mDayView.setValue(day);
        }

        /**
         * Sets the last day to the length of the picked month, e.g. 29 for February 2024.
         */
        private void updateDayRange() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(mYearView.getValue(), mMonthView.getValue() - 1, 1);
            mDayView.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_date_confirm) {
                dismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), mYearView.getValue(), mMonthView.getValue(), mDayView.getValue());
                }
            } else if (id == R.id.tv_date_cancel) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    public interface OnListener {

        /**
         * 选择完日期后回调，month 从 1 开始
         */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
