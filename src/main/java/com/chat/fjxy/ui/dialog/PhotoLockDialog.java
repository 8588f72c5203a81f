package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.ui.adapter.PhotoLockAdapter;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for locking the album behind a price: one of the offered prices is picked and
 * confirmed. The close button and back cancel the dialog, so the caller's cancel listener runs;
 * confirming only dismisses it.
 */
public class PhotoLockDialog extends Dialog {

    private final List<String> mPrices;
    private PhotoLockAdapter photoLockAdapter;
    private PhotoLockListener photoLockListener;
    /** -1 until a price is tapped. */
    private int mPosition = -1;

    /**
     * prices may still be null when the price request has not answered; the sheet is then empty.
     */
    public PhotoLockDialog(@NonNull Context context, int themeResId, List<String> prices) {
        super(context, themeResId);
        mPrices = prices == null ? new ArrayList<>() : prices;
    }

    public void setPhotoLockListener(PhotoLockListener listener) {
        this.photoLockListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_lock);
        RecyclerView priceRv = findViewById(R.id.rv_photo_lock_price);
        priceRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        photoLockAdapter = new PhotoLockAdapter(R.layout.item_photo_lock, mPrices);
        priceRv.setAdapter(photoLockAdapter);
        photoLockAdapter.setOnItemClickListener((adapter, view, position) -> {
            mPosition = position;
            photoLockAdapter.setmPosition(position);
        });

        findViewById(R.id.iv_photo_lock_close).setOnClickListener(v -> cancel());
        findViewById(R.id.tv_photo_lock_commit).setOnClickListener(v -> {
            if (mPosition < 0) {
                ToastUtils.show(R.string.photo_lock_choose);
                return;
            }
            dismiss();
            if (photoLockListener != null) {
                photoLockListener.lock(mPrices.get(mPosition));
            }
        });

        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimations);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    public interface PhotoLockListener {

        /** 选定解锁价格后回调 */
        void lock(String price);
    }
}
