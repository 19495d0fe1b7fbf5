package com.altemex.kar.audio.bean;

/**
 * A title of the textbooks' title bar, and whether it is the chosen one.
 */
public class GeLingTitleInfo {
    private final String titleName;
    private boolean selected;

    public GeLingTitleInfo(String titleName, boolean selected) {
        this.titleName = titleName;
        this.selected = selected;
    }

    public String getTitleName() {
        return titleName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
