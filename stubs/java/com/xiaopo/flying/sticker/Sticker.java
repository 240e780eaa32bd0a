// The project's stand-in for the sticker library: the base of every sticker a StickerView draws.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.support.annotation.NonNull;

/**
 * A sticker placed at (dx, dy) in its view. It is scaled about its top-left corner and then
 * rotated about the centre of the scaled box; order decides which sticker is drawn on top.
 */
public abstract class Sticker {
    private float dx;
    private float dy;
    private float scale = 1f;
    private float rotation;
    private int order;

    /** Width of the unscaled sticker, in pixels. */
    public abstract int getWidth();

    /** Height of the unscaled sticker, in pixels. */
    public abstract int getHeight();

    /** Draws the sticker's content in its own box, from (0, 0) to (getWidth(), getHeight()). */
    protected abstract void drawContent(@NonNull Canvas canvas);

    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.translate(dx, dy);
        canvas.rotate(rotation, getWidth() * scale / 2f, getHeight() * scale / 2f);
        canvas.scale(scale, scale);
        drawContent(canvas);
        canvas.restore();
    }

    /** Maps a point of the sticker's own box to view coordinates, as draw places it. */
    public float[] mapPoint(float x, float y) {
        double angle = Math.toRadians(rotation);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float cx = getWidth() * scale / 2f;
        float cy = getHeight() * scale / 2f;
        float px = x * scale - cx;
        float py = y * scale - cy;
        return new float[]{dx + cx + px * cos - py * sin, dy + cy + px * sin + py * cos};
    }

    /** Whether the view point (x, y) lies on the sticker as drawn. */
    public boolean contains(float x, float y) {
        if (scale == 0f) {
            return false;
        }
        double angle = Math.toRadians(rotation);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float cx = getWidth() * scale / 2f;
        float cy = getHeight() * scale / 2f;
        float px = x - dx - cx;
        float py = y - dy - cy;
        float localX = (px * cos + py * sin + cx) / scale;
        float localY = (py * cos - px * sin + cy) / scale;
        return localX >= 0 && localY >= 0 && localX <= getWidth() && localY <= getHeight();
    }

    public float getDx() {
        return dx;
    }

    public void setDx(float dx) {
        this.dx = dx;
    }

    public float getDy() {
        return dy;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
