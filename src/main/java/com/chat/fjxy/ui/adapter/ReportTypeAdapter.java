/*
 * Lists report reasons as selectable labels, one text view per row. Each row's background follows
 * the bean's select flag, so flipped flags show only once the rows are rebound.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.http.api.ReportReasonApi;

public class ReportTypeAdapter extends AppAdapter<ReportReasonApi.Bean> {

    public ReportTypeAdapter(Context context) {
        super(context);
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextView mType;

        private ViewHolder(){
            super(R.layout.item_report_type);
            mType = findViewById(R.id.tv_report_type);
        }

        @Override
        public void onBindView(int position) {
            // Both branches set a background so that a reused holder drops the previous row's
            // highlight.
            if(getItem(position).getSelect()){
                mType.setBackgroundResource(R.drawable.shape_df5_10_sou);
            }else{
                mType.setBackgroundResource(R.drawable.shape_gray_15);
            }
            mType.setText(getItem(position).getName());
        }
    }

    @Override
    public ReportTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportTypeAdapter.ViewHolder();
    }
}
