/*
 * Holds one static EventBus built with ClassAnnotationEvent's resolver, through which objects are
 * subscribed and events are posted.
 */
package com.yy.mobile.dispatcher;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.Event;

public class EventRegistry {
    public static  Event.EventBus eventBus =  new Event.EventBus(ClassAnnotationEvent.ANNOTATION_PARSER);;

    public final static void register(Object obj) {
    	// Unregistering first means a repeated register call removes the object before adding it
    	// again.
    	unregister(obj);
		Event.registerWith(eventBus, ClassAnnotationEvent.ANNOTATION_PARSER, obj);
	}

	/**
	 * 解除注册Event订阅者
	 * 
	 * @param obj
	 */
	public final static void unregister(Object obj) {
		Event.unregisterWith(eventBus, ClassAnnotationEvent.ANNOTATION_PARSER, obj);
	}

    public static void postEventOnMainThread(final Object event) {
        // Delivery is deferred to the main thread; event.getClass() runs inside the runnable, so a
        // null event throws there rather than in the caller.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                Event.EventMessage em = Event.EventMessage.create(event,
                        event.getClass(),
                        event);
                eventBus.post(em);
            }
        });
    }
}
