package com.altemex.zjrobot.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Text helpers for the search results.
 */
public class TextViewUtils {
    private static final String MATCH_COLOR = "#1AABFF";

    /**
     * The title with each place where the keyword stands (in any case) coloured: in the given
     * colour ("#RRGGBB"), or the app's blue when that is empty. Null without a title or keyword.
     */
    public static CharSequence matcherSearchTitle(String title, String keyword, String color) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(keyword)) {
            return null;
        }
        SpannableString text = new SpannableString(title);
        int colour = Color.parseColor(TextUtils.isEmpty(color) ? MATCH_COLOR : color);
        String lower = title.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        for (int at = lower.indexOf(key); at >= 0; at = lower.indexOf(key, at + key.length())) {
            text.setSpan(new ForegroundColorSpan(colour), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
