package com.yy.base.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.ToastUtils;

/**
 * A copy entry carried by a ShareRequest: a click puts getCopyText() on the clipboard and says so.
 */
public abstract class ShareCopyItem implements View.OnClickListener {

    public abstract String getCopyText();

    @Override
    public void onClick(View view) {
        Context context = view != null ? view.getContext() : RuntimeContext.sApplicationContext;
        copyToClipboard(context, getCopyText());
    }

    /** Copies a non-empty text and shows "已复制到剪贴板". */
    static void copyToClipboard(Context context, String text) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText("share", text));
        ToastUtils.showToast(context, "已复制到剪贴板", Toast.LENGTH_SHORT);
    }
}
