/*
 * Orders Section objects ascending by getPosition, returning the difference of the two positions.
 */
package com.altemex.zjrobot.util;

import com.altemex.kar.audio.bean.Section;

import java.util.Comparator;

/**
 * 按位置比较节目
 */

public class ComparatorSection implements Comparator{
    @Override
    public int compare(Object p1, Object p2) {
        Section section1 = (Section) p1;
        Section section2 = (Section) p2;
        return section1.getPosition() - section2.getPosition();
    }
}
