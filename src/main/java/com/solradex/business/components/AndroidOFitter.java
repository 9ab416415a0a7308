/*
 * Declares an empty public class with no fields or methods.
 */
package com.solradex.business.components;

public class AndroidOFitter {

}
