/*
 * Shows a list of price options in a full-width bottom sheet. The adapter starts empty in onCreate
 * and is filled later by setPriceList. The order is therefore construct, show (which runs
 * onCreate), then setPriceList. An item click dismisses the sheet and passes that item's diamond
 * count to the optional listener.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.http.api.PriceListApi;
import com.chat.fjxy.ui.adapter.SetPriceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of the prices a user may charge (in diamonds, 0 = free). Tapping one reports its
 * diamonds and closes. The list is set after show().
 */
public class SetPriceDialog extends Dialog {

    /**
     * Created in onCreate and null until then, which is why setPriceList needs the dialog to be
     * shown first.
     */
    private SetPriceAdapter setPriceAdapter;
    private OnSelectPriceListener onSelectPriceListener;

    public SetPriceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnSelectPriceListener(OnSelectPriceListener listener) {
        this.onSelectPriceListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_price);
        RecyclerView priceRv = findViewById(R.id.rv_set_price_list);
        priceRv.setLayoutManager(new LinearLayoutManager(getContext()));
        setPriceAdapter = new SetPriceAdapter(new ArrayList<>());
        priceRv.setAdapter(setPriceAdapter);
        setPriceAdapter.setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            if (onSelectPriceListener != null) {
                // The item is read from the adapter's current data, the list last given to
                // setPriceList, so the position and the item come from the same list.
                onSelectPriceListener.select(setPriceAdapter.getData().get(position).getDiamonds());
            }
        });
        findViewById(R.id.tv_set_price_cancel).setOnClickListener(v -> dismiss());

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimations);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    /**
     * Call after show().
     */
    public void setPriceList(List<PriceListApi.Bean> list) {
        // Replaces the adapter's data, so each call shows the new list in place of the old one.
        setPriceAdapter.setNewData(list);
    }

    public interface OnSelectPriceListener {

        /** 选中的价格（钻石数） */
        void select(int price);
    }
}
