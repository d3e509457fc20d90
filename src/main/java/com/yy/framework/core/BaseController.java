package com.yy.framework.core;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;

import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.ui.DeviceManager;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.framework.core.ui.WindowCallbacks;

import java.util.ArrayList;

/**
 * Base of the controllers: holds the environment it was built with, takes the messages it
 * subscribed to through {@link #registerMessage(int)} from the environment's {@link MsgDispatcher},
 * receives the notifications it registered for with {@link NotificationCenter}, and handles the
 * callbacks of the windows it shows.
 */
public abstract class BaseController implements NotificationListener, UICallBacks, WindowCallbacks {

    protected BaseEnv mEnvironment;
    protected Context mContext;
    protected DeviceManager mDeviceMgr;
    protected MsgDispatcher mDispatcher;

    private boolean mMsgDispatcherRegistered = false;
    private ArrayList<Integer> mMessages;

    /**
     * env may be null for a controller built before its environment is ready; it then takes one
     * through {@link #setEnvironment(BaseEnv)} before it sends or subscribes to messages.
     */
    public BaseController(BaseEnv env) {
        setEnvironment(env);
    }

    public BaseEnv getEnvironment() {
        return mEnvironment;
    }

    /**
     * Binds this controller to env: its context, device manager and message dispatcher.
     */
    public void setEnvironment(BaseEnv env) {
        mEnvironment = env;
        if (env != null) {
            mContext = env.getContext();
            mDeviceMgr = env.getDeviceManager();
            mDispatcher = env.getMsgDispatcher();
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 注册需要订阅的消息，首次注册时会向消息分发器注册自身
     *
     * @param msgId 订阅的消息的id
     */
    protected void registerMessage(int msgId) {
        if (mMessages == null) {
            mMessages = new ArrayList<>();
        }
        if (!mMessages.contains(msgId)) {
            mMessages.add(msgId);
        }
        if (!mMsgDispatcherRegistered) {
            mDispatcher.registerListener(this);
            mMsgDispatcherRegistered = true;
        }
    }

    /**
     * 取消您所注册的消息，并从消息分发器注销
     */
    public void unregisterFromMsgDispatcher() {
        removeAllRegisterMessage();
        mDispatcher.unregisterListener(this);
        mMsgDispatcherRegistered = false;
    }

    /**
     * 取消您所注册的消息,并且清除消息池
     */
    public void removeAllRegisterMessage() {
        if (mMessages != null && !mMessages.isEmpty()) {
            for (int id : mMessages) {
                mDispatcher.removeMessages(id);
            }
            mMessages.clear();
        }
    }

    /**
     * 获取所有注册的消息id
     *
     * @return 现有所有注册消息，返回null或集合大小为0，代表没有注册接收消息
     */
    @Override
    public ArrayList<Integer> messages() {
        return mMessages;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public Object handleMessageSync(Message msg) {
        return null;
    }

    @Override
    public void notify(Notification2 notification) {
    }

    /**
     * Drops this controller's subscriptions; a controller that never subscribed leaves the
     * dispatcher alone.
     */
    public void onDestroy() {
        if (mMsgDispatcherRegistered) {
            unregisterFromMsgDispatcher();
        }
    }

    /**
     * 将message发送到消息池
     */
    public boolean sendMessage(Message message) {
        return mDispatcher.sendMessage(message);
    }

    public boolean sendMessage(Message message, long delay) {
        return mDispatcher.sendMessageDelayed(message, delay);
    }

    public boolean sendMessage(int what) {
        return mDispatcher.sendEmptyMessage(what);
    }

    public boolean sendMessage(int what, int arg1, int arg2) {
        return mDispatcher.sendMessageWithArgs(what, arg1, arg2);
    }

    public boolean sendMessage(int what, int arg1, int arg2, Object obj) {
        return mDispatcher.sendMessageWithArgsAndObject(what, arg1, arg2, obj);
    }

    public Object sendMessageSync(Message message) {
        return mDispatcher.sendMessageSync(message);
    }

    public Object sendMessageSync(int what) {
        return mDispatcher.sendEmptyMessageSync(what);
    }

    public Object sendMessageSync(int what, Object obj) {
        return mDispatcher.sendMessageSyncWithObject(what, obj);
    }

    public Object sendMessageSync(int what, int arg1, int arg2) {
        return mDispatcher.sendMessageSyncWithArgs(what, arg1, arg2);
    }

    /**
     * The state of a window this controller manages changed; nothing is done by default.
     */
    @Override
    public void onWindowStateChange(byte state) {
    }

    @Override
    public void onWindowStateChange(AbstractWindow window, byte state) {
    }

    /**
     * By default no key event is consumed; override and return true to consume one.
     */
    @Override
    public boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onWindowExitEvent(boolean withAnimation) {
    }
}
