package com.duowan.mobile.plugin.homepage.newhome;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a list view holder to its content type: a = content type, b = layout, d = data class
 * (or listenerClass / layoutResId / gameIds for side-bar holders).
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface HomeContentType {
    int a() default 0;

    int b() default 0;

    Class<?> d() default Object.class;

    Class<?> listenerClass() default Object.class;

    int layoutResId() default 0;

    int[] gameIds() default {};
}
