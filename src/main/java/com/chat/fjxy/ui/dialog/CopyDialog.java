package com.chat.fjxy.ui.dialog;

import android.content.Context;

import com.chat.fjxy.app.BaseDialog;

/**
 * Template dialog. Only its Builder type is used, as the type argument of other dialogs' builders.
 */
public final class CopyDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }
    }
}
