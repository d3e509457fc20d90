package com.duowan.mobile.main.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the base class of a layer experiment: its layer key, description and default value.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@KindSetting
public @interface KindsLayer {
    String key();

    String description() default "";

    int defaultValue() default 0;
}
