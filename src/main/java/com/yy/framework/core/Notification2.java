package com.yy.framework.core;

/**
 * A notification sent through {@link NotificationCenter}: an id and one payload.
 * <p>
 * Callers name the id and the payload in several ways; each name below is the same value. A
 * sender may set the payload through any of the payload fields after creating the notification;
 * {@link NotificationCenter} carries that value over to all the others before delivery.
 */
public class Notification2 {

    public final int id;
    public final int type;
    public final int notifyId;
    public final int eventId;
    public final int notificationId;

    public Object obj;
    public Object data;
    public Object extObj;
    public Object args;
    public Object param;
    public Object body;
    public Object payload;
    public Object extra;
    public Object event;
    public Object object;

    /** An int argument set apart from the payload. */
    public int intArg;

    /** The payload as last given to all fields. */
    private Object mSettled;

    public Notification2(int id) {
        this(id, null);
    }

    public Notification2(int id, Object obj) {
        this.id = id;
        this.type = id;
        this.notifyId = id;
        this.eventId = id;
        this.notificationId = id;
        setPayload(obj);
    }

    public static Notification2 obtain(int id) {
        return new Notification2(id);
    }

    public static Notification2 obtain(int id, Object obj) {
        return new Notification2(id, obj);
    }

    public static Notification2 obtainById(int id) {
        return new Notification2(id);
    }

    public static Notification2 obtainNotification(int id) {
        return new Notification2(id);
    }

    public static Notification2 obtainWithData(int id, Object obj) {
        return new Notification2(id, obj);
    }

    public static Notification2 obtainWithArgs(int id, Object obj) {
        return new Notification2(id, obj);
    }

    public static Notification2 create(int id) {
        return new Notification2(id);
    }

    public static Notification2 create(int id, Object obj) {
        return new Notification2(id, obj);
    }

    public static Notification2 createEmpty(int id) {
        return new Notification2(id);
    }

    public static Notification2 createWithData(int id, Object obj) {
        return new Notification2(id, obj);
    }

    public static Notification2 createNotification(int id, Object obj) {
        return new Notification2(id, obj);
    }

    /** Sets the payload under all its names. */
    public void setPayload(Object value) {
        mSettled = value;
        obj = value;
        data = value;
        extObj = value;
        args = value;
        param = value;
        body = value;
        payload = value;
        extra = value;
        event = value;
        object = value;
    }

    /**
     * Takes a payload that a sender wrote straight into one of the fields and gives it to all of
     * them.
     */
    void settlePayload() {
        Object[] fields = {obj, data, extObj, args, param, body, payload, extra, event, object};
        for (Object value : fields) {
            if (value != mSettled) {
                setPayload(value);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "Notification2{id=" + id + ", obj=" + obj + ", intArg=" + intArg + '}';
    }
}
