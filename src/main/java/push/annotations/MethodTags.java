package push.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tags a method to add extra information.
 */
@Deprecated
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface MethodTags {
    /**
     * @return the tags for the method.
     */
    String[] value();
}
