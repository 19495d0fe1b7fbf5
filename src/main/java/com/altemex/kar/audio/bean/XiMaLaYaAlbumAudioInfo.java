package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * A page of a story album's tracks: each with its id, name (n, and as title) and cover.
 */
public class XiMaLaYaAlbumAudioInfo {
    private ResultBeanX result;

    public ResultBeanX getResult() {
        return result;
    }

    public static class ResultBeanX {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private long audioId;
            private String n;
            private String title;
            private String imgUrl;

            public long getAudioId() {
                return audioId;
            }

            public String getN() {
                return n;
            }

            public String getTitle() {
                return title;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
