package com.elvitor.framework.util;

/**
 * Maps a class to a sibling whose canonical name adds a trailing underscore, loads it by name, and
 * can create it with its no-argument constructor. A class whose name already ends in "_" is used
 * as it is. Each failure is rethrown as a RuntimeException.
 */
public abstract class GeneratedClassUtils {

	public static Class<?> get(Class<?> clazz) {
		if (clazz == null) {
			throw new RuntimeException("The clazz cannot be null!");
		}
		// For a.b.Foo the lookup is a.b.Foo_; if no such class loads, a RuntimeException wraps the
		// ClassNotFoundException.
		if (!clazz.getCanonicalName().endsWith("_")) {
			String generatedClassName = clazz.getCanonicalName() + "_";
			try {
				clazz = Class.forName(generatedClassName);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException("Cannot find class for"
						+ generatedClassName, e);
			}
		}
		return clazz;
	}
	

	@SuppressWarnings("unchecked")
	public static <T> T getInstance(Class<T> clazz){
		try {
			if (clazz == null) {
				throw new RuntimeException("The clazz cannot be null!");
			}
			T t = null;
			if (clazz.getCanonicalName().endsWith("_")) {
				t = clazz.newInstance();
			} else {

				String generatedClassName = clazz.getCanonicalName() + "_";
				try {
					// The cast is unchecked: the loaded class is only assumed to produce a T.
					clazz = (Class<T>) Class.forName(generatedClassName);
					t = clazz.newInstance();
				} catch (ClassNotFoundException e) {
					throw new RuntimeException("Cannot find class for"
							+ generatedClassName, e);
				}
			}
			return t;
		} catch (InstantiationException | IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}
