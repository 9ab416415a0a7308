package com.solradex.net.server;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation defines the domain url path for a given service endpoint.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RequestAnnotation {

    // An empty path counts as no path, and the request is not sent.
    String path() default "";
}
