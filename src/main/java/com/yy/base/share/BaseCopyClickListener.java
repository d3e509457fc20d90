package com.yy.base.share;

import android.content.Context;
import android.view.View;

import com.yy.base.env.RuntimeContext;

/**
 * The "copy link" item of a share panel: a click puts makeCopyText() on the clipboard and says so.
 */
public abstract class BaseCopyClickListener implements View.OnClickListener {

    public abstract String makeCopyText();

    @Override
    public void onClick(View v) {
        Context context = v != null ? v.getContext() : RuntimeContext.sApplicationContext;
        ShareCopyItem.copyToClipboard(context, makeCopyText());
    }
}
