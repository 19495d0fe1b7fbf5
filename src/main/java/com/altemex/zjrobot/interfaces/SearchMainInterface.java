package com.altemex.zjrobot.interfaces;

/**
 * The search page that hosts the result pages.
 */
public interface SearchMainInterface {
}
