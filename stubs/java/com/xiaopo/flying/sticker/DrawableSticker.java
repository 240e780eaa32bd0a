// The project's stand-in for the sticker library: a sticker that shows a drawable.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Layout;

/** Draws its drawable at the drawable's intrinsic size (1 pixel for a size of 0 or less). */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;
    /** Only stored: a drawable has no text to align. */
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    public DrawableSticker(@NonNull Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    @Override
    protected void drawContent(@NonNull Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }

    public void setAlignment(@NonNull Layout.Alignment alignment) {
        this.alignment = alignment;
    }
}
