package push.annotations;

import com.google.errorprone.annotations.Modifier;
import com.google.errorprone.annotations.RequiredModifiers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Final Field
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@RequiredModifiers(modifier = Modifier.FINAL)
public @interface FinalField {
}
