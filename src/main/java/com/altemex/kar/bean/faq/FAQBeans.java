package com.altemex.kar.bean.faq;

import java.util.List;

/**
 * A page of questions and how many there are in all.
 */
public class FAQBeans {
    private int total;
    private List<FAQBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FAQBean> getList() {
        return list;
    }

    public void setList(List<FAQBean> list) {
        this.list = list;
    }
}
