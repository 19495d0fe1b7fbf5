/*
 * Copies the fid, c and n values of ListBean records into new Audio objects as audio id, play
 * count and title. A null bean or null list is rejected with a NullPointerException carrying a
 * message.
 */
package com.altemex.zjrobot.util;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.zjrobot.dao.ListBean;

import java.util.ArrayList;
import java.util.List;

public class AudioParaser {

    private AudioParaser() {
    }

    public static Audio transpformToAudio(ListBean listBean) {
        if (listBean == null) {
            throw new NullPointerException("list bean can't be null !");
        } else {
            Audio audio = new Audio();
            audio.setAudioId(listBean.getFid());
            audio.setPlayTimes(listBean.getC());
            audio.setTitle(listBean.getN());
            return audio;
        }
    }

    /**
     * Applies the single-bean mapping to each element, building a new list in input order.
     */
    public static ArrayList<Audio> transpformToAudioList(List<ListBean> listBeans) {
        if (listBeans == null) {
            throw new NullPointerException("list bean can't be null !");
        } else {
            ArrayList<Audio> audios = new ArrayList<>();
            for (int i = 0; i < listBeans.size(); i++) {
                Audio audio = new Audio();
                ListBean listBean = listBeans.get(i);
                audio.setAudioId(listBean.getFid());
                audio.setPlayTimes(listBean.getC());
                audio.setTitle(listBean.getN());
                audios.add(audio);
            }
            return audios;
        }
    }

}
