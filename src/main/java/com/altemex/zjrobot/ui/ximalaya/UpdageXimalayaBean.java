package com.altemex.zjrobot.ui.ximalaya;

/**
 * Posted when a story category's order changes: most played (1) or newest (2) first.
 */
public class UpdageXimalayaBean {
    private final int typeFlag;
    private final int categoryId;

    public UpdageXimalayaBean(int typeFlag, int categoryId) {
        this.typeFlag = typeFlag;
        this.categoryId = categoryId;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
