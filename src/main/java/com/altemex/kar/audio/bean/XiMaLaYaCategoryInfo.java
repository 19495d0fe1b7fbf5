/*
 * Models a categories answer in three nested levels: the outer object wraps a ResultBean, whose
 * list holds one ListBean per category. Only selected has a setter, so every other value comes
 * from the parsed answer and cannot be changed afterwards.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * The story categories of the audio library, each with its id, name and place in the tabs.
 */
public class XiMaLaYaCategoryInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            // May be null when the answer carries no list; KarXiMaLaYaManager checks for that
            // before copying it into a new ArrayList.
            return list;
        }

        public static class ListBean {
            private int id;
            private String name;
            private int orderNum;
            private boolean selected;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * The only mutable field, so it can change after parsing without a new bean.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
