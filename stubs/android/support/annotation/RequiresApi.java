// Stand-in for the support library's android.support.annotation.RequiresApi (not served; the
// support library became AndroidX): marks code that needs at least the given API level.
package android.support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD, ElementType.PACKAGE})
public @interface RequiresApi {
    /** The API level required; same as {@link #api()}. */
    int value() default 1;

    /** The API level required; same as {@link #value()}. */
    int api() default 1;
}
