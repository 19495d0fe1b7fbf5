package com.altemex.zjrobot.constants;

import com.altemex.zjrobot.application.KarApplication;

/**
 * Where the app keeps its own files.
 */
public class FileConstant {
    /** The app's folder on external storage. */
    public static String filePath() {
        return KarApplication.getInstance().getExternalFilesDir(null).getAbsolutePath();
    }
}
