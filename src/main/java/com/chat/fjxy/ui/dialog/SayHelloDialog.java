/*
 * Lists greeting phrases in a vertical RecyclerView inside a full-width bottom sheet. The caller
 * supplies the list through the constructor and the listener through a setter. onCreate wires up
 * the adapter and the add button. Each click first dismisses and then calls the listener; when no
 * listener is set, a click only closes the sheet.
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
import com.chat.fjxy.http.api.WordSayApi;
import com.chat.fjxy.ui.adapter.HelloListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of the user's greeting phrases. Tapping one sends it through the listener; the add
 * button leads to writing a new phrase. Both close the sheet.
 */
public class SayHelloDialog extends Dialog {

    /**
     * The same list object goes to the adapter, so a click position indexes both. It is never null
     * after the constructor.
     */
    private final List<WordSayApi.Bean> mHelloList;
    private OnSelectHelloListener onSelectHelloListener;

    public SayHelloDialog(@NonNull Context context, int themeResId, List<WordSayApi.Bean> helloList) {
        super(context, themeResId);
        // A null list becomes an empty one, so the adapter and get() below always have a list to
        // work on. The sheet then shows no phrases and only the add button acts.
        mHelloList = helloList == null ? new ArrayList<>() : helloList;
    }

    public void setOnSelectHelloListener(OnSelectHelloListener listener) {
        this.onSelectHelloListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_say_hello);
        RecyclerView helloRv = findViewById(R.id.rv_say_hello_list);
        helloRv.setLayoutManager(new LinearLayoutManager(getContext()));
        HelloListAdapter helloListAdapter = new HelloListAdapter(mHelloList);
        helloRv.setAdapter(helloListAdapter);
        helloListAdapter.setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            if (onSelectHelloListener != null) {
                // getCont() gives the phrase text that is passed on. The position comes from the
                // adapter built over mHelloList.
                onSelectHelloListener.say(mHelloList.get(position).getCont());
            }
        });
        findViewById(R.id.tv_say_hello_add).setOnClickListener(v -> {
            dismiss();
            if (onSelectHelloListener != null) {
                onSelectHelloListener.add();
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimations);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    public interface OnSelectHelloListener {

        /** 发送选中的招呼语 */
        void say(String message);

        /** 添加招呼语 */
        void add();
    }
}
