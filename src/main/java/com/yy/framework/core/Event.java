/*
 * Reflection-based publish/subscribe: objects subscribe methods, by annotation, name or Method, to
 * an event key, and posting an EventMessage with that key calls them in priority order.
 * registerWith scans a subscriber class's declared methods through an EventResolver, caches the
 * result per resolver, class and bus class, and adds one Subscriber per annotated method to the
 * bus. Each EventBus maps an event key to a DestinationSortedList kept in descending priority
 * order, and post dispatches over a snapshot copy so handlers may change subscriptions while being
 * called. Subscribers hold their target only through a WeakReference, so a collected target is
 * dropped when delivery to it fails or when its list grows past the warning limit. Delivery runs
 * on the posting thread for threadMode 0 and is otherwise handed to MessageBus.
 */
package com.yy.framework.core;

import android.os.Looper;

import com.yy.base.logger.MLog;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 事件
 */
public class Event 
{
	/**
	 * Priority given when neither the annotation nor the creation call sets one; larger values are
	 * delivered earlier.
	 */
	public static final int DEFAULT_PRIORITY = 0;

	/**
	 * 事件绑定注解
	 */
	@Retention(RetentionPolicy.RUNTIME)
	public @interface EventAnnotation  
	{
		/**
		 * Event key for this method; the default resolver returns it from getAnnotationValue, and
		 * registerWith uses it as the bus key.
		 */
		String eventName();
		/**
		 * 0 makes Subscriber.deliver call the method on the posting thread; any other value is
		 * passed to MessageBus.runOrPost.
		 */
		int threadMode() default 0;
		/**
		 * Higher values are placed earlier in the DestinationSortedList and so are called first.
		 */
		int priority() default DEFAULT_PRIORITY;
	}
	
	/**
	 * 事件绑定参数
	 */
	public static Class<?>[] PARAM_TYPES = new Class<?>[] {EventMessage.class};
	
	/**
	 * 默认绑定
	 */
	public static EventBus DEFAULT_BUS = new EventBus(Subscriber.DEFAULT_RESOLVER);
	
	/**
	 * 注册到默认绑定
	 * @param subcriber 方法域
	 */
	public final static void register(Object subcriber)  
	{
		// Uses the shared DEFAULT_BUS, so the object receives every post made to that bus under
		// its annotated event names.
		registerWith(DEFAULT_BUS, Subscriber.DEFAULT_RESOLVER, subcriber);
	}
	
	/**
	 * 注销默认绑定
	 * @param subcriber 方法域
	 */
	public final static void unregister(Object subcriber)
	{
		// Rebuilds the same Subscribers and removes them by equality on target identity and
		// method, so it must use the same bus and resolver as the registration.
		unregisterWith(DEFAULT_BUS, Subscriber.DEFAULT_RESOLVER, subcriber);
	}

	/**
	 * Three-level cache from resolver, then subscriber class, then bus class, to the annotated
	 * methods of that class. Nothing here removes entries, and since the last key is the bus
	 * class, two bus instances of one class share a list.
	 */
	public static HashMap<EventResolver, HashMap<Class<?>, HashMap<Class<?>, ArrayList<EventReceiver>>>> subscriberCache =
			new HashMap<EventResolver, HashMap<Class<?>, HashMap<Class<?>, ArrayList<EventReceiver>>>>();
	
	/**
	 * 接收句柄
	 */
	public static class EventReceiver 
	{
		/**
		 * Kept so createSubscriber can read threadMode and priority again on each registration.
		 */
		public Annotation annotation;
		/**
		 * Result of resolver.getAnnotationValue, such as the event name for the default resolver.
		 */
		public Object value;
		public Method method;
	}
	
	/**
	 * Scans a class at most once per resolver and bus class; each map level is looked up or
	 * created under its own lock. The new list is put in the map before it is filled, but filling
	 * happens inside the receiverMaps lock that any other caller must take to read it, so no
	 * caller gets a half-built list.
	 */
	public static ArrayList<EventReceiver> findReceivers(EventResolver resolver, EventBus bus, Object subcriber) 
	{
		HashMap<Class<?>, HashMap<Class<?>, ArrayList<EventReceiver>>> classMaps = null;
		synchronized (subscriberCache) {
			classMaps = subscriberCache.get(resolver); 
			if (classMaps == null) {
				classMaps = new HashMap<Class<?>, HashMap<Class<?>, ArrayList<EventReceiver>>>();
				subscriberCache.put(resolver, classMaps);
			}
		}
		
		HashMap<Class<?>, ArrayList<EventReceiver>> receiverMaps = null;
		synchronized (classMaps) {
			receiverMaps = classMaps.get(subcriber.getClass());
			if (receiverMaps == null) {
				receiverMaps = new HashMap<Class<?>, ArrayList<EventReceiver>>();
				classMaps.put(subcriber.getClass(), receiverMaps);
			}
		}
		
		ArrayList<EventReceiver> receivers = null;
		synchronized (receiverMaps) {
			receivers = receiverMaps.get(bus.getClass());
			if (receivers == null) {
				receivers = new ArrayList<EventReceiver>();
				receiverMaps.put(bus.getClass(), receivers);
				
				//扫描方法中的注释
				Method[] methods = subcriber.getClass().getDeclaredMethods();
				// getDeclaredMethods covers only the subscriber's own class, so annotated methods
				// inherited from a superclass are not found.
				for (Method method : methods) {
					Annotation annotation = resolver.findAnnotation(method);
					if (annotation != null) { 
						// Lets private handler methods be invoked later through reflection.
						method.setAccessible(true);
						
						EventReceiver receiver = new EventReceiver();
						receiver.annotation = annotation;
						receiver.value = resolver.getAnnotationValue(annotation);
						receiver.method = method;
						receivers.add(receiver);
					}
				}
			}
		}		
		return receivers;
		
	}
	
	/**
	 * 把包含注解的方法域订阅
	 */
	public static final void registerWith(EventBus bus, EventResolver resolver, Object subscriber)
	{
		//扫描方法中的注释
		ArrayList<EventReceiver> receivers = findReceivers(resolver, bus, subscriber);
		// A new Subscriber is built on every call and addSubscription does not check for
		// duplicates, so registering one object twice makes each method receive every post twice.
		for (EventReceiver rec : receivers) {
			Subscriber sub = resolver.createSubscriber(subscriber, rec.method, rec.annotation);
			if (sub != null) {
				bus.addSubscription(resolver.getAnnotationValue(rec.annotation), subscriber, sub);
			}
		}
	}
	
	/**
	 * 取消包含注解的方法域订阅
	 */
	public static final void unregisterWith(EventBus bus, EventResolver resolver, Object subscriber) 
	{
		//扫描方法中的注释
		ArrayList<EventReceiver> receivers = findReceivers(resolver, bus, subscriber);
		for (EventReceiver rec : receivers) {
			// This Subscriber serves only as a search key; removal matches it through
			// Subscriber.equals.
			Subscriber sub = resolver.createSubscriber(subscriber, rec.method, rec.annotation);
			if (sub != null) {
				// Removes only the first matching entry, so after a double registration one copy
				// remains.
				bus.removeSubscription(resolver.getAnnotationValue(rec.annotation), subscriber, sub);
			}
		}
	}
	
	/**
	 * 订阅解析器
	 */
	public static abstract class EventResolver  
	{
		/**
		 * Returns null for a method that is not a subscriber method; findReceivers skips those.
		 */
		public abstract Annotation findAnnotation(Method method);
		/**
		 * Value used as the bus key for an annotation-based registration.
		 */
		public abstract Object getAnnotationValue(Annotation annotation);
		
		//通过注解生成订阅
		public abstract Subscriber createSubscriber(Object target, Method method,  Annotation annotation);
		
		//创建订阅
		public Subscriber createFromName(Object target, String action) 
		{
			Subscriber subscriber = null;
			
			Method method = null;
			try {
				// Finds only a method declared in the target's own class that takes exactly one
				// EventMessage; anything else gives a null result and an error log.
				method = target.getClass().getDeclaredMethod(action, PARAM_TYPES);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if  (method != null ) {
				subscriber = createFromMethod(target, method);
			} else {
				MLog.error(target, "build event failed to: " + action);
			}
			return subscriber;
		}
		
		public Subscriber createFromMethod(Object target, Method method) 
		{
			Subscriber subscriber = null;
			// The annotation is null for an unannotated method; the default resolver then creates
			// a Subscriber with threadMode 0 and DEFAULT_PRIORITY.
			Annotation annotation = findAnnotation(method); 
			subscriber = createSubscriber(target, method, annotation);
			return subscriber;
		}
	}
	
	/**
	 * 方法句柄
	 */
	public static class MethodDelegate 
	{
		/**
		 * Held weakly so the delegate does not keep its target alive; every invoke method returns
		 * false once the target is collected.
		 */
		public WeakReference<Object> target;
		public Method method;
		
		public final static String CLASS_NAME = MethodDelegate.class.getName();

		/**
		 * Tries the target's own declared methods first, then public ones including inherited
		 * methods. A SecurityException from the first lookup returns false without trying the
		 * second.
		 */
		public static boolean hasMethod(Object target, String functionName, Class<?>[] paramTypes) {
			try {
				Method method = target.getClass().getDeclaredMethod(functionName, paramTypes);
				return method != null;
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
				try {
					Method method = target.getClass().getMethod(functionName, paramTypes);
					return method != null;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			return false;
		}
		
		/**
		 * 建立方法句柄
		 */
		public static MethodDelegate create(Object target, String functionName, Class<?>[] paramTypes) {
			assert(target != null);

			MethodDelegate ret = new MethodDelegate();
			try {
				// Set before the lookup, so a delegate found through the public-method fallback
				// still has its target.
				ret.target = new WeakReference<Object>(target);
				ret.method = target.getClass().getDeclaredMethod(functionName, paramTypes);
			} catch (Exception e) {
				if (e instanceof NoSuchMethodException) {
					try {
						// Reaches public methods inherited from superclasses, which
						// getDeclaredMethod does not see.
						ret.method = target.getClass().getMethod(functionName, paramTypes);
					} catch (Exception e1) {
						e1.printStackTrace();
						MLog.error((Object) null, String.format("Error_Module: buildDelegate failed, %s , %s, %s",
								target.toString(), functionName, e.toString()));
						// Null means no usable method; the log includes the first lookup's
						// exception, not the fallback's.
						ret = null;
					}
				}else {
					// Any exception other than NoSuchMethodException gives null with no fallback
					// and no log.
					ret = null;
				}
			} 
			return ret;
		}

		/**
		 * 调用方法，仅接收0或多个本地方法参数，类型与注册的一致。
		 * @param args: 方法参数
		 * @return
		 */
		public boolean invokeVarargs(Object[] args) {
			// Returns false only when the target has been collected; a call that throws is logged
			// and still returns true.
			Object targetObject = target.get();
			if(targetObject != null) {
				try {
					// Timing happens only on the main thread: over 500 ms logs an error, over 350
					// a warning, over 200 info. A 400 ms call logs a warning; a 150 ms call logs
					// nothing.
					boolean profile = isMainThread();
					long time = profile? System.currentTimeMillis() : 0;
					method.invoke(targetObject, args);
					if (profile) {
						time = System.currentTimeMillis() - time;
						if (time > 500) {
							MLog.error(this , "[PROFILE]" + targetObject.getClass().getSimpleName() + ":" + method.getName() + ":" + time);
						}else if (time > 350) {
							MLog.warn(this , "[PROFILE]" + targetObject.getClass().getSimpleName() + ":" + method.getName() + ":" + time);
						}else if (time > 200) {
							MLog.info(this , "[PROFILE]" + targetObject.getClass().getSimpleName() + ":" + method.getName() + ":" + time);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					MLog.error((Object)null, String.format("Error_Module: invoke failed, %s , %s, %s",
							targetObject.toString(), method.toString(), e.toString()));
				}
				return true;
			}
			return false;
		}

		/**
		 * 调用方法，仅接收一个EventMessage参数
		 * @param message: 方法参数
		 * @return
		 */
		public boolean invokeWithMessage(EventMessage message) {
			// Same return contract and timing thresholds as invokeVarargs, with the message as the
			// single argument.
			Object targetObject = target.get();
			if(targetObject != null) {
				try {
					boolean profile = isMainThread();
					long time = profile? System.currentTimeMillis() : 0;
					method.invoke(targetObject, message);
					if (profile) {
						time = System.currentTimeMillis() - time;
						if (time > 500) {
							MLog.error(this , "[PROFILE]" + targetObject.getClass().getSimpleName() + ":" + method.getName() + ":" + time);
						}else if (time > 350) {
							MLog.warn(this , "[PROFILE]" + targetObject.getClass().getSimpleName() + ":" + method.getName() + ":" + time);
						}else if (time > 200) {
							MLog.info(this , "[PROFILE]" + targetObject.getClass().getSimpleName() + ":" + method.getName() + ":" + time);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					MLog.error((Object)null, String.format("Error_Module: invoke failed, %s , %s, %s",
							targetObject.toString(), method.toString(), e.toString()));
				}
				return true;
			}
			return false;
		}

		/**
		 * 调用方法
		 */
		public boolean invokeWithArgs(Object arg1, Object arg2) {
			// Same contract and thresholds as invokeVarargs, for a method taking exactly two
			// arguments.
			Object targetObject = target.get();
			if(targetObject != null) {
				try {
					boolean profile = isMainThread();
					long time = profile? System.currentTimeMillis() : 0;
					method.invoke(targetObject, arg1, arg2);
					if (profile) {
						time = System.currentTimeMillis() - time;
						if (time > 500) {
							MLog.error(this , "[PROFILE]" + targetObject.getClass().getSimpleName() + ":" + method.getName() + ":" + time);
						}else if (time > 350) {
							MLog.warn(this , "[PROFILE]" + targetObject.getClass().getSimpleName() + ":" + method.getName() + ":" + time);
						}else if (time > 200) {
							MLog.info(this , "[PROFILE]" + targetObject.getClass().getSimpleName() + ":" + method.getName() + ":" + time);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					MLog.error((Object)null, String.format("Error_Module: invoke failed, %s , %s, %s",
							targetObject.toString(), method.toString(), e.toString()));
				}
				return true;
			}
			return false;
		}
	}
	
	public static boolean isMainThread() 
	{
		// Looper.myLooper() is null on a thread without a looper, so such threads count as not
		// main.
		return Looper.myLooper() == Looper.getMainLooper();
	}
	
	public static void runOnUiThread(Runnable run)  
	{
		MessageBus.getInstance().post(1, run);
	}
	
	/**
	 * 订阅
	 */
	public static class Subscriber
	{
		public MethodDelegate delegate;
		public int threadMode = 0;
		public int priority = DEFAULT_PRIORITY;
		
		/**
		 * Used when no resolver is given: it recognizes EventAnnotation and uses its eventName as
		 * the key.
		 */
		public static EventResolver DEFAULT_RESOLVER = new EventResolver() 
		{
			@Override
			public Object getAnnotationValue(Annotation annotation) {
				// Any other annotation, and null, gives null because instanceof fails.
				return (annotation instanceof EventAnnotation) ? EventAnnotation.class.cast(annotation).eventName() : null;
			}
			
			@Override
			public Annotation findAnnotation(Method method) {
				return method.getAnnotation(EventAnnotation.class);
			}

			@Override
			public Subscriber createSubscriber(Object target, Method method, Annotation annotation) {
				// Class.cast passes null through, so an unannotated method takes the second
				// branch.
				EventAnnotation ann = EventAnnotation.class.cast(annotation);
				return (ann != null) ?  
						Subscriber.create(target, method, ann.threadMode(), ann.priority()) : 
						Subscriber.create(target, method, null, null);
			}
		};
			
		/**
		 * 建立订阅
		 * @param target:方法所属实例
		 * @param method:要调用的方法
		 * @param threadMode:线程模式
		 * @param priority:优先级
		 */
		public static Subscriber create(Object target, Method method, Integer threadMode, Integer priority) 
		{
			Subscriber subscriber = new Subscriber();
			subscriber.init(target, method, threadMode, priority);
			
			return subscriber;
		}
		
		public void init(Object target, Method method, Integer threadMode, Integer priority) 
		{
			this.delegate = new MethodDelegate();
			this.delegate.target = new WeakReference<Object>(target); //消息中心不引用target，已便外层可以自由释放对象。
			this.delegate.method = method;
			// A null argument keeps the field default, 0 or DEFAULT_PRIORITY.
			if (threadMode != null) {
				this.threadMode = threadMode;
			}
			if (priority != null) {
				this.priority = priority;
			}
		}
		
		/**
		 * 比较target与method，判断是不是相同的订阅。
		 */
		@Override
		public boolean equals(Object obj) 
		{
			// Equal when both wrap the same target instance, by identity, and equal Method
			// objects; thread mode and priority are ignored, so a freshly built Subscriber can
			// find a registered one.
			if (obj != null && obj instanceof Subscriber) {
				Subscriber subscriber = (Subscriber) obj;
				if (subscriber.delegate.target.get() == this.delegate.target.get() &&
						subscriber.delegate.method.equals(this.delegate.method)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * 发送一条消息给这个订阅者
		 * @param message 消息
		 * @return 消息是否发送成功
		 */
		public boolean deliver(final EventMessage message)
		{
			boolean valid = false;
			final MethodDelegate d = delegate;
			// The target is read once into a strong reference captured by the Runnable, so it
			// stays alive until the posted call runs.
			final Object t = d.target.get();
			if (t != null) {
				Runnable run = new Runnable() {
					@Override
					public void run() {
						invokeTarget(t, d, message);
					}
				};
				// Mode 0 calls the target on the current thread before deliver returns; other
				// modes pass the mode value and the Runnable to MessageBus.
				if (threadMode != 0) {
					MessageBus.getInstance().runOrPost(threadMode, run);
				}else {
					invokeTarget(t, d, message);
				}
				// True means the target was alive at hand-off, not that the method ran or
				// succeeded.
				valid = true;
			}
			return valid;
		}
		
		public boolean isDead() 
		{
			return delegate == null || delegate.target.get() == null;
		}

		/**
		 * Override point for how the message reaches the method; the default passes it as the only
		 * argument.
		 */
		protected void invokeTarget(Object target, MethodDelegate delegate, EventMessage message) 
		{
			delegate.invokeVarargs(new Object[]{message});
		}
	}
	
	/**
	 * 有序列表，列表维持由优先级队列
	 */
	public static class DestinationSortedList extends ArrayList<Subscriber>
	{
		private static final long serialVersionUID = -434035072239870723L;
		
		public DestinationSortedList(Collection<? extends Subscriber> collection) {
			super(collection);
		}
		
		public DestinationSortedList() {
			super();
		}
		
		/**
		 * 按照优先级对接收者排序，值相同的是按时间顺序排序
		 */
		@Override
		public synchronized boolean add(Subscriber item)
		{
			int size = super.size();
			// Steps back from the end past each entry with strictly lower priority, so the order
			// stays descending and an equal priority goes after the existing ones. Example:
			// priorities 5, 3, 0 and a new 3 stop at index 2, giving 5, 3, 3, 0.
			for ( ; size > 0 && get(size-1).priority < item.priority; size--);
			super.add(size, item);
			return true;
		}
		
		@Override
		public synchronized boolean remove(Object object) {
			// Removes the first entry equal under Subscriber.equals.
			return super.remove(object);
		}
		
		@Override
		public synchronized int size() {
			return super.size();
		}
		
		/**
		 * 线程安全的复制
		 */
		public synchronized DestinationSortedList copy()
		{
			// Made under the list's lock so dispatch can iterate the copy while other threads add
			// or remove.
			DestinationSortedList list = new DestinationSortedList(this);
			return list;
		}
	}
	
	/**
	 * 事件订阅总线
	 */
	public static class EventBus 
	{
		/**
		 * Above this many subscribers on one event, addSubscription prunes dead ones, then warns
		 * if still above.
		 */
		protected final static int SUBSCRIBER_WARN_LIMIT = 30; //连接数告警
		
		/**
		 * Event key to its subscribers; reads and changes of this map happen under a lock on the
		 * map.
		 */
		protected HashMap<Object, DestinationSortedList> subscriptions = new HashMap<Object, DestinationSortedList>();
		protected EventResolver resolver;
		
		public EventBus(EventResolver resolver) {
			if (resolver == null) {
				this.resolver = Subscriber.DEFAULT_RESOLVER;
			}else {
				this.resolver = resolver;
			}
		}
		
		/**
		 * 订阅事件,事件以名字标记
		 * @param event: 订阅类型，可以是任何类型的对象。最常用的是int typed的ID，或String typed的key。
		 * @param target: 实例，存活时间同方法所在的类的实例存活时间
		 * @param action: 要调用方法名，方法仅有一个 EventMessage 参数
		 */
		public void registerByName(Object event, Object target, String action) {
			// createFromName returns null for a missing method, and then nothing is subscribed.
			Subscriber subscriber = resolver.createFromName(target, action);
			if (subscriber != null) {
				addSubscription(event, target, subscriber);
			}
		}
		
		/**
		 * 订阅事件,事件以Method对象标记
		 * @param event: 订阅类型，可以是任何类型的对象。最常用的是int typed的ID，或String typed的key。
		 * @param target: 实例，存活时间同方法所在的类的实例存活时间
		 * @param method: 要调用的方法
		 */
		public void registerByMethod(Object event, Object target, Method method) 
		{
			Subscriber subscriber = resolver.createFromMethod(target, method);
			if (subscriber != null) {
				addSubscription(event, target, subscriber);
			}
			
		}
		
		/**
		 * 添加订阅
		 */
		public void addSubscription(Object event, Object target, Subscriber subscriber) 
		{
			DestinationSortedList destinations = null;
			synchronized (subscriptions) {
				destinations = subscriptions.get(event); 
				if (destinations == null) {
					destinations = new DestinationSortedList();
					subscriptions.put(event, destinations);
				}
				// Added under the map lock so an emptied list cannot be dropped in between.
				destinations.add(subscriber);
			}
			// Runs outside the map lock after each add; the base hook does nothing.
			onSubscribed(event, target, subscriber, destinations);
			
			trimDeadSubscribers(event, destinations, SUBSCRIBER_WARN_LIMIT);
		}
		
		protected void onSubscribed(Object event, Object target, Subscriber subscriber, DestinationSortedList destinations){};
		protected void onUnsubscribed(Object event, Object target, Subscriber subscriber, DestinationSortedList destinations){};
		
		
		/**
		 * 解除订阅事件
		 * @param event: 订阅类型，可以是任何类型的对象。常用是int型的ID。
		 * @param target: 目标实例
		 * @param action: 要调用方法名，方法仅有一个 EventMessage 参数
		 */
		public void unregisterByName(Object event, Object target, String action) {
			Subscriber subscriber = resolver.createFromName(target, action);
			if (subscriber != null) {
				removeSubscription(event, target, subscriber);
			}
		}
		
		/**
		 * 注销订阅事件
		 * @param event: 订阅类型，可以是任何类型的对象。最常用的是int typed的ID，或String typed的key。
		 * @param target: 实例，存活时间同方法所在的类的实例存活时间
		 * @param method: 要调用的方法
		 */
		public void unregisterByMethod(Object event, Object target, Method method) {
			Subscriber subscriber = resolver.createFromMethod(target, method);
			if (subscriber != null) {
				removeSubscription(event, target, subscriber);
			}
		}
		
		/**
		 * 删除订阅
		 */
		public void removeSubscription(Object event, Object target, Subscriber subscriber) 
		{
			DestinationSortedList destinations = null;
			synchronized (subscriptions) {
				destinations = subscriptions.get(event); 
			}
			 
			if (destinations != null) {
				// The list is changed outside the map lock; the empty check below retakes that
				// lock, which adds also hold, so a list is dropped from the map only while no add
				// is in progress.
				destinations.remove(subscriber);
				
				synchronized (subscriptions) {
					if (destinations.size() == 0) {
						subscriptions.remove(event);
					}
				}
				
				// Runs whenever a list exists for the event, whether or not a matching subscriber
				// was in it.
				onUnsubscribed(event, target, subscriber, destinations);
			}
		}


		/**
		 * 发送一个消息
		 */
		public void post(EventMessage message)  {
			DestinationSortedList destinations = null;
			 
			synchronized (subscriptions) {
				// message.target is the event key, not a subscriber object.
				destinations = subscriptions.get(message.target); 
			}
			if (destinations != null && destinations.size() > 0) {
				dispatchToList(message, destinations);
			}
			
		}
		
		/**
		 * 通知器内消息调度方法
		 * @param message 消息
		 * @param :targetList 监听者
		 */
		protected void dispatchToList(EventMessage message,
				DestinationSortedList destinations) 
		{
			// Iterates a copy, so handlers may register or unregister during dispatch, and the
			// filter hook may change the list it receives.
			for (Subscriber subscriber : message.filterTargets(destinations.copy())) {
				if (message.isValid(subscriber)) {
					deliverTo(message, subscriber, destinations);
				}
				// Checked after each subscriber, so a cancel stops the lower-priority ones; this
				// works only if the handler ran before deliver returned, as with threadMode 0.
				if (message.isCanceled()) {
					break;
				}
				// Comes after the cancel check, so a subscriber that cancels is not stored under
				// TRACE_KEY.
				if (message.isTraced()) {
					message.putExtra(EventMessage.TRACE_KEY, subscriber);
				}
			}
			
		}
		
		
		/**
		 * 消息发送给目标，如果发送失败删除目标
		 * @param message 消息
		 * @param :target 目标
		 * @param :destinations 目标列表
		 */
		protected void deliverTo(EventMessage message, Subscriber subscriber, DestinationSortedList destinations) 
		{
			// deliver fails only for a collected target; removal is from the live list, not the
			// copy being iterated.
			if (!subscriber.deliver(message)) {
				destinations.remove(subscriber);
			}
		}
		
		/**
		 * 如果连接数目高于limit时，清除掉已经释放了的目标。如果在清除后仍高于limit，打印告警信息
		 * @param event 事件
		 * @param destinations 监听者列表
		 */
		private void trimDeadSubscribers(Object event, DestinationSortedList destinations, int limit) 
		{
			// With the limit of 30: 32 subscribers with 3 dead are trimmed to 29 and no warning
			// follows; with 1 dead, 31 remain and a warning is logged.
			if (destinations.size() > limit) {
				//尝试删除已释放的目标
				synchronized (destinations) {
					// The explicit lock is needed because iterator() is not one of the list's
					// synchronized methods; it uses the same monitor as add and remove.
					Iterator<Subscriber> itor = destinations.iterator();
					while (itor.hasNext()) {
						Subscriber s = itor.next();
						if (s != null && s.isDead()) {
							itor.remove();
						}
					}
				}
			}

			if (destinations.size() > limit) {
				//打印告警信息
				MLog.warn(this, "too many connections: " + destinations.size() + " add to: " + event + " in " + toString());
			}
		}
	}

	/**
	 * 事件消息包装
	 */
	public static class EventMessage 
	{
		/**
		 * Extras key under which create stores its Object[] of arguments.
		 */
		public static final String ARGS_KEY = "Vars";
		private static final String TRACE_KEY = "_trace_obj";
		/**
		 * flags is a public bit mask: bit 1 marks cancellation, bit 2 tracing.
		 */
		private static final long FLAG_CANCELED = 1; //已取消
		private static final long FLAG_TRACE = 2;//跟进调试
		
		public Object source;
		/**
		 * Event key that EventBus.post uses to find subscribers.
		 */
		public Object target;
		public long flags;
		public Map<String, Object> extras;
		
		public static <T> T getArg(EventMessage message, int index, Class<T> clazz) {
			Object args = message.getExtra(ARGS_KEY);
			if (args != null) {
				Object[] arr = Object[].class.cast(args);
				// An index out of range gives null; a value of another type makes clazz.cast throw
				// ClassCastException.
				if (arr != null && arr.length > index && index >= 0) {
					return clazz.cast(arr[index]);
				}
			}
			return null;
		}
		
		public static Object[] getArgs(EventMessage message) {
			Object args = message.getExtra(ARGS_KEY);
			if (args != null) {
				return Object[].class.cast(args);
			}
			return null;
		}
		
		public static EventMessage create(Object source, Object target, Object... args) {
			EventMessage message = new EventMessage();
			message.source = source;
			message.target = target;
			message.flags = 0;
			Map<String, Object> extras = null;
			// A call with no extra arguments passes an empty array, so extras still holds an empty
			// array; only an explicit null array leaves extras null.
			if (args != null) {
				extras = new HashMap<String, Object>();
				extras.put(ARGS_KEY, args);
			}
			message.extras = extras;
			
			return message;
		}
		
		/**
		 * 从EventMessage中获得第一个参数
		 */
		public <T> T getFirstArg(Class<T> clazz) 
		{
			return getArg(this, 0, clazz);
		}
		
		/**
		 * 从EventMessage中获得第二个参数
		 */
		public <T> T getSecondArg(Class<T> clazz) 
		{
			return getArg(this, 1, clazz);
		};
		
		/**
		 * 从EventMessage中获得第三个参数
		 */
		public <T> T getThirdArg(Class<T> clazz) 
		{
			return getArg(this, 2, clazz);
		};
		
		/**
		 * The map is created on first use; all extras access locks on the message itself.
		 */
		public void putExtra(String key, Object value) {
			synchronized (this) {
				if (extras == null) {
					extras = new HashMap<String, Object>();
				}
				extras.put(key, value);
			}
		}
		
		public boolean hasExtra(String key) {
			synchronized (this) {
				if (extras == null) {
					return false;
				}
				return extras.containsKey(key);
			}
		}
		
		public Object getExtra(String key) {
			synchronized (this) {
				if (extras == null) {
					return null;
				}
				return extras.get(key);
			}
		}
		
		@SuppressWarnings("unchecked")
		public <T> T getTypedExtra(String key, Class<T> clazz) {
			Object value =  getExtra(key);
			Object res = null;
			if (value != null) {
				// Throws ClassCastException if the stored value is not a clazz; a missing key
				// gives null.
				res =  clazz.cast(value);
			}
			return (T)res;
		}
		
		/**
		 * 取消分发
		 */
		public void cancel() 
		{
			// Sets the bit that dispatchToList checks after each delivery.
			flags |= FLAG_CANCELED;
		}
		
		/**
		 * 是否被取消
		 */
		public boolean isCanceled() 
		{
			return (flags & FLAG_CANCELED) != 0;
		}
		
		/**
		 * 是否跟进调试此消息
		 * @return
		 */
		public boolean isTraced() {
			return (flags & FLAG_TRACE) != 0;
		}
		
		/**
		 * 过滤订阅者
		 * @param targets:订阅者列表
		 * @return:订阅者列表，类型可能是原始列表或新建的列表
		 */
		public List<Subscriber> filterTargets(List<Subscriber> targets) {
			// The default keeps every subscriber; dispatchToList passes a copy, so an override may
			// change it or return a new list.
			return targets;
		}
		
		/**
		 * 确定是否要发布事件，子类可以重写此方法决定是否发送该事件
		 */
		public boolean isValid(Subscriber subscriber)
		{
			return subscriber != null;
		}
	}
}
