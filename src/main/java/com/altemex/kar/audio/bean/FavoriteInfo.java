package com.altemex.kar.audio.bean;

import java.util.List;
import java.util.Map;

/**
 * The favourites of each robot, by its id.
 */
public class FavoriteInfo {
    private Map<String, List<FavoriteAudio>> result;

    public Map<String, List<FavoriteAudio>> getResult() {
        return result;
    }

    public void setResult(Map<String, List<FavoriteAudio>> result) {
        this.result = result;
    }
}
