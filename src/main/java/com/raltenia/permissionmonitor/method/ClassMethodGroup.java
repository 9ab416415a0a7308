/*
 * Holds a class's binary name with a list of method names that keeps no duplicates.
 */
package com.raltenia.permissionmonitor.method;

import java.util.ArrayList;
import java.util.List;

/**
 * The watched method names of one class, by the class's binary name.
 */
public class ClassMethodGroup {

	private final String className;
	/**
	 * An ArrayList keeps the order names were added in; contains makes each add a linear scan.
	 */
	private final List<String> methods = new ArrayList<String>();

	public ClassMethodGroup(String className) {
		this.className = className;
	}

	/**
	 * A name given twice is kept once.
	 */
	public void addMethod(String methodName) {
		if (!methods.contains(methodName)) {
			methods.add(methodName);
		}
	}
}
