/*
 * A data-less event that the content search fragment posts after each result batch.
 */
package com.altemex.zjrobot.ui.search;

/**
 * 搜索结果加载完成的事件
 *
 */
public class SearchFinish {

    public SearchFinish() {
    }
}
