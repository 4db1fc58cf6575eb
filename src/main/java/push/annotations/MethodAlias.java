package push.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies the API aliases for the specified method.
 */
@Deprecated
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface MethodAlias {
    /**
     * @return the aliases for the method.
     */
    String[] value();
}
