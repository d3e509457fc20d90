package com.yy.mobile.dispatcher;

import com.yy.framework.core.Kvo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method as a subscriber for events dispatched through {@link EventRegistry}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassAnnotation {

    /**
     * RUNTIME retention lets findAnnotation read this by reflection. handlerClass defaults to
     * Kvo.ObservableObject.class, and type and sourceId default to 0.
     */
    public Class<?> handlerClass() default Kvo.ObservableObject.class;

    public int sourceId() default 0;
    
    public int type() default 0;
}
