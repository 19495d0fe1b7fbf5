package com.altemex.kar.bean.album;

import java.util.List;

/**
 * A home page block (banner or category grid): its entries and in how many lines the grid lays them out.
 */
public class MainCategoryListBean {
    private int categoryLayoutLineCounter;
    private List<MainCategoryBean> list;

    public int getCategoryLayoutLineCounter() {
        return categoryLayoutLineCounter;
    }

    public void setCategoryLayoutLineCounter(int categoryLayoutLineCounter) {
        this.categoryLayoutLineCounter = categoryLayoutLineCounter;
    }

    public List<MainCategoryBean> getList() {
        return list;
    }

    public void setList(List<MainCategoryBean> list) {
        this.list = list;
    }
}
