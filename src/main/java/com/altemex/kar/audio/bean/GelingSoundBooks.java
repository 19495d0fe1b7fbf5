package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * A page of the sound class's textbooks, and how many there are in all.
 */
public class GelingSoundBooks {
    private int total;
    private List<GeLingBookInfo.ResultBean.BookBean.ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GeLingBookInfo.ResultBean.BookBean.ListBean> getList() {
        return list;
    }

    public void setList(List<GeLingBookInfo.ResultBean.BookBean.ListBean> list) {
        this.list = list;
    }
}
