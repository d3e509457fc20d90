/*
 * Receives ShareSDK action results, which may arrive on any thread, re-posts each one to the main
 * looper, then fans it out to one BasePlatformActionListener callback and any number of added
 * PlatformActionListener instances. The callback gets the platform converted through
 * ShareService.toBasePlatform, while added listeners get the raw ShareSDK objects. Each dispatch
 * path ends by dropping the callback and the listener list, so one outcome reaches the parties
 * registered before it.
 */
package com.yy.yylite.share;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.yy.base.share.BasePlatform;
import com.yy.base.share.BasePlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareListenerDispatcher implements PlatformActionListener {

    /**
     * Bound to the main looper, so every dispatch method runs on the main thread whatever thread
     * ShareSDK reports from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<PlatformActionListener> listeners;
    private BasePlatformActionListener callback;

    public ShareListenerDispatcher(BasePlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Null is ignored, and the list is created on first use. Listeners added after a dispatch has
     * cleared state start a fresh list and hear only the next event, without the callback.
     */
    public synchronized void addListener(PlatformActionListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    @Override
    public void onComplete(final Platform platform, final int action, final HashMap<String, Object> data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null result map is replaced by an empty one, so receivers can read it without
                // a null check.
                if (data != null) {
                    dispatchComplete(platform, action, data);
                } else {
                    dispatchComplete(platform, action, new HashMap<String, Object>());
                }
            }
        });
    }

    @Override
    public void onError(final Platform platform, final int action, final Throwable throwable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchError(platform, action, throwable);
            }
        });
    }

    @Override
    public void onCancel(final Platform platform, final int action) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchCancel(platform, action);
            }
        });
    }

    private void dispatchComplete(Platform platform, int action, HashMap<String, Object> data) {
        if (callback != null) {
            callback.onComplete(ShareService.toBasePlatform(platform), action, data);
        }
        if (listeners != null) {
            for (PlatformActionListener listener : listeners) {
                listener.onComplete(platform, action, data);
            }
        }
        clearListeners();
    }

    private void dispatchError(Platform platform, int action, Throwable throwable) {
        if (callback != null) {
            Throwable throwableToCallee = throwable;
            // The callback receives BasePlatform's own client-missing exception in place of the
            // ShareSDK one, so that side needs no ShareSDK type; added listeners still get the
            // original throwable.
            if (throwable instanceof WechatClientNotExistException) {
                throwableToCallee = new BasePlatform.WechatClientNotExistException();
            }
            callback.onError(ShareService.toBasePlatform(platform), action, throwableToCallee);
        }
        if (listeners != null) {
            for (PlatformActionListener listener : listeners) {
                listener.onError(platform, action, throwable);
            }
        }
        clearListeners();
    }

    private void dispatchCancel(Platform platform, int action) {
        if (callback != null) {
            callback.onCancel(ShareService.toBasePlatform(platform), action);
        }
        if (listeners != null) {
            for (PlatformActionListener listener : listeners) {
                listener.onCancel(platform, action);
            }
        }
        clearListeners();
    }

    /**
     * Called last in every dispatch path; after it, later events reach no one until addListener is
     * called again.
     */
    private void clearListeners() {
        callback = null;
        listeners = null;
    }
}
