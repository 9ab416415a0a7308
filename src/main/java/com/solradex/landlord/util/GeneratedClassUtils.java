/*
 * Maps a class to a sibling class whose canonical name is the same with a trailing underscore,
 * loads it by reflection, and can create an instance. getInstance creates an object, while get
 * only resolves the class. A class whose name already ends in "_" is used as it is.
 */
package com.solradex.landlord.util;

public abstract class GeneratedClassUtils {
    /**
     * get the Generated instance
     */
    public static <T> T getInstance(Class<T> clazz) {
        try {
            if (clazz == null) throw new RuntimeException("The clazz cannot be null!");
            // A name already ending in "_" counts as the target itself, so no second underscore is
            // added.
            if (clazz.getCanonicalName().endsWith("_")) return clazz.newInstance();

            // Example: com.x.Foo resolves to com.x.Foo_.
            String tragetClass = clazz.getCanonicalName() + "_";
            try {
                Class<T> generatedClass = (Class<T>) Class.forName(tragetClass);
                return generatedClass.newInstance();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("Cannot find class for" + tragetClass, e);
            }
        } catch (InstantiationException in) {
            throw new RuntimeException(in);
        } catch (IllegalAccessException ill) {
            throw new RuntimeException(ill);
        }
    }

    /**
     * get the Generated target class
     */
    public static Class<?> get(Class<?> clazz) {
        if (clazz == null) throw new RuntimeException("The clazz cannot be null!");
        if (clazz.getCanonicalName().endsWith("_")) return clazz;

        String tragetClass = clazz.getCanonicalName() + "_";
        try {
            clazz = Class.forName(tragetClass);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Cannot find class for" + tragetClass, e);
        }
        return clazz;
    }
}
