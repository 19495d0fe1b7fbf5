package com.altemex.zjrobot.model;

import java.util.List;

/**
 * A content section with its tags.
 */
public class SectionModel {
    private String name;
    private List<Tag> tags;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /** A tag of a section: its name, and the name to show when it has one. */
    public static class Tag {
        private String name;
        private String displayName;

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
