/*
 * Stand-in for TakePhoto (org.devio.takephoto), which no package registry serves: the members the
 * app calls. A picture that was taken or picked.
 */
package org.devio.takephoto.model;

public class TImage {
    private final String path;

    private TImage(String path) {
        this.path = path;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return path;
    }

    /** Pictures are not compressed here: the original. */
    public String getCompressPath() {
        return path;
    }
}
