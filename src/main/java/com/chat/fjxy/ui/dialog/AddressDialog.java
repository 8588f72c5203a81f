/*
 * Chains three NumberPicker wheels. The constructor loads the province list once and then calls
 * onProvinceChanged, which refills the city wheel and, through onCityChanged, the area wheel.
 * mCities and mAreas mirror what is shown, and on confirm they turn wheel indexes back into names.
 * An unreadable asset leaves every wheel with one blank entry, and confirm then calls no listener.
 */
package com.chat.fjxy.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.ui.bean.AddressBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with province, city and area wheels, read from the bundled province.json asset (the
 * same data CityNameDialog uses). Changing a province or city refills the wheels below it.
 */
public final class AddressDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final NumberPicker mProvinceView;
        private final NumberPicker mCityView;
        private final NumberPicker mAreaView;

        /**
         * Loaded once and never replaced; index i matches value i of the province wheel.
         */
        private final List<AddressBean.ProvinceBean> mProvinces;
        /**
         * Replaced on each province change and read again in onClick to map the city wheel's value
         * to a name.
         */
        private List<AddressBean.ProvinceBean.ChildrenBeanX> mCities = new ArrayList<>();
        private List<AddressBean.ProvinceBean.ChildrenBeanX.ChildrenBean> mAreas = new ArrayList<>();

        /**
         * Set by setIgnoreArea; the area wheel is still refilled and only its value is dropped on
         * confirm.
         */
        private boolean mIgnoreArea;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_address);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);

            mTitleView = findViewById(R.id.tv_address_title);
            mProvinceView = findViewById(R.id.np_address_province);
            mCityView = findViewById(R.id.np_address_city);
            mAreaView = findViewById(R.id.np_address_area);
            setOnClickListener(R.id.tv_address_cancel, R.id.tv_address_confirm);

            mProvinces = readProvinces(context);
            List<String> names = new ArrayList<>();
            for (AddressBean.ProvinceBean province : mProvinces) {
                names.add(province.getName());
            }
            fill(mProvinceView, names);
            mProvinceView.setOnValueChangedListener((picker, oldVal, newVal) -> onProvinceChanged());
            mCityView.setOnValueChangedListener((picker, oldVal, newVal) -> onCityChanged());
            // Fills the city and area wheels for the first province; without it they stay empty
            // until the province wheel moves.
            onProvinceChanged();
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        /**
         * Picks down to the city only; the area wheel is hidden and the listener gets an empty
         * area.
         */
        public Builder setIgnoreArea() {
            mIgnoreArea = true;
            mAreaView.setVisibility(View.GONE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        private void onProvinceChanged() {
            // An empty province list or a province without children gives an empty city list,
            // which shows one blank entry.
            mCities = mProvinces.isEmpty() || mProvinces.get(mProvinceView.getValue()).getChildren() == null
                    ? new ArrayList<>() : mProvinces.get(mProvinceView.getValue()).getChildren();
            List<String> names = new ArrayList<>();
            for (AddressBean.ProvinceBean.ChildrenBeanX city : mCities) {
                names.add(city.getName());
            }
            fill(mCityView, names);
            // fill resets the city wheel to 0 with setValue, which does not fire its listener, so
            // the areas are refreshed here by hand.
            onCityChanged();
        }

        private void onCityChanged() {
            mAreas = mCities.isEmpty() || mCities.get(mCityView.getValue()).getChildren() == null
                    ? new ArrayList<>() : mCities.get(mCityView.getValue()).getChildren();
            List<String> names = new ArrayList<>();
            for (AddressBean.ProvinceBean.ChildrenBeanX.ChildrenBean area : mAreas) {
                names.add(area.getName());
            }
            fill(mAreaView, names);
        }

        /**
         * Replaces a wheel's entries and goes back to the first. The displayed values are cleared
         * before the range changes, as NumberPicker requires.
         */
        private static void fill(NumberPicker picker, List<String> names) {
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            // Three names give the range 0..2; no names give 0..0.
            picker.setMaxValue(Math.max(0, names.size() - 1));
            // An empty list gets one blank label so that slot 0 has text to show.
            picker.setDisplayedValues(names.isEmpty() ? new String[]{""} : names.toArray(new String[0]));
            picker.setValue(0);
            // Set last because changing the range can reset wrapping.
            picker.setWrapSelectorWheel(false);
        }

        /**
         * Returns an empty list, never null, on a read error or a missing province key, so callers
         * need only isEmpty checks.
         */
        private static List<AddressBean.ProvinceBean> readProvinces(Context context) {
            StringBuilder builder = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("province.json"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
            AddressBean bean = new Gson().fromJson(builder.toString(), AddressBean.class);
            // fromJson returns null for empty input, so a null bean and a null list both fall back
            // to an empty list.
            return bean == null || bean.getProvince() == null ? new ArrayList<>() : bean.getProvince();
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_address_confirm) {
                dismiss();
                // Without provinces, indexing mProvinces would throw, so the dialog closes without
                // reporting.
                if (mListener == null || mProvinces.isEmpty()) {
                    return;
                }
                String province = mProvinces.get(mProvinceView.getValue()).getName();
                // Empty lists give "" instead of an index, e.g. a province without cities reports
                // city "" and area "".
                String city = mCities.isEmpty() ? "" : mCities.get(mCityView.getValue()).getName();
                // With setIgnoreArea set, the area is "" even though mAreas still holds the
                // current city's areas.
                String area = mIgnoreArea || mAreas.isEmpty() ? "" : mAreas.get(mAreaView.getValue()).getName();
                mListener.onSelected(getDialog(), province, city, area);
            } else if (id == R.id.tv_address_cancel) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    /**
     * Only onSelected must be implemented; onCancel defaults to doing nothing.
     */
    public interface OnListener {

        /**
         * 选择完地区后回调；忽略地区时 area 为空字符串
         */
        void onSelected(BaseDialog dialog, String province, String city, String area);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
