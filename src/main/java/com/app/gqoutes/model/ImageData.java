package com.app.gqoutes.model;

/**
 * One background: the drawable resource id of the image.
 */
public class ImageData {
    int image;

    public ImageData(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
