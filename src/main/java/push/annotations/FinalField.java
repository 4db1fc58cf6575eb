package push.annotations;

import meta.ModifierAnnotation;

import com.google.errorprone.annotations.Modifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Final Field
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@ModifierAnnotation(modifier = Modifier.FINAL)
public @interface FinalField {
}
