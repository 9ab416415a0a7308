/*
 * Empty base class for model types; it declares no fields or methods.
 */
package com.elvitor.sdk.model;

public class BaseEntity {
}
