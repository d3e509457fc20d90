package com.yy.webservice.js.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * The page's pending file request: the WebChromeClient keeps the callback the page is waiting on,
 * opens a chooser for the accepted types, and hands the picked file (or nothing, when the pick is
 * cancelled) back to the page from the hosting screen's onActivityResult.
 */
public class UploadMessage {

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageAboveL;

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        mUploadMessage = uploadMessage;
    }

    public void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMessageAboveL) {
        mUploadMessageAboveL = uploadMessageAboveL;
    }

    public Intent openImageChooserActivity(String... acceptTypes) {
        String type = "*/*";
        if (acceptTypes != null) {
            for (String t : acceptTypes) {
                if (t != null && !t.isEmpty()) {
                    type = t;
                    break;
                }
            }
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        return Intent.createChooser(intent, "File Chooser");
    }

    /**
     * Answers the waiting callback once; a result that is not OK answers null, so the page stops
     * waiting.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
        if (mUploadMessageAboveL != null) {
            mUploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadMessageAboveL = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }
}
