package com.duowan.mobile.main.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the base class of a layer experiment: a = layer key, b = description, c = default value.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@KindSetting
public @interface KindsLayer {
    String a();

    String b() default "";

    int c() default 0;
}
