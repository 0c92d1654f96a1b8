/*
 * A frameless dialog showing one line of text, used as a loading or notice box;
 * setCancelOnTouchOutside switches outside-touch and back-key cancelling together, and its setters
 * return the dialog for chaining.
 */
package com.valneria.novel.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.valneria.novel.R;

public class ToastDialog extends Dialog {
    private TextView titleView; // 标题
    /**
     * Read by onKeyDown; when false, every key press is consumed, so the back key cannot close the
     * dialog.
     */
    private boolean cancelOnBack = true;

    private ToastDialog(Context context, int theme) {
        super(context, theme);
        init();

    }

    public ToastDialog(Context context) {
        this(context, R.style.NoFrameNoDim_Dialog);

    }

    private void init() {
        // Content is set in the constructor, so setMessage works on a dialog that has not been
        // shown yet.
        this.setContentView(R.layout.dialog_toast);
        titleView = findViewById(R.id.dialogToast_tvLoadInfo);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置标题
     */
    public ToastDialog setMessage(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * 外部点击能否取消
     */
    public ToastDialog setCancelOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        cancelOnBack = cancelable;
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果允许back取消，会默认调用super，否则直接消费按键事件
        return !cancelOnBack || super.onKeyDown(keyCode, event);
    }

}
