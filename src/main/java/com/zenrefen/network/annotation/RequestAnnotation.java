/*
 * Holds runtime-readable metadata on request classes: the service path, plus three view slots
 * (container, loading, retry container), each given either as an int id that defaults to -1 or as
 * a resource name that defaults to empty.
 */
package com.zenrefen.network.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Service path of a request class, and where its loading view goes: a container id or layout id
 * wins when positive, else the resource name is looked up.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RequestAnnotation {

    // An empty path counts as no path, and the request is not sent.
    String path() default "";

    int container() default -1;

    String containerResName() default "";

    int loading() default -1;

    String loadingResName() default "";

    int retryContainer() default -1;

    String retryContainerResName() default "";
}
