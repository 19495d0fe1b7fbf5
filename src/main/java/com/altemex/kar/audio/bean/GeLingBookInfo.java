/*
 * Nests the answer in layers: result holds the version and semester lists and a BookBean, whose
 * list holds one ListBean per book. Only the outer result has a setter; the inner values have
 * getters alone, so they can only be filled by writing the fields directly, and only the selected
 * flags on versions and semesters can change afterwards. ListBean, not the outer class, is
 * Serializable, and GelingSoundBooks lists the same ListBean type.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of textbooks for a grade, phase and subject, with the versions and semesters they come
 * in; an empty one (no result) stands for none.
 */
public class GeLingBookInfo {
    /**
     * Null when nothing was filled, and each getter below it can return null too, so reaching a
     * book means checking result, book and list in turn.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<VersionBean> version;
        private List<SemesterBean> semester;
        private BookBean book;

        public List<VersionBean> getVersion() {
            return version;
        }

        public List<SemesterBean> getSemester() {
            return semester;
        }

        public BookBean getBook() {
            return book;
        }

        /**
         * One version the books come in; selected starts false and only changes through
         * setSelected.
         */
        public static class VersionBean {
            private int versionId;
            private String versionName;
            private boolean selected;

            public int getVersionId() {
                return versionId;
            }

            public String getVersionName() {
                return versionName;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * Setting one version's flag leaves the others' flags as they are, so keeping a single
             * choice falls to the caller.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /**
         * Same shape and same rule as VersionBean, for semesters: selecting one does not clear the
         * rest.
         */
        public static class SemesterBean {
            private int semesterId;
            private String semesterName;
            private boolean selected;

            public int getSemesterId() {
                return semesterId;
            }

            public String getSemesterName() {
                return semesterName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /** The books of the page and how many there are in all. */
        public static class BookBean {
            private int total;
            /**
             * Holds only this page's books, so its size can be below total, e.g. a page of 20 with
             * a total of 45.
             */
            private List<ListBean> list;

            public int getTotal() {
                return total;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Serializable, so one book can be handed to another screen whole even though the
             * lists around it cannot.
             */
            public static class ListBean implements Serializable {
                private long bookId;
                private String bookName;
                private String coverImg;
                private int versionId;
                /**
                 * The book carries its own version and semester ids as ints, the same type as the
                 * ids in VersionBean and SemesterBean.
                 */
                private int semesterId;

                public int getVersionId() {
                    return versionId;
                }

                public int getSemesterId() {
                    return semesterId;
                }

                public long getBookId() {
                    return bookId;
                }

                public String getBookName() {
                    return bookName;
                }

                public String getCoverImg() {
                    return coverImg;
                }
            }
        }
    }
}
