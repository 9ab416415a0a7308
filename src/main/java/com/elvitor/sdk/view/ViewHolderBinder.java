/*
 * Field annotation kept at runtime, so reflection can read it, carrying one int resId that is 0
 * when omitted.
 */
package com.elvitor.sdk.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewHolderBinder {

    int resId() default 0;

}
