package com.altemex.kar.client.skill;

/**
 * The kinds of content section that the content server lists, by the name it knows them by.
 */
public enum ContentTypeEnum {
    BANNER("banner"),
    CATEGORY("category"),
    SUBCATEGORY("subcategory");

    private final String name;

    ContentTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
