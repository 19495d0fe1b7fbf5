package com.altemex.kar.report.bean;

import java.util.List;

/**
 * A page of the account's messages, with the page number and how many pages there are.
 */
public class MessagePageInfo {
    private int currentPage;
    private int pageCount;
    private List<MessageRecord> records;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<MessageRecord> getRecords() {
        return records;
    }

    public void setRecords(List<MessageRecord> records) {
        this.records = records;
    }
}
