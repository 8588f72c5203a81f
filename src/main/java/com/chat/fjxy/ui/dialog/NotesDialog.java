/*
 * A plain Dialog whose views exist only after onCreate runs on first show; the confirm handler
 * reads the field at click time and checks it before anything else. The listener can be set before
 * or after show, since it is looked up only when confirm is tapped.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.chat.fjxy.R;
import com.hjq.toast.ToastUtils;

/**
 * Asks for a note name for another user. Confirm hands the trimmed name to the listener and
 * closes; an empty name is refused with a toast.
 */
public class NotesDialog extends Dialog {

    private EditText notes_et;
    private OnNotesListener onNotesListener;

    public NotesDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnNotesListener(OnNotesListener listener) {
        this.onNotesListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notes);
        notes_et = findViewById(R.id.et_notes_name);

        // Cancel closes without calling the listener.
        findViewById(R.id.tv_notes_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_notes_confirm).setOnClickListener(v -> {
            // Trimming makes whitespace-only input count as empty, e.g. "  " is refused while "
            // Tom " is passed on as "Tom".
            String nick = notes_et.getText().toString().trim();
            if (TextUtils.isEmpty(nick)) {
                ToastUtils.show(R.string.notes_empty);
                // The dialog stays open so the user can correct the entry.
                return;
            }
            dismiss();
            if (onNotesListener != null) {
                onNotesListener.result(nick);
            }
        });

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    public interface OnNotesListener {

        /** 备注名输入完成 */
        void result(String nick);
    }
}
