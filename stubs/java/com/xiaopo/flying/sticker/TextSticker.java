// The project's stand-in for the sticker library: a sticker that shows text over a background.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Text laid out by resizeText, drawn over an optional background drawable that is stretched to
 * the sticker's box. The box is the text block plus a padding on every side.
 */
public class TextSticker extends Sticker {
    /** Sticker view width assumed while the real one is unknown (0). */
    private static final int DEFAULT_VIEW_WIDTH = 300;

    private final DisplayMetrics metrics;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private String text = "";
    private Drawable drawable;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float minTextSize;
    private float maxTextSize;
    private float lineSpacingMultiplier = 1f;
    private int stickerViewWidth;
    private StaticLayout layout;

    public TextSticker(@NonNull Context context) {
        metrics = context.getResources().getDisplayMetrics();
        padding = Math.round(8 * metrics.density);
        paint.setColor(Color.BLACK);
        setMinTextSize(12);
        setMaxTextSize(24);
        resizeText();
    }

    @Override
    public int getWidth() {
        return layout.getWidth() + 2 * padding;
    }

    @Override
    public int getHeight() {
        return layout.getHeight() + 2 * padding;
    }

    public int getTextWidth() {
        return layout.getWidth();
    }

    public int getTextHeight() {
        return layout.getHeight();
    }

    @Override
    protected void drawContent(@NonNull Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        canvas.save();
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Lays the text out in 80% of the sticker view's width, less the padding, at the largest size
     * from the maximum down to the minimum (1 px steps) whose text block is no taller than the
     * view is wide; when none is, the minimum is used. The block is then narrowed to its widest
     * line, so the sticker is only as wide as its text and the alignment acts within it.
     */
    public void resizeText() {
        int viewWidth = stickerViewWidth > 0 ? stickerViewWidth : DEFAULT_VIEW_WIDTH;
        int available = Math.max(1, (int) (viewWidth * 0.8f) - 2 * padding);
        float size = maxTextSize;
        layout = makeLayout(available, size);
        while (layout.getHeight() > viewWidth && size - 1 >= minTextSize) {
            size -= 1;
            layout = makeLayout(available, size);
        }
        float widest = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            widest = Math.max(widest, layout.getLineWidth(i));
        }
        layout = makeLayout(Math.max(1, (int) Math.ceil(widest)), size);
    }

    @SuppressWarnings("deprecation")
    private StaticLayout makeLayout(int width, float textSize) {
        paint.setTextSize(textSize);
        return new StaticLayout(text, paint, width, alignment, lineSpacingMultiplier, 0f, true);
    }

    @NonNull
    public String getText() {
        return text;
    }

    public void setText(@Nullable String text) {
        this.text = text == null ? "" : text;
    }

    public void setDrawable(@Nullable Drawable drawable) {
        this.drawable = drawable;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(@NonNull Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /** Size in sp. */
    public void setMinTextSize(float size) {
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics);
    }

    /** Size in sp. */
    public void setMaxTextSize(float size) {
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics);
    }

    /** Extra spacing between letters, in ems (0 for none). */
    public void setLetterSpacingExtra(float spacing) {
        paint.setLetterSpacing(spacing);
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
    }

    public void setStickerViewWidth(int width) {
        stickerViewWidth = width;
    }
}
