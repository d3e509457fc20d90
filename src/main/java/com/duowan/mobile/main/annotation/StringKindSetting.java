package com.duowan.mobile.main.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the base class of a string experiment: its default value, description and key.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@KindSetting
public @interface StringKindSetting {
    String defaultValue() default "";

    String description() default "";

    String key();
}
