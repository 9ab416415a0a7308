/*
 * A standalone main that prints a four-element list and its first element, then prints a distance
 * of 12345 formatted by getNearestDistance.
 */
package com.solradex.user.debug;

import java.util.ArrayList;

public class JavaTest {
    public static void main(String[] args) {
        ArrayList<Integer> one = new ArrayList<>();
        one.add(1);
        one.add(2);
        one.add(3);
        one.add(4);
        System.out.println(one);
        System.out.println(one.get(0));

        int ii=12345;
        System.out.println( getNearestDistance(ii));

    }

    private static String getNearestDistance(int distance) {
        String nearDis;
        if (distance > 1000) {
            //先拿到其整百的位子,取百位再沿整百法
            distance = distance / 100;
            // Integer division drops the last two digits before the float division by 10. For
            // 12345 this gives 123, then 12.3, followed by the kilometre unit. Values up to 1000
            // stay in metres.
            float distanceF = ((float) distance) / 10;
            nearDis = distanceF + "公里";

        } else {
            nearDis = distance + "米";
        }

        return nearDis;
    }
}
