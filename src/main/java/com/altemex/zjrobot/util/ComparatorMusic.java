/*
 * Orders Integer values ascending by subtracting the second from the first; other types throw
 * ClassCastException.
 */
package com.altemex.zjrobot.util;

import java.util.Comparator;

public class ComparatorMusic implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        Integer int1 = (Integer) obj1;
        Integer int2 = (Integer) obj2;
        return int1 - int2;
    }
}
