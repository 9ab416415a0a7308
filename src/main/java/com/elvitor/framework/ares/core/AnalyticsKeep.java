/*
 * Marker annotation that the compiler records in class files, but that is not kept for reading
 * through reflection at runtime.
 */
package com.elvitor.framework.ares.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface AnalyticsKeep {
}
