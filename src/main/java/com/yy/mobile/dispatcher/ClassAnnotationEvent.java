/*
 * Builds Event subscribers from methods that carry ClassAnnotation: the resolver finds the
 * annotation, create2 wraps the target and method with its type and sourceId, and
 * getAnnotationValue reports handlerClass. On delivery, invokeTarget hands the message's arguments
 * to the method as varargs.
 */
package com.yy.mobile.dispatcher;

import com.yy.framework.core.Event;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class ClassAnnotationEvent extends Event.Subscriber {
    public static Event.EventResolver ANNOTATION_PARSER = new Event.EventResolver() {

        @Override
        public Event.Subscriber createSubscriber(Object target,
                                                 Method method, Annotation annotation) {
            // Class.cast returns null only for a null annotation and throws for any other type, so
            // the create2 branch with null arguments is reached only when no annotation is passed.
            ClassAnnotation key = ClassAnnotation.class
                    .cast(annotation);
            if (key != null) {
                return create2(target, method,
                        key.type(),
                        key.sourceId());
            }
            return create2(target, method, null, null);
        }

        @Override
        public Annotation findAnnotation(Method method) {
            return method.getAnnotation(ClassAnnotation.class);
        }

        @Override
        public Object getAnnotationValue(Annotation annotation) {
            if (annotation instanceof ClassAnnotation) {
                return ClassAnnotation.class.cast(annotation).handlerClass();
            } else {
                return null;
            }
        }
    };


    /**
     * The Integer parameters allow the fallback branch to pass null for both values.
     */
    public static Event.Subscriber create2(Object target, Method method, Integer mType, Integer sourceId) {
        ClassAnnotationEvent key = new ClassAnnotationEvent();

        key.init(target, method, mType, sourceId);
        return key;
    }

    @Override
    protected void invokeTarget(Object target, Event.MethodDelegate method,
                                Event.EventMessage eventMessage) {
        method.invokeVarargs(Event.EventMessage.getArgs(eventMessage));
    }
    
    
}
