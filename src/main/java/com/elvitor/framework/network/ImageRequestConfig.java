/*
 * Runtime annotation on a type that gives a default and an error image resource id; each is 0 when
 * omitted.
 */
package com.elvitor.framework.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ImageRequestConfig {
	int defaultImageResId() default 0;
	int errorImageResId() default 0;
}
