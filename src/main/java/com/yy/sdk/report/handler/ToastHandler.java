/*
 * Shows validation toasts on the main thread. showToast stores the context and sends a message
 * carrying one of the MSG codes, and handleMessage maps that code to a fixed text. Toasts appear
 * only while Logger.debugMode is true. The context field is shared, so a message handled after a
 * newer showToast call uses the newer context.
 */
package com.yy.sdk.report.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.yy.sdk.log.Logger;

public class ToastHandler extends Handler {

    public static final int MSG_PRODUCT_NULL = 1;
    public static final int MSG_EVENT_ID_NULL = 2;
    public static final int MSG_SESSION_ID_NULL = 3;
    public static final int MSG_DATA_TYPE_NULL = 4;
    public static final int MSG_CHANNEL_NULL = 5;
    public static final int MSG_EXTERNAL_RESOURCE_NULL = 6;
    private Context context;

    public ToastHandler() {
        // Bound to the main looper so that toasts are shown on the UI thread, whatever thread
        // calls showToast.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The flag is checked when the message is handled, so its value at that moment decides
        // whether a toast is shown.
        if (!Logger.debugMode) {
            return;
        }
        switch (msg.what) {
            case MSG_PRODUCT_NULL:
                Toast.makeText(context, "Product cannot be null", Toast.LENGTH_LONG).show();
                break;
            case MSG_EVENT_ID_NULL:
                Toast.makeText(context, "EventId cannot be null", Toast.LENGTH_LONG).show();
                break;
            case MSG_SESSION_ID_NULL:
                Toast.makeText(context, "SessionId cannot be null", Toast.LENGTH_LONG).show();
                break;
            case MSG_DATA_TYPE_NULL:
                Toast.makeText(context, "DataType cannot be null", Toast.LENGTH_LONG).show();
                break;
            case MSG_CHANNEL_NULL:
                Toast.makeText(context, "Channel cannot be null", Toast.LENGTH_LONG).show();
                break;
            case MSG_EXTERNAL_RESOURCE_NULL:
                Toast.makeText(context, "ExternalResource cannot be null", Toast.LENGTH_LONG).show();
                break;
            // Codes outside 1 to 6 show nothing.
            default:
                break;
        }
    }

    public void showToast(Context context, int msgCode) {
        this.context = context;
        this.sendEmptyMessage(msgCode);
    }
}
