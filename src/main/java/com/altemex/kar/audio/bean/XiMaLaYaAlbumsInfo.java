/*
 * Nests the page as result, then list, then one ListBean per album; there are no setters, so the
 * fields can only be filled by writing them directly. Only ListBean is Serializable, so one album
 * can be passed to another screen while the page cannot.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the story library's albums: each with its id, title, small cover and play count.
 */
public class XiMaLaYaAlbumsInfo {
    /**
     * Null when nothing was filled, and the list inside can be null as well, so both are checked
     * before reading.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private long id;
            private String albumTitle;
            private String coverSmall;
            private int playCount;

            public long getId() {
                return id;
            }

            public String getAlbumTitle() {
                return albumTitle;
            }

            public String getCoverSmall() {
                return coverSmall;
            }

            public int getPlayCount() {
                return playCount;
            }
        }
    }
}
