package com.altemex.kar.communicate;

/**
 * The push side's constants.
 */
public class PushConstant {
    /** The app that a tapped notification opens. */
    public static final String PACKAGE_NAME = "com.altemex.zjrobot";
}
