/*
 * Declares a method and constructor annotation that records a note, a purity flag and what is
 * mutated, kept only in class files.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.NonNls;

/**
 * 方法或者构造器注释
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Effects {
    @NonNls
    String value() default "";

    // Defaults to false, so nothing counts as pure unless this is set.
    boolean pure() default false;

    @NonNls
    String mutates() default "";
}
