package com.altemex.zjrobot.adapter;

import android.content.Context;

import com.altemex.kar.audio.bean.Audio;

import java.util.List;

/**
 * Track search results: each track's cover and title, the keyword marked in it.
 */
public class MoreContentItemTwoAdapter extends MoreContentItemAdapter {
    public MoreContentItemTwoAdapter(Context context) {
        super(context);
    }

    public void setDatas(List<Audio> audios, String keyword) {
        setAlbumList(audios, keyword);
    }
}
