/*
 * Orders Audio objects ascending by getAudition, with the difference of the two values giving the
 * sign.
 */
package com.altemex.zjrobot.util;

import com.altemex.kar.audio.bean.Audio;

import java.util.Comparator;

public class ComparatorPayAudion implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Audio audio1 = (Audio) o1;
        Audio audio2 = (Audio) o2;
        return audio1.getAudition() - audio2.getAudition();
    }

}
