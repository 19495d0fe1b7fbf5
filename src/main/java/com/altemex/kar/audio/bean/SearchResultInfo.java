package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * The tracks that a search found.
 */
public class SearchResultInfo {
    private List<Audio> result;

    public List<Audio> getResult() {
        return result;
    }

    public void setResult(List<Audio> result) {
        this.result = result;
    }
}
