/*
 * Stand-in for TakePhoto (org.devio.takephoto), which no package registry serves: the members the
 * app calls. The outcome of taking or picking: its picture.
 */
package org.devio.takephoto.model;

public class TResult {
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
