/*
 * Clamps a value into the range low to high, for int, long and float.
 */
package com.zenrefen.tool;

public class MathUtils {

    /**
     * If low exceeds high, low wins whenever amount is below low.
     */
    public static int constrain(int amount, int low, int high) {
        return amount < low ? low : amount > high ? high : amount;
    }

    public static long constrain(long amount, long low, long high) {
        return amount < low ? low : amount > high ? high : amount;
    }

    public static float constrain(float amount, float low, float high) {
        return amount < low ? low : amount > high ? high : amount;
    }
}
