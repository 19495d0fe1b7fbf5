/*
 * Holds the words as one list of strings, null until set; the getter returns that same list.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * The words most searched for.
 */
public class HotWordsResult {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
