/*
 * Classifies an integer merge status into four disjoint groups through static predicates, each a
 * plain equality test against fixed codes. Values such as 0, 1, 3 or -1 fall in no group, so every
 * predicate returns false for them.
 */
package com.altemex.zjrobot.presenter.tts;

public class MergeStatusManger {

    /**
     * 合成成功
     */
    public static boolean isMergeSuccess(int status) {
        if (status == 7) {
            return true;
        }
        return false;
    }

    /**
     * 合成中
     */
    public static boolean isMergeing(int status) {
        if (status == 4 ||
                status == 5 ||
                status == 2) {
            return true;
        }
        return false;
    }

    /**
     * 系统问题
     */
    public static boolean isMergeSystemError(int status) {
        if (status == -2 ||
                status == -3 ||
                status == -7 ||
                status == -6 ||
                status == -4) {
            return true;
        }
        return false;
    }

    /**
     * 合成失败
     */
    public static boolean isMergeFaild(int status) {
        if (status == -5 ||
                status == 6) {
            return true;
        }
        return false;
    }
}
