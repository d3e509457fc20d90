/*
 * Implements key-value observing on top of the Event bus: ObservableObject subclasses expose
 * public annotated fields, and writes through setValue or notifyChange compare old and new values,
 * assign the field by reflection and dispatch a KvoChange to subscribers registered under that key
 * path. Targets subscribe either by naming a callback method (bindTo, unbindFrom) or through
 * bindAll, which scans the target's KvoAnnotation methods once per target and sender class pair.
 * When FLAG_KEY_NOTIFY is set, a field's alsoNotify key gets one coalesced, Handler-posted
 * notification per burst of changes. KvoArray wraps a List so each mutation updates the backing
 * list and dispatches a change whose extras describe kind, indexes and patch, and BindingHolder
 * keeps one observable per name bound to an owner.
 */
package com.yy.framework.core;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Kvo {
    /**
     * Bits for ObservableObject.flags. The default is FLAG_ENABLED | FLAG_SILENT, so listener
     * callbacks, trigger-reason changes, add, remove and set triggers, and alsoNotify scheduling
     * all stay off until addFlags turns them on.
     */
    private static final long FLAG_NOTIFY_LISTENERS = 0x1;
    private static final long FLAG_ENABLED = 0x2;
    private static final long FLAG_SILENT = 0X4;
    private static final long FLAG_TRIGGER_REASON = 0x8;
    private static final long FLAG_ADD_NOTIFY = 0x10;
    /**
     * Tokens passed to fireTrigger by unbindAll and bindAll; they are only published when
     * FLAG_TRIGGER_REASON is set on the sender.
     */
    public static final String SINGLE_UNBIND_FROM_EVENT = "SingleUnBindFrom";
    public static final String SINGLE_BIND_TO_EVENT = "SingleBindTo";
    private static final long FLAG_REMOVE_NOTIFY = 0x20;
    private static final long FLAG_SET_NOTIFY = 0x40;
    private static final long FLAG_KEY_NOTIFY = 0x80;

    /**
     * Outer map is keyed by target class and inner map by sender class; every access in this class
     * locks the outer map.
     */
    public static HashMap<Class<?>, HashMap<Class<?>, ArrayList<MethodBinding>>> bindingCache = new HashMap<Class<?>, HashMap<Class<?>, ArrayList<MethodBinding>>>();
    /**
     * Parameter signature that fromKey requires of a callback looked up by name: exactly one
     * KvoChange argument.
     */
    private static Class<?>[] EVENT_PARAM_TYPES = {
            KvoChange.class
    };

    /**
     * Reflection exceptions declared by bindTo are printed, not rethrown, so callers get no
     * failure signal; an unresolvable callback name is also dropped silently after fromKey logs
     * it.
     */
    public static void bindSafely(ObservableObject sender, String keyPath, Object target, String eventName) {
        try {
            sender.bindTo(keyPath, target, eventName);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of bindSafely; unbindFrom resolves the named method again and does nothing when
     * it cannot be found.
     */
    public static void unbind(ObservableObject sender, String keyPath, Object target, String eventName) {
        sender.unbindFrom(keyPath, target, eventName);
    }

    /**
     * Field lookup result for one key of one sender class; field and annotation may each be null
     * when lookup failed, and such failed results are cached as well.
     */
    public static class FieldInfo {
        public Field field;

        public KvoAnnotation annotation;
    }

    /**
     * Pairs one annotated target method with the sender field its annotation key resolves to.
     */
    public static class MethodBinding {
        public Method method;

        public KvoAnnotation annotation;

        public FieldInfo fieldInfo;
    }

    /**
     * Collects the target's KvoAnnotation methods whose key resolves to an annotated field on the
     * sender. The returned list is shared through the cache, so callers must treat it as
     * read-only; bindAll and unbindAll both read the same list, which keeps their subscriptions
     * symmetric.
     */
    public static ArrayList<MethodBinding> findBindingMethods(
            ObservableObject sender, Object target) {
        ArrayList<MethodBinding> result = null;
        // Results are cached per pair of target class and sender class and never evicted, so
        // reflection usually runs once per pair.
        synchronized (bindingCache) {
            HashMap<Class<?>, ArrayList<MethodBinding>> classBinding = bindingCache
                    .get(target.getClass());
            if (classBinding != null) {
                result = classBinding.get(sender.getClass());
            }
            if (result != null) {
                return result;
            }
        }
        // Reflection runs outside the lock so a slow scan does not block lookups for other
        // classes; the second locked block reconciles scans that raced.
        result = new ArrayList<Kvo.MethodBinding>();

        // getDeclaredMethods returns only methods declared on the target's own class, so annotated
        // methods inherited from a superclass are not bound.
        for (Method method : target.getClass().getDeclaredMethods()) {
            KvoAnnotation annotation = method
                    .getAnnotation(KvoAnnotation.class);
            // The default target ObservableObject.class matches any sender; otherwise the class
            // must be equal, e.g. target = Foo.class binds when the sender is exactly Foo but not
            // a subclass of Foo.
            if (annotation != null && (annotation.target() == ObservableObject.class || annotation.target() == sender.getClass())) {
                try {
                    // getFieldInfo resolves keys with Class.getField, so the key must name a
                    // public field of the sender's class or its supertypes.
                    FieldInfo fieldInfo = sender.getFieldInfo(annotation
                            .key());
                    // Methods whose key maps to a missing or unannotated field are skipped, not
                    // reported.
                    if (fieldInfo.annotation != null && fieldInfo.field != null) {
                        MethodBinding mb = new MethodBinding();
                        mb.method = method;
                        mb.annotation = annotation;
                        mb.fieldInfo = fieldInfo;

                        result.add(mb);
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        synchronized (bindingCache) {
            HashMap<Class<?>, ArrayList<MethodBinding>> classBinding = bindingCache
                    .get(target.getClass());
            if (classBinding == null) {
                classBinding = new HashMap<Class<?>, ArrayList<MethodBinding>>();
                bindingCache.put(target.getClass(), classBinding);
            }
            ArrayList<MethodBinding> existing = classBinding.get(sender.getClass());
            // If another thread stored a list while this one scanned, that list wins and this one
            // is discarded, so each class pair keeps a single shared list.
            if (existing != null) {
                return existing;
            }
            classBinding.put(sender.getClass(), result);
        }
        return result;
    }

    /**
     * Subscribes one fresh KvoEvent per annotated method, each holding the target weakly, under
     * the annotation's key. The bind trigger fires only after every subscription is in place, so
     * its observers see the complete binding set.
     */
    public static void bindAll(ObservableObject sender, Object target) {
        for (MethodBinding mb : findBindingMethods(sender, target)) {
            KvoEvent se = KvoEvent.fromAnnotatedMethod(target, mb.method,
                    mb.annotation);
            se.priority = mb.annotation.priority();
            se.threadMode = mb.annotation.threadMode();
            sender.addBinding(mb.fieldInfo, mb.annotation.key(), target, se);
        }
        sender.fireTrigger(SINGLE_BIND_TO_EVENT, target);

    }

    /**
     * Fires the unbind trigger first, while the bindings still exist, then removes one
     * subscription per annotated method, keyed by the annotation key, the target and a newly built
     * KvoEvent for the same method.
     */
    public static void unbindAll(ObservableObject sender, Object target) {
        sender.fireTrigger(SINGLE_UNBIND_FROM_EVENT, target);
        for (MethodBinding mb : findBindingMethods(sender, target)) {
            KvoEvent se = KvoEvent.fromAnnotatedMethod(target, mb.method,
                    mb.annotation);
            sender.removeBinding(mb.annotation.key(), target, se);
        }

    }

    /**
     * Gates the annotation diagnostics in checkAnnotation on MLog.isLogLevelAboveDebug().
     */
    private static boolean isDebugLogEnabled() {
        return MLog.isLogLevelAboveDebug();
    }

    /**
     * Subscriber whose delegate holds the target through a WeakReference plus the callback method;
     * priority and threadMode come from the method's KvoAnnotation when one is available.
     */
    public static class KvoEvent extends Event.Subscriber {
        /**
         * Adapts KvoAnnotation to the generic Event.EventResolver: the annotation's value is its
         * key(), and subscribers are built with the three factories below.
         */
        private static final Event.EventResolver CALLBACK_HANDLER = new Event.EventResolver() {

            @Override
            public Object getAnnotationValue(Annotation annotation) {
                // Any other annotation type yields null, so it is not treated as a binding.
                if (annotation instanceof KvoAnnotation) {
                    KvoAnnotation kvoAnnotation = KvoAnnotation.class.cast(annotation);
                    return kvoAnnotation.key();
                }
                return null;
            }

            @Override
            public Event.Subscriber createSubscriber(Object bundle, Method method, Annotation annotation) {
                return KvoEvent.fromAnnotatedMethod(bundle, method, KvoAnnotation.class.cast(annotation));
            }

            @Override
            public Event.Subscriber createFromMethod(Object bundle, Method method) {
                return KvoEvent.fromMethod(bundle, method);
            }

            @Override
            public Event.Subscriber createFromName(Object bundle, String eventName) {
                return KvoEvent.fromKey(bundle, eventName);
            }

            @Override
            public Annotation findAnnotation(Method method) {
                return method.getAnnotation(KvoAnnotation.class);
            }
        };

        /**
         * Looks the method up by name with a single KvoChange parameter through
         * MethodDelegate.create. If nothing matches it logs and returns null, which bindInternal
         * and unbindFrom treat as nothing to do; a match without KvoAnnotation keeps the
         * subscriber's default priority and threadMode.
         */
        private static KvoEvent fromKey(Object bundle, String keyName) {
            KvoEvent se = new KvoEvent();
            se.delegate = Event.MethodDelegate.create(bundle, keyName,
                    EVENT_PARAM_TYPES);
            if (se.delegate != null) {
                KvoAnnotation kvo = se.delegate.method
                        .getAnnotation(KvoAnnotation.class);
                if (kvo != null) {
                    se.priority = kvo.priority();
                    se.threadMode = kvo.threadMode();
                }
            } else{
                MLog.error(bundle, "kvo failed to: " + keyName);
                se=null;
            }
            return se;

        }

        /**
         * Builds the delegate directly from a Method already in hand, so no parameter check is
         * made; the method's own KvoAnnotation, if present, supplies priority and threadMode.
         */
        private static KvoEvent fromMethod(Object bundle, Method method) {
            KvoEvent se = new KvoEvent();
            Event.MethodDelegate dg = new Event.MethodDelegate();
            dg.target = new WeakReference<Object>(bundle);
            dg.method = method;
            se.delegate = dg;
            KvoAnnotation kvo = se.delegate.method
                    .getAnnotation(KvoAnnotation.class);
            if (kvo != null) {
                se.priority = kvo.priority();
                se.threadMode = kvo.threadMode();
            }
            return se;

        }

        /**
         * Same as fromMethod but uses the annotation the caller already found, skipping a second
         * reflective lookup.
         */
        private static KvoEvent fromAnnotatedMethod(Object bundle,
                                                    Method method, KvoAnnotation anno) {
            KvoEvent se = new KvoEvent();
            Event.MethodDelegate dg = new Event.MethodDelegate();
            dg.target = new WeakReference<Object>(bundle);
            dg.method = method;
            se.delegate = dg;
            se.priority = anno.priority();
            se.threadMode = anno.threadMode();
            return se;
        }
    }

    /**
     * Key paths are plain field names resolved with getClass().getField, not dotted paths; each
     * observed field should be public and carry KvoAnnotation whose key equals the field name.
     */
    public static class ObservableObject extends Event.EventBus {
        /**
         * Tokens fired through fireTrigger by onSubscribed, onUnsubscribed and setFieldValue when
         * FLAG_ADD_NOTIFY, FLAG_REMOVE_NOTIFY or FLAG_SET_NOTIFY is set.
         */
        private static final String ADD_BINDING_EVENT = "AddBinding";
        private static final String REMOVE_BINDING_EVENT = "RemoveBing";
        private static final String SET_VALUE_EVENT = "SetValue";
        /**
         * Created lazily by addListener; a ConcurrentLinkedQueue lets onSubscribed iterate while
         * other threads add or remove listeners.
         */
        private ConcurrentLinkedQueue<KvoListener> listeners;
        /**
         * Shared with every instance of the same runtime class through fieldInfoCache, which is
         * why getFieldInfo locks the map itself.
         */
        private HashMap<String, FieldInfo> fieldInfos;
        /**
         * Observable field of its own: fireTrigger stores the trigger token here and publishes a
         * change under this key.
         */
        @KvoAnnotation(key = "triggerReason")
        public String triggerReason;

        /**
         * One FieldInfo map per concrete class; maps are created on first use and never evicted.
         */
        private static HashMap<Class<?>, HashMap<String, FieldInfo>> fieldInfoCache = new HashMap<Class<?>, HashMap<String, FieldInfo>>();
        private static final String TRIGGER_REASON_KEY = "triggerReason";
        /**
         * Created lazily and guarded by this object's monitor; holds at most one pending
         * alsoNotify entry per key.
         */
        private HashMap<String, PendingNotify> pendingNotifies;

        /**
         * Returns the shared map for the class, creating and registering an empty one on first
         * request.
         */
        private static HashMap<String, FieldInfo> getFieldInfoMap(
                Class<?> clazz) {
            HashMap<String, FieldInfo> fieldInfos = null;
            synchronized (fieldInfoCache) {
                fieldInfos = fieldInfoCache.get(clazz);
                if (fieldInfos == null) {
                    fieldInfos = new HashMap<String, Kvo.FieldInfo>();
                    fieldInfoCache.put(clazz, fieldInfos);
                }
            }
            return fieldInfos;
        }

        /**
         * getClass() yields the runtime subclass, so each subclass gets its own FieldInfo map
         * rather than sharing one with ObservableObject.
         */
        public ObservableObject() {
            super(null);
            fieldInfos = getFieldInfoMap(getClass());
        }

        /**
         * Not synchronized; the flag updates below are plain read-modify-write of this field.
         */
        private long flags = FLAG_ENABLED | FLAG_SILENT;

        public void addFlags(long flags) {
            this.flags = orFlags(this.flags, flags);
        }

        public void removeFlags(long flag) {
            flags = clearFlags(flags, flag);
        }

        public long getFlags() {
            return flags;
        }

        /**
         * True only when every bit of flag is set, e.g. flags 0x6 and hasFlag(0x2) is true but
         * hasFlag(0x3) is false.
         */
        public boolean hasFlag(long flag) {
            return hasFlags(flags, flag);
        }

        public void setValue(String key, Object newValue) {
            notifyChange(key, newValue);
        }

        /**
         * Writes the field and, only if setFieldValue reports a real change, dispatches with the
         * previous value as oldValue. Reflection failures are logged and nothing is dispatched;
         * writing an equal value dispatches nothing either.
         */
        public void notifyChange(String keyPath, Object newValue) {
            ChangeRecord change = null;
            try {
                change = setFieldValue(keyPath, newValue);
            } catch (SecurityException e) {
                e.printStackTrace();
                MLog.error(this, "notify kvo event failed:" + e.toString());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                MLog.error(this, "notify kvo event failed:" + e.toString());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                MLog.error(this, "notify kvo event failed:" + e.toString());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                MLog.error(this, "notify kvo event failed:" + e.toString());
            }
            // setFieldValue returns either null or a record with changed set to true, so this test
            // passes exactly when the field was written.
            if (change != null && change.changed) {
                dispatchChange(keyPath, change.oldValue, newValue);
            }
        }

        /**
         * Publishes the field's current value without writing it; the change carries a null
         * oldValue. ObservableList.notifyRefresh uses this to force a refresh.
         */
        public void dispatchKey(String keyPath) {
            KvoChange change = createChange(keyPath);
            if (change != null) {
                dispatch(change);
            }
        }

        /**
         * Builds a change with target and keyPath both set to the key path and this object as both
         * source and observable, then hands it to dispatch.
         */
        public void dispatchChange(String keyPath, Object oldValue, Object newValue) {

            KvoChange change = new KvoChange();
            change.target = keyPath;
            change.keyPath = keyPath;
            change.observable = this;
            change.source = this;
            change.oldValue = oldValue;
            change.newValue = newValue;
            dispatch(change);
        }

        /**
         * Delivers synchronously to subscribers of the key first, then schedules any alsoNotify
         * key, so direct observers run before dependent keys are notified.
         */
        public void dispatch(KvoChange change) {
            dispatchToListeners(change);
            scheduleNotify(change);
        }

        /**
         * Only subscribers registered under exactly change.keyPath are reached; a key with no
         * subscription list is a no-op.
         */
        private void dispatchToListeners(KvoChange change) {
            Event.DestinationSortedList destinationSortedList = subscriptions.get(change.keyPath);
            if (destinationSortedList != null) {
                dispatchToList(change, destinationSortedList);
            }
        }

        /**
         * getFieldInfo catches lookup failures itself, so a missing field produces a cached
         * FieldInfo with a null field rather than NoSuchFieldException.
         */
        public void bindTo(String keyPath, Object target, String eventName)
                throws SecurityException, NoSuchFieldException {
            FieldInfo fieldInfo = getFieldInfo(keyPath);
            bindInternal(fieldInfo, keyPath, target, eventName);
        }

        public void bindInternal(FieldInfo fieldInfo, String keyPath, Object target, String eventName) {
            KvoEvent kvoEvent = KvoEvent.fromKey(target, eventName);
            if (kvoEvent != null) {
                addBinding(fieldInfo, keyPath, target, kvoEvent);
            }
        }

        /**
         * The key path becomes the subscription tag and the target its token; onSubscribed below
         * receives them under those names.
         */
        public void addBinding(FieldInfo fieldInfo, String keyPath,
                               Object target, KvoEvent kvoEvent) {
            this.addSubscription(keyPath, target, kvoEvent);
        }

        public void unbindFrom(String keyPath, Object target, String eventName) {
            KvoEvent kvoEvent = KvoEvent.fromKey(target, eventName);
            if (kvoEvent != null) {
                removeBinding(keyPath, target, kvoEvent);
            }
        }

        public void removeBinding(String keyPath, Object target,
                                  KvoEvent kvoEvent) {
            this.removeSubscription(keyPath, target, kvoEvent);
        }

        /**
         * Snapshots the field's current value as newValue with a null oldValue. When the key
         * resolves to no field the change is still built with a null value; null is returned only
         * when reading the field throws.
         */
        public KvoChange createChange(String keyPath) {
            Field field;
            try {
                field = getField2(keyPath);
                Object value = null;
                if (field != null) {
                    value = field.get(this);
                }
                KvoChange kvoChange = new KvoChange();
                kvoChange.target = keyPath;
                kvoChange.source = this;
                kvoChange.keyPath = keyPath;
                kvoChange.observable = this;
                kvoChange.oldValue = null;
                kvoChange.newValue = value;
                return kvoChange;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                MLog.error(this, "notify kvo event failed:" + e.toString());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                MLog.error(this, "notify kvo event failed:" + e.toString());
            } catch (SecurityException e) {
                e.printStackTrace();
                MLog.error(this, "notify kvo event failed:" + e.toString());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                MLog.error(this, "notify kvo event failed:" + e.toString());
            }
            return null;
        }

        /**
         * The key must resolve to a public field. Identity is checked first, then equals, and a
         * ChangeRecord is returned only after the field is written.
         */
        private ChangeRecord setFieldValue(String key, Object value)
                throws SecurityException, NoSuchFieldException,
                IllegalArgumentException, IllegalAccessException {

            FieldInfo fieldInfo = getFieldInfo(key);
            Field field = fieldInfo.field;
            Object oldValue = field.get(this);

            // E.g. the field holds "x" and a distinct String "x" arrives: the references differ,
            // equals is true, so null is returned and nothing is written. Writing null over "x"
            // passes, since "x".equals(null) is false.
            if (oldValue != value) {
                if (oldValue != null) {
                    if (oldValue.equals(value)) {
                        return null;
                    }
                } else {
                    // Reached only with a null old value and a non-null new one, because two nulls
                    // fail the identity test above.
                    if (value.equals(oldValue)) {
                        return null;
                    }
                }
                field.set(this, value);
                ChangeRecord change = new ChangeRecord();
                change.oldValue = oldValue;
                change.changed = true;
                change.newValue = value;
                change.key = key;
                change.timestamp = System.currentTimeMillis();
                // The set trigger fires after the write but before notifyChange dispatches, and
                // fireTrigger additionally requires FLAG_TRIGGER_REASON.
                if (hasFlag(FLAG_SET_NOTIFY)) {
                    fireTrigger(SET_VALUE_EVENT, key, value, change);
                }
                return change;
            }
            return null;

        }

        /**
         * Misses are cached too: a FieldInfo with a null field is stored so later lookups skip
         * reflection, and checkAnnotation runs once per key per class.
         */
        private FieldInfo getFieldInfo(String keyPath) {
            synchronized (fieldInfos) {
                FieldInfo fieldInfo = fieldInfos.get(keyPath);
                if (fieldInfo == null) {
                    fieldInfo = new FieldInfo();
                    fieldInfos.put(keyPath, fieldInfo);
                    Field field = null;
                    try {
                        field = getClass().getField(keyPath);
                        fieldInfo.field = field;
                        fieldInfo.annotation = field != null ? field
                                .getAnnotation(KvoAnnotation.class) : null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    checkAnnotation(fieldInfo);
                }
                return fieldInfo;
            }
        }

        /**
         * Runs only under debug-level logging and logs a missing annotation or a key mismatch,
         * e.g. a field count annotated key = "cnt" reports a wrong name. It never changes the
         * FieldInfo.
         */
        private void checkAnnotation(FieldInfo info) {
            Field field = info.field;
            if (field != null && isDebugLogEnabled()) {
                if (info.annotation == null) {
                    MLog.error(this, "should add annotion to filed: " + field.toString());
                } else {
                    if (!info.annotation.key().equals(field.getName())) {
                        MLog.error(this, "wrong annotion name: "
                                + info.annotation.key() + " for filed: "
                                + field.getName());
                    }
                }
            }
        }

        /**
         * Returns null when the key resolved to no field; createChange relies on that to build a
         * change with a null value.
         */
        private Field getField2(String key) throws SecurityException,
                NoSuchFieldException {
            FieldInfo fieldInfo = getFieldInfo(key);
            return fieldInfo.field;
        }

        /**
         * No-op unless FLAG_TRIGGER_REASON is set. The token is written to triggerReason directly,
         * bypassing the equality check, so the snapshot's newValue is always the token. E.g.
         * bindAll's fireTrigger("SingleBindTo", target) posts newValue "SingleBindTo" with extras
         * "Vars" = [target].
         */
        public void fireTrigger(String token, Object... obj) {
            if (hasFlags(flags, FLAG_TRIGGER_REASON)) {
                triggerReason = token;
                KvoChange change = createChange(TRIGGER_REASON_KEY);
                // Varargs arrive as an Object[], which is null only when a caller passes an
                // explicit null array; the whole array is stored under "Vars".
                if (obj != null) {
                    change.extras = new HashMap<String, Object>();
                    change.extras.put("Vars", obj);
                }
                post(change);
            }
        }

        /**
         * Listeners are called only when FLAG_NOTIFY_LISTENERS is set; the queue accepts
         * duplicates and each copy is called.
         */
        public void addListener(KvoListener listener) {
            if (listeners == null) {
                listeners = new ConcurrentLinkedQueue<KvoListener>();
            }
            listeners.add(listener);
        }

        public void removeListener(KvoListener listener) {
            if (listeners != null) {
                listeners.remove(listener);
            }
        }

        /**
         * Within this class FLAG_ENABLED is consulted only by onSubscribed, so disabling skips the
         * initial delivery, listener calls and add trigger for new bindings while dispatch keeps
         * delivering.
         */
        public void disableEvents() {
            flags = clearFlags(flags, FLAG_ENABLED);
        }

        public void enableEvents() {
            flags = orFlags(flags, FLAG_ENABLED);
        }

        /**
         * Gives each new subscriber the current value right away, as a change with null oldValue,
         * so it does not wait for the next write. Listeners and the add trigger follow that
         * delivery.
         */
        @Override
        protected void onSubscribed(Object tag, Object token,
                                    Event.Subscriber subscriber, Event.DestinationSortedList subs) {
            if (!hasFlags(flags, FLAG_ENABLED)) {
                return;
            }
            String keyPath = (String) tag;
            KvoEvent kvoEvent = (KvoEvent) subscriber;
            KvoChange change = createChange(keyPath);

            deliverTo(change, kvoEvent, subs);
            if (hasFlags(flags, FLAG_NOTIFY_LISTENERS)) {
                if (listeners != null && listeners.size() > 0) {
                    Iterator<KvoListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        KvoListener listener = iterator.next();
                        listener.onAdded(this, keyPath, token, kvoEvent);
                    }
                }
            }

            if (hasFlags(flags, FLAG_ADD_NOTIFY)) {
                fireTrigger(ADD_BINDING_EVENT, tag, token, subscriber);
            }
        }

        /**
         * No FLAG_ENABLED check and no final delivery here; only listeners and the remove trigger
         * are told.
         */
        @Override
        protected void onUnsubscribed(Object tag, Object token,
                                      Event.Subscriber subscriber, Event.DestinationSortedList subs) {
            String keyPath = (String) tag;
            KvoEvent kvoEvent = (KvoEvent) subscriber;
            if (hasFlags(flags, FLAG_NOTIFY_LISTENERS)) {
                if (listeners != null && listeners.size() > 0) {
                    Iterator<KvoListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        KvoListener listener = iterator.next();
                        listener.onRemoved(this, keyPath, token, kvoEvent);
                    }
                }
            }

            if (hasFlags(flags, FLAG_REMOVE_NOTIFY)) {
                fireTrigger(REMOVE_BINDING_EVENT, tag, token, subscriber);
            }
        }

        /**
         * Result of setFieldValue and payload of the set trigger; timestamp is wall-clock
         * milliseconds from System.currentTimeMillis.
         */
        public static class ChangeRecord {
            public String key;
            public Object oldValue;
            public Object newValue;
            public Boolean changed;
            public long timestamp;

        }

        /**
         * Schedules a coalesced notification of keyName with no extras; it is dropped when the key
         * currently has no subscribers.
         */
        public void notifyKey(String keyName) {
            scheduleKeyNotify(keyName, null);

        }

        /**
         * Only with FLAG_KEY_NOTIFY. E.g. field name annotated alsoNotify = "title": after name
         * changes, subscribers of title later receive one change whose extras hold the name change
         * under the key "name".
         */
        private void scheduleNotify(KvoChange change) {
            if (!hasFlags(flags, FLAG_KEY_NOTIFY)) {
                return;
            }
            try {
                FieldInfo fieldInfo = getFieldInfo(change.keyPath);
                if (fieldInfo != null && fieldInfo.annotation != null
                        && !fieldInfo.annotation.alsoNotify().isEmpty()) {
                    scheduleKeyNotify(fieldInfo.annotation.alsoNotify(), change);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }

        }

        /**
         * The first call for a key creates the change and posts a runnable; further calls before
         * it runs only add extras to the same change, so a burst of source changes yields one
         * notification carrying all their entries.
         */
        private void scheduleKeyNotify(final String keyName,
                                       KvoChange extraChange) {
            // Without subscribers nothing is scheduled and the request is not remembered.
            Event.DestinationSortedList subscribers = subscriptions.get(keyName);
            if (subscribers == null) {
                return;
            }

            // This monitor guards pendingNotifies; the runnable removes its entry under the same
            // lock before dispatching, so a change arriving during delivery starts a new
            // notification instead of joining one already sent.
            synchronized (this) {
                if (pendingNotifies == null) {
                    pendingNotifies = new HashMap<String, ObservableObject.PendingNotify>();
                }
                PendingNotify pn = pendingNotifies.get(keyName);
                if (pn == null) {
                    pn = new PendingNotify();
                    // Carries no oldValue or newValue; subscribers see only the key path and the
                    // collected extras.
                    final KvoChange newChange = new KvoChange();
                    newChange.keyPath = keyName;
                    newChange.observable = this;
                    if (extraChange != null) {
                        newChange.putExtra(extraChange.keyPath, extraChange);
                    }
                    // new Handler() binds to the calling thread's Looper, so the first schedule
                    // for a key must happen on a thread that has one, and the runnable runs on
                    // that thread.
                    pn.handler = new Handler();

                    pn.change = newChange;
                    pn.runnable = new Runnable() {

                        @Override
                        public void run() {
                            synchronized (ObservableObject.this) {
                                pendingNotifies.remove(keyName);
                            }
                            dispatchToListeners(newChange);

                        }
                    };
                    pendingNotifies.put(keyName, pn);
                    pn.handler.post(pn.runnable);
                } else {
                    // Extras are added under the change's own monitor.
                    synchronized (pn.change) {
                        if (extraChange != null) {
                            pn.change.putExtra(extraChange.keyPath, extraChange);
                        }
                    }
                }
            }
        }

        /**
         * Bookkeeping for one scheduled alsoNotify: the change being accumulated plus the runnable
         * and handler that will deliver it.
         */
        public static class PendingNotify {
            public KvoChange change;
            public Runnable runnable;
            public Handler handler;
        }

        public static class ChangeBatch {
            public HashMap<String, KvoChange> changes = new HashMap<String, KvoChange>();
        }

    }

    /**
     * oldValue and newValue are private, but code elsewhere in Kvo assigns them directly through
     * nested-class access. The typed getters use Class.cast, so a wrong type throws
     * ClassCastException while null passes.
     */
    public static class KvoChange extends Event.EventMessage {
        private Object oldValue;

        private Object newValue;
        public String keyPath;
        public ObservableObject observable;

        public KvoChange() {
        }


        public <T> T getNewValue(Class<T> t) {
            return t.cast(newValue);
        }


        public <T> T getOldValue(Class<T> t) {
            return t.cast(oldValue);
        }

        /**
         * The default replaces only null, not a mismatched type: getNewValueOr(Integer.class, 0)
         * returns 0 for null but throws for "x".
         */
        public <T> T getNewValueOr(Class<T> t, T defaultValue) {
            T value = t.cast(newValue);
            return value == null ? defaultValue : value;
        }

        public <T> T getOldValueOr(Class<T> t, T defaultValue) {
            T value = t.cast(oldValue);
            return value == null ? defaultValue : value;
        }
    }

    /**
     * Flag helpers: orFlags sets bits, clearFlags clears them, and hasFlags requires all bits of
     * b, e.g. hasFlags(0x6, 0x2) is true while hasFlags(0x6, 0x3) is false.
     */
    private static long orFlags(long a, long b) {
        return a | b;
    }

    private static long clearFlags(long a, long b) {
        return a & ~b;
    }

    private static boolean hasFlags(long a, long b) {
        return (a & b) == b;
    }

    /**
     * Keeps one observable per name bound to owner through bindAll; replacing or removing an entry
     * unbinds the old observable. All map updates are synchronized on the holder.
     */
    public static class BindingHolder {
        private HashMap<String, ObservableObject> observers = new HashMap<String, ObservableObject>();
        private static final boolean DEBUG = false;
        private Object owner;

        public BindingHolder(Object owner) {
            this.owner = owner;
        }

        /**
         * Keys by simple class name, so a second instance of the same class replaces and unbinds
         * the first; null returns false without change.
         */
        public boolean addObserver(ObservableObject observer) {
            if (observer != null) {
                return putObserver(observer.getClass().getSimpleName(), observer);
            }
            return false;
        }

        /**
         * Putting the instance already stored returns false and rebinds nothing. The old
         * observable is unbound before the new one is bound, so owner is never bound to both;
         * putting null unbinds the old one and stores a null entry.
         */
        public synchronized boolean putObserver(String name,
                                                ObservableObject observer) {
            ObservableObject observableObject = observers.get(name);
            if (observableObject == observer) {
                return false;
            }
            if (observableObject != null) {
                unbindAll(observableObject, owner);
            }
            if (observer != null) {
                bindAll(observer, owner);
            }
            observers.put(name, observer);
            return true;
        }

        /**
         * Unbinds only when an observable was stored under the name; an unknown name is a no-op.
         */
        public synchronized void removeObserver(String keyName) {
            ObservableObject observableObject = observers.remove(keyName);
            if (observableObject != null) {
                unbindAll(observableObject, owner);
            }
        }

        /**
         * Unbinds every non-null entry before clearing, while the holder's lock is held.
         */
        public synchronized void clearObservers() {
            if (observers.size() > 0) {
                Set<Map.Entry<String, ObservableObject>> observables = observers
                        .entrySet();
                for (Map.Entry<String, ObservableObject> entry : observables) {
                    ObservableObject observableObject = entry.getValue();
                    if (observableObject != null) {
                        unbindAll(observableObject, owner);
                    }
                }
                observers.clear();
            }
        }

    }

    public static class KvoArray {
        /**
         * Stored under CHANGE_KIND_KEY: Setting for a whole-list reset, Insertion, Removal or
         * Replacement.
         */
        public enum NSKeyValueSetMutationKind {
            NSKeyValueChangeSetting, NSKeyValueChangeInsertion, NSKeyValueChangeRemoval, NSKeyValueChangeReplacement
        }

        /**
         * Contiguous index range, e.g. inserting two items at index 3 gives start 3 and length 2.
         */
        public static class IndexSet {
            public int start;
            public int length;

            public static IndexSet of(int start, int length) {
                IndexSet indexSet = new IndexSet();
                indexSet.length = length;
                indexSet.start = start;
                return indexSet;
            }
        }

        /**
         * Extras keys. CHANGE_NEW_KEY and CHANGE_OLD_KEY both hold the same list after mutation,
         * so previous contents are not available; CHANGE_PATCH_KEY holds the items inserted,
         * removed or written.
         */
        public static final String CHANGE_KIND_KEY = "changeKind";
        public static final String CHANGE_INDEXES_KEY = "changeIndexesKey";
        public static final String CHANGE_NEW_KEY = "changeNewKey";
        public static final String CHANGE_OLD_KEY = "changeOldKey";
        public static final String CHANGE_PATCH_KEY = "changePatch";

        /**
         * List whose mutators go through the KvoArray helpers so every mutation dispatches a
         * change. Off the main thread they are posted and return at once, so the result and list
         * contents do not yet reflect the change; reads go straight to the backing list.
         */
        public static class ObservableList<T> implements List<T> {

            private List<T> list;
            private ObservableObject observable;
            private String key;

            public ObservableList(ObservableObject observable, String key) {
                this.observable = observable;
                this.key = key;
                list = new ArrayList<T>();
            }

            /**
             * Adopts the given list reference, so later mutations through either reference hit the
             * same storage, though only ones made through this wrapper dispatch.
             */
            public ObservableList(ObservableObject observable, String key,
                                  List<T> list) {
                this.observable = observable;
                this.key = key;
                this.list = list;
            }

            public void notifyRefresh() {
                observable.dispatchKey(key);
            }

            /**
             * Runs inline on the main thread, otherwise posted through Event.runOnUiThread; the
             * collection is read when the posted runnable runs.
             */
            public void setItems(final Collection<? extends T> items) {
                if (Event.isMainThread()) {
                    setAllItems(observable, key, list, items);
                } else {
                    Event.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            setAllItems(observable, key, list, items);
                        }
                    });

                }
            }

            /**
             * Returns true even when the append is only posted.
             */
            @Override
            public boolean add(final T object) {
                if (Event.isMainThread()) {
                    addItem(observable, key, list, object);
                } else {
                    Event.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            addItem(observable, key, list, object);

                        }
                    });
                }
                return true;
            }

            /**
             * An out-of-range index is logged by insertAll and ignored rather than thrown.
             */
            @Override
            public void add(final int index, final T object) {
                if (Event.isMainThread()) {
                    ArrayList<T> items = new ArrayList<T>();
                    items.add(object);
                    insertAll(observable, key, list, index, items);
                } else {
                    Event.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ArrayList<T> items = new ArrayList<T>();
                            items.add(object);
                            insertAll(observable, key, list, index, items);
                        }
                    });
                }

            }

            @Override
            public boolean addAll(final int location,
                                  final Collection<? extends T> objects) {
                if (Event.isMainThread()) {
                    insertAll(observable, key, list, location, objects);
                } else {
                    Event.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            insertAll(observable, key, list, location, objects);

                        }
                    });
                }
                return true;
            }

            /**
             * When posted, list.size() is read as the runnable runs, so the items go to the end of
             * the list at that time.
             */
            @Override
            public boolean addAll(final Collection<? extends T> collection) {
                if (Event.isMainThread()) {
                    insertAll(observable, key, list, list.size(), collection);
                } else {
                    Event.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            insertAll(observable, key, list, list.size(),
                                    collection);

                        }
                    });
                }
                return true;
            }

            /**
             * Dispatches a Setting change with an empty patch and index range 0..0.
             */
            @Override
            public void clear() {
                setItems(new ArrayList<T>());
            }

            @Override
            public boolean contains(Object object) {
                return list.contains(object);
            }

            @Override
            public boolean containsAll(Collection<?> collection) {
                return list.containsAll(collection);
            }

            @Override
            public T get(int location) {
                return list.get(location);
            }

            @Override
            public int indexOf(Object object) {
                return list.indexOf(object);
            }

            @Override
            public boolean isEmpty() {
                return list.isEmpty();
            }

            @Override
            @NonNull
            public Iterator<T> iterator() {
                return list.iterator();
            }

            @Override
            public int lastIndexOf(Object object) {
                return list.lastIndexOf(object);
            }

            @Override
            @NonNull
            public ListIterator<T> listIterator() {
                return list.listIterator();
            }

            @Override
            @NonNull
            public ListIterator<T> listIterator(int location) {
                return list.listIterator(location);
            }

            /**
             * Looks the element up and removes it by value through remove(Object); a null element
             * is returned without any removal.
             */
            @Override
            public T remove(int location) {
                T item = get(location);
                if (item != null) {
                    remove(item);
                }
                return item;
            }

            /**
             * Off the main thread this is posted through MessageBus rather than
             * Event.runOnUiThread; it returns true whether or not the object was present.
             */
            @Override
            @SuppressWarnings("unchecked")
            public boolean remove(final Object object) {
                if (Event.isMainThread()) {
                    removeItem(observable, key, list, (T) object);
                } else {
                    MessageBus.getInstance().post(1, new Runnable() {

                        @Override
                        public void run() {
                            removeItem(observable, key, list, (T) object);

                        }
                    });
                }

                return true;
            }

            @Override
            public boolean removeAll(final Collection<?> collection) {
                if (Event.isMainThread()) {
                    removeItems(observable, key, list, collection);
                } else {
                    Event.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            removeItems(observable, key, list, collection);

                        }
                    });
                }
                return true;
            }

            @Override
            public boolean retainAll(Collection<?> collection) {
                assert (false);
                return false;
            }

            @Override
            public T set(int location, T object) {
                replaceItem(observable, key, list, object);
                return null;
            }

            @Override
            public int size() {
                return list.size();
            }

            /**
             * Returns a view of the backing list; changes made through it dispatch nothing.
             */
            @Override
            public List<T> subList(int start, int end) {
                return list.subList(start, end);
            }

            @Override
            public Object[] toArray() {
                return list.toArray();
            }

            @Override
            public <T1> T1[] toArray(T1[] array) {
                return list.toArray(array);
            }

            /**
             * Runs inline on the main thread, otherwise posts through MessageBus.
             */
            public void postOrRun(Runnable runnable) {
                if (Event.isMainThread()) {
                    runnable.run();
                } else {
                    MessageBus.getInstance().post(1, runnable);
                }
            }

        }

        /**
         * Replaces the contents, then reports the range 0..items.size(), e.g. three items give
         * IndexSet(0, 3); the patch is the caller's collection itself.
         */
        public static <T> void setAllItems(ObservableObject observable,
                                           String key, List<T> list, Collection<? extends T> items) {
            list.clear();
            list.addAll(items);
            IndexSet indexSet = IndexSet.of(0, items.size());

            KvoChange kvoChange = new KvoChange();
            kvoChange.target = key;
            kvoChange.source = observable;
            kvoChange.observable = observable;
            kvoChange.keyPath = key;
            kvoChange.newValue = list;
            kvoChange.oldValue = list;
            kvoChange.extras = new HashMap<String, Object>();
            kvoChange.extras.put(CHANGE_KIND_KEY,
                    NSKeyValueSetMutationKind.NSKeyValueChangeSetting);
            kvoChange.extras.put(CHANGE_INDEXES_KEY, indexSet);

            kvoChange.extras.put(CHANGE_NEW_KEY, list);
            kvoChange.extras.put(CHANGE_OLD_KEY, list);
            kvoChange.extras.put(CHANGE_PATCH_KEY, items);

            observable.dispatch(kvoChange);

        }


        /**
         * Valid locations are 0..size inclusive, e.g. with five elements location 5 appends and 6
         * is logged and ignored with no dispatch. The index range is computed before the insert.
         */
        public static <T> void insertAll(ObservableObject observable,
                                         String key, List<T> list, final int location,
                                         Collection<? extends T> objects) {
            if (location > list.size() || location < 0) {
                MLog.error(null,"WRONG LOCATION " + location + " IN LIST "
                        + observable.getClass().getSimpleName() + "with " + key);
                return;
            }
            IndexSet indexSet = IndexSet.of(location, objects.size());

            list.addAll(location, objects);

            KvoChange kvoChange = new KvoChange();
            kvoChange.target = key;
            kvoChange.source = observable;
            kvoChange.observable = observable;
            kvoChange.keyPath = key;
            kvoChange.newValue = list;
            kvoChange.oldValue = list;
            kvoChange.extras = new HashMap<String, Object>();
            kvoChange.extras.put(CHANGE_KIND_KEY,
                    NSKeyValueSetMutationKind.NSKeyValueChangeInsertion);
            kvoChange.extras.put(CHANGE_INDEXES_KEY, indexSet);

            kvoChange.extras.put(CHANGE_NEW_KEY, list);
            kvoChange.extras.put(CHANGE_OLD_KEY, list);
            kvoChange.extras.put(CHANGE_PATCH_KEY, objects);

            observable.dispatch(kvoChange);

        }

        /**
         * Indexes are taken before removal. A single-item call records IndexSet(index, 1),
         * otherwise a list of Integer indexes, so CHANGE_INDEXES_KEY holds one of two types. E.g.
         * [x, y, z] with [y] gives IndexSet(1, 1); with [x, z] gives [0, 2].
         */
        public static <T> void removeItems(ObservableObject observable,
                                           String key, List<T> list, Collection<?> items) {
            ArrayList<Integer> indexSet = new ArrayList<Integer>();
            IndexSet indexSet2 = null;
            for (Object item : items) {
                Integer index = list.indexOf(item);
                if (index >= 0) {
                    indexSet.add(index);
                    // The single-item form is chosen by the size of items, not by how many were
                    // found.
                    if (items.size() == 1) {
                        indexSet2 = IndexSet.of(index, 1);
                    }
                }
            }
            // list.removeAll drops every element equal to any in items, duplicates included, while
            // the indexes record only the first match of each.
            list.removeAll(items);
            KvoChange kvoChange = new KvoChange();
            kvoChange.target = key;
            kvoChange.source = observable;
            kvoChange.observable = observable;
            kvoChange.keyPath = key;
            kvoChange.newValue = list;
            kvoChange.oldValue = list;
            kvoChange.extras = new HashMap<String, Object>();
            kvoChange.extras.put(CHANGE_KIND_KEY,
                    NSKeyValueSetMutationKind.NSKeyValueChangeRemoval);
            kvoChange.extras.put(CHANGE_INDEXES_KEY,
                    indexSet2 != null ? indexSet2 : indexSet);

            kvoChange.extras.put(CHANGE_NEW_KEY, list);
            kvoChange.extras.put(CHANGE_OLD_KEY, list);
            kvoChange.extras.put(CHANGE_PATCH_KEY, items);

            observable.dispatch(kvoChange);

        }

        /**
         * location and length must form a valid subList range. The removed slice is copied before
         * clearing so the patch still holds it, e.g. [a, b, c, d] with location 1 and length 2
         * leaves [a, d] and patch [b, c].
         */
        public static <T> void removeRange(ObservableObject observable,
                                           String key, List<T> list, int location, int length) {
            IndexSet indexSet = IndexSet.of(location, length);
            List<T> removed = new ArrayList<T>(list.subList(location, location + length));
            list.subList(location, location + length).clear();
            KvoChange kvoChange = new KvoChange();
            kvoChange.target = key;
            kvoChange.source = observable;
            kvoChange.observable = observable;
            kvoChange.keyPath = key;
            kvoChange.newValue = list;
            kvoChange.oldValue = list;
            kvoChange.extras = new HashMap<String, Object>();
            kvoChange.extras.put(CHANGE_KIND_KEY,
                    NSKeyValueSetMutationKind.NSKeyValueChangeRemoval);
            kvoChange.extras.put(CHANGE_INDEXES_KEY, indexSet);

            kvoChange.extras.put(CHANGE_NEW_KEY, list);
            kvoChange.extras.put(CHANGE_OLD_KEY, list);
            kvoChange.extras.put(CHANGE_PATCH_KEY, removed);

            observable.dispatch(kvoChange);

        }

        /**
         * indexes runs parallel to objects and needs at least as many entries; an out-of-range
         * index is logged and skipped but still listed in CHANGE_INDEXES_KEY, and the change is
         * dispatched anyway.
         */
        public static <E> void replaceItems(ObservableObject observable,
                                            String key, List<E> list, ArrayList<Integer> indexes,
                                            Collection<E> objects) {
            int k = 0;
            for (E object : objects) {
                int index = indexes.get(k);
                if (index >= 0 && index < list.size()) {
                    list.set(index, object);
                } else {
                    MLog.error(null,"WRONG INDEX " + index + " IN LIST "
                            + observable.getClass().getSimpleName() + " with "
                            + key);
                }
                k++;
            }
            KvoChange kvoChange = new KvoChange();
            kvoChange.target = key;
            kvoChange.source = observable;
            kvoChange.observable = observable;
            kvoChange.keyPath = key;
            kvoChange.newValue = list;
            kvoChange.oldValue = list;
            kvoChange.extras = new HashMap<String, Object>();
            kvoChange.extras.put(CHANGE_KIND_KEY,
                    NSKeyValueSetMutationKind.NSKeyValueChangeReplacement);
            kvoChange.extras.put(CHANGE_INDEXES_KEY, indexes);
            kvoChange.extras.put(CHANGE_NEW_KEY, list);
            kvoChange.extras.put(CHANGE_OLD_KEY, list);
            kvoChange.extras.put(CHANGE_PATCH_KEY, objects);
            observable.dispatch(kvoChange);
        }

        /**
         * Appends by inserting a one-element batch at list.size().
         */
        public static <E> void addItem(ObservableObject observable, String key,
                                       List<E> list, E object) {
            ArrayList<E> items = new ArrayList<E>();
            items.add(object);
            insertAll(observable, key, list, list.size(), items);
        }

        public static <E> void insertItem(ObservableObject observable,
                                          String key, List<E> list, E object, int location) {
            ArrayList<E> items = new ArrayList<E>();
            items.add(object);
            insertAll(observable, key, list, location, items);
        }

        public static <E> void removeItem(ObservableObject observable,
                                          String key, List<E> list, E object) {
            ArrayList<E> items = new ArrayList<E>();
            items.add(object);
            removeItems(observable, key, list, items);
        }

        /**
         * Finds the first element equal to object and writes object there; when none matches
         * nothing changes and nothing is dispatched.
         */
        public static <E> void replaceItem(ObservableObject observable,
                                           String key, List<E> list, E object) {
            int index = list.indexOf(object);
            if (index >= 0) {
                replaceAt(observable, key, list, index, object);
            }
        }

        /**
         * Wraps one index and one object so a single replacement goes through replaceItems.
         */
        public static <E> void replaceAt(ObservableObject observable,
                                         String key, List<E> list, int index, E object) {
            ArrayList<Integer> indexes = new ArrayList<Integer>();
            indexes.add(index);
            ArrayList<E> objects = new ArrayList<E>();
            objects.add(object);
            replaceItems(observable, key, list, indexes, objects);
        }

        /**
         * Dispatches a Setting change covering 0..size without altering the list, with the whole
         * list as patch.
         */
        public <E> void notifyReset(ObservableObject observable,
                                    String key, List<E> list) {
            IndexSet indexSet = IndexSet.of(0, list.size());

            KvoChange kvoChange = new KvoChange();
            kvoChange.target = key;
            kvoChange.source = observable;
            kvoChange.observable = observable;
            kvoChange.keyPath = key;
            kvoChange.newValue = list;
            kvoChange.oldValue = list;
            kvoChange.extras = new HashMap<String, Object>();
            kvoChange.extras.put(CHANGE_KIND_KEY,
                    NSKeyValueSetMutationKind.NSKeyValueChangeSetting);
            kvoChange.extras.put(CHANGE_INDEXES_KEY, indexSet);

            kvoChange.extras.put(CHANGE_NEW_KEY, list);
            kvoChange.extras.put(CHANGE_OLD_KEY, list);
            kvoChange.extras.put(CHANGE_PATCH_KEY, list);

            observable.dispatch(kvoChange);
        }
    }

    /**
     * Runtime retention lets getAnnotation find it. key must equal the annotated field's name,
     * alsoNotify names one extra key to notify (empty means none), and target restricts which
     * sender class a method binds to.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public static @interface KvoAnnotation {
        public static final String AUTHOR = "Alex";
        public static final String NONE = "";
        public static final String USAGE = "Binding Usage";

        String key();

        String alsoNotify() default NONE;

        Class<?> target() default ObservableObject.class;

        int priority() default 0;

        int threadMode() default 0;

        String author() default AUTHOR;

        String usage() default USAGE;

        int extra() default 0;
    }

    /**
     * Called only when the sender has FLAG_NOTIFY_LISTENERS set: onAdded after the initial
     * delivery to a new subscriber, onRemoved when a subscription goes away.
     */
    public static interface KvoListener {
        void onAdded(ObservableObject sender, String keyPath, Object token, KvoEvent event);

        void onRemoved(ObservableObject sender, String keyPath, Object token, KvoEvent event);
    }
}
