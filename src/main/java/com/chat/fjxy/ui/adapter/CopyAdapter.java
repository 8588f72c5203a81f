/*
 * Shows ten copies of the copy_item layout and binds no data to them.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;

public final class CopyAdapter extends AppAdapter<String> {

    public CopyAdapter(@NonNull Context context) {
        super(context);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    @Override
    public int getItemCount(){
        // The row count is fixed at 10, whatever data is set, and onBindView leaves each row as
        // inflated.
        return 10;
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private ViewHolder() {
            super(R.layout.copy_item);

        }


        @Override
        public void onBindView(int position) {

        }
    }
}
