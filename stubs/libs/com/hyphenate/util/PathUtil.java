/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: where the SDK keeps its files; voice messages go
 * under the phone's external storage.
 */
package com.hyphenate.util;

import android.os.Environment;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getVoicePath() {
        return new File(Environment.getExternalStorageDirectory(), "hyphenate/voice");
    }
}
