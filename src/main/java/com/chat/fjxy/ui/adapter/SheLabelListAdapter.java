package com.chat.fjxy.ui.adapter;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Her tags on the chat screen's profile card; plain text tags bound like LabelListAdapter.
 */
public class SheLabelListAdapter extends LabelListAdapter {

    public SheLabelListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }
}
