package tv.athena.init.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import tv.athena.init.InitTask;

/**
 * Init Task 的时间注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InitTime {
    /**
     * 是否异步执行
     */
    boolean runAsync() default true;

    /**
     * 任务的执行依赖
     */
    Class<? extends InitTask>[] dependencies() default {};
}
