/*
 * Sends a child's profile changes to the business server as form posts through
 * OkHttpUtils.postForCode. Each method builds a fresh string map with the child's id under
 * "childID" plus its own fields, and posts it to its own path. The avatar upload first reads the
 * whole picture into memory and sends it as Base64 text.
 */
package com.altemex.kar.child.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Base64;

import com.altemex.kar.util.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

/**
 * Changes a child's profile on the business server. Each call blocks and gives the answer's
 * errorCode (0 when it worked, -1 when there was no answer).
 */
public class KarChildManager {
    private final Context mContext;

    public KarChildManager(Context context) {
        // Keeps the application context, so the manager does not hold on to a short-lived screen
        // passed in.
        mContext = context.getApplicationContext();
    }

    public int updateChildInfo(String childId, String name, String gender, String birthday, String tag) {
        Map<String, String> params = new ArrayMap<>();
        params.put("childID", childId);
        params.put("name", name);
        params.put("gender", gender);
        params.put("birthday", birthday);
        params.put("tag", tag);
        return OkHttpUtils.getInstance().postForCode(mContext, "/v1/child/update", params);
    }

    /** Uploads the picture at this path as the child's avatar. */
    public int updateChildAvatar(String path, String childId) {
        byte[] image;
        try (RandomAccessFile file = new RandomAccessFile(new File(path), "r")) {
            // The length is cast to int and the whole file goes into one array; a file that cannot
            // be opened or read ends the call with -1 before any request is made.
            image = new byte[(int) file.length()];
            file.readFully(image);
        } catch (IOException e) {
            return -1;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("childID", childId);
        // NO_WRAP keeps the Base64 text on one line, without the line breaks that the default flag
        // inserts.
        params.put("avatar", Base64.encodeToString(image, Base64.NO_WRAP));
        return OkHttpUtils.getInstance().postForCode(mContext, "/v1/child/avatar", params);
    }

    public int deleteChild(String childId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("childID", childId);
        return OkHttpUtils.getInstance().postForCode(mContext, "/v1/child/delete", params);
    }
}
