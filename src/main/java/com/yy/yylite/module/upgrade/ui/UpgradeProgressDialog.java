/*
 * Progress dialog built on the forced-update progress layout. init inflates the layout, fills in
 * the title and content, and keeps references to the progress bar and percent label, which
 * setProgress then updates. setProgress must be called only after init, because both views are
 * null until then.
 */
package com.yy.yylite.module.upgrade.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.framework.core.ui.dialog.BaseDialog;
import com.yy.yylite.R;

public class UpgradeProgressDialog implements BaseDialog {

    private boolean cancelable;
    private CharSequence title;
    private CharSequence content;
    private TextView progressPercent;
    private ProgressBar progressBar;

    public UpgradeProgressDialog(CharSequence title, CharSequence content, boolean cancelable) {
        this.title = title;
        this.content = content;
        this.cancelable = cancelable;
    }


    @Override
    public void init(final Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window dialogWindow = dialog.getWindow();
        // The layout has no buttons wired here, so when cancelable is false the dialog can only be
        // closed by code.
        dialogWindow.setContentView(R.layout.layout_forceupdate_progress_dialog);

        TextView titleTextView = (TextView) dialogWindow.findViewById(com.yy.base.R.id.title);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        titleTextView.setMovementMethod(new ScrollingMovementMethod());
        TextView contentTextView = (TextView) dialogWindow.findViewById(R.id.content);
        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(content);
        }
        contentTextView.setMovementMethod(new ScrollingMovementMethod());
        progressBar = (ProgressBar) dialogWindow.findViewById(R.id.download_progress);
        progressPercent = (TextView) dialogWindow.findViewById(R.id.progress_percent);

    }

    /**
     * Takes a whole percentage. The label shows it with a percent sign, so 42 becomes "42%", while
     * the bar gets the same raw value, measured against the maximum set in its layout.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        String percent = progress + "%";
        progressPercent.setText(percent);
    }

    @Override
    public int getId() {
        // The fixed id 101 sets this dialog apart from UpgradeDialog's 100.
        return 101;
    }
}
