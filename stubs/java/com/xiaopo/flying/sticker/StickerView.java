// The project's stand-in for the sticker library: a layout that draws stickers over its children.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Draws its child views, then its stickers by ascending order. A touch selects the topmost
 * sticker under it and drags it; the current sticker gets a thin border and a delete handle, a
 * circle on its top-left corner, that removes it when touched.
 */
public class StickerView extends FrameLayout {
    private static final String TAG = "StickerView";
    private static final float HANDLE_RADIUS = 20f;
    /** A touch that moves less than this many pixels is a tap. */
    private static final float TAP_SLOP = 10f;

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker currentSticker;
    private Sticker touchedSticker;
    private OnStickerOperationListener listener;
    private boolean saving;
    private boolean moved;
    private float downX, downY, lastX, lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
        handlePaint.setStrokeWidth(3f);
    }

    /**
     * The sticker is added where its own dx and dy place it, at its own scale. This is unlike the
     * library, whose addSticker centres a new sticker and scales it to fit the view.
     */
    public void addSticker(@NonNull Sticker sticker) {
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    public int getStickerCount() {
        return stickers.size();
    }

    @Nullable
    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /** Makes the last added sticker current; throws IllegalStateException when there is none. */
    public void setCurrentStickerLast() {
        if (stickers.isEmpty()) {
            throw new IllegalStateException("No sticker to select");
        }
        currentSticker = stickers.get(stickers.size() - 1);
        invalidate();
    }

    /** Puts the given sticker in the current sticker's place (usually the same, changed one). */
    public void updateTextSticker(@NonNull Sticker sticker) {
        int index = stickers.indexOf(currentSticker);
        if (index >= 0) {
            stickers.set(index, sticker);
            currentSticker = sticker;
        }
        invalidate();
    }

    /** The index in the list of the sticker with the given order, or -1 when there is none. */
    public int findStickersPosition(int order) {
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i).getOrder() == order) {
                return i;
            }
        }
        return -1;
    }

    public void setOnStickerOperationListener(@Nullable OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Writes the view, children and stickers without border or handle, as a JPEG. */
    public void save(@NonNull File file) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        saving = true;
        draw(canvas);
        saving = false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "save: " + file, e);
        }
        bitmap.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : sortedStickers()) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && !saving) {
            float[] corners = new float[8];
            int[][] box = {{0, 0}, {currentSticker.getWidth(), 0},
                    {currentSticker.getWidth(), currentSticker.getHeight()},
                    {0, currentSticker.getHeight()}};
            for (int i = 0; i < 4; i++) {
                float[] point = currentSticker.mapPoint(box[i][0], box[i][1]);
                corners[2 * i] = point[0];
                corners[2 * i + 1] = point[1];
            }
            for (int i = 0; i < 4; i++) {
                int next = (i + 1) % 4;
                canvas.drawLine(corners[2 * i], corners[2 * i + 1],
                        corners[2 * next], corners[2 * next + 1], borderPaint);
            }
            canvas.drawCircle(corners[0], corners[1], HANDLE_RADIUS, handlePaint);
            float arm = HANDLE_RADIUS / 2;
            canvas.drawLine(corners[0] - arm, corners[1] - arm, corners[0] + arm, corners[1] + arm, borderPaint);
            canvas.drawLine(corners[0] - arm, corners[1] + arm, corners[0] + arm, corners[1] - arm, borderPaint);
        }
    }

    private List<Sticker> sortedStickers() {
        List<Sticker> sorted = new ArrayList<>(stickers);
        Collections.sort(sorted, new Comparator<Sticker>() {
            @Override
            public int compare(Sticker a, Sticker b) {
                return Integer.compare(a.getOrder(), b.getOrder());
            }
        });
        return sorted;
    }

    private boolean onDeleteHandle(float x, float y) {
        if (currentSticker == null) {
            return false;
        }
        float[] corner = currentSticker.mapPoint(0, 0);
        return Math.hypot(x - corner[0], y - corner[1]) <= HANDLE_RADIUS;
    }

    @Nullable
    private Sticker findTopmost(float x, float y) {
        List<Sticker> sorted = sortedStickers();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            if (sorted.get(i).contains(x, y)) {
                return sorted.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        boolean onSticker = onDeleteHandle(event.getX(), event.getY())
                || findTopmost(event.getX(), event.getY()) != null;
        if (!onSticker && currentSticker != null) {
            // Empty space: a child view may take the touch, but the selection is cleared first.
            currentSticker = null;
            invalidate();
        }
        return onSticker;
    }

    /**
     * Only a one-finger drag and the delete handle are handled here. This stub has no zoom or flip
     * handles and no two-finger scale or rotate, all of which the library's view offers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                if (onDeleteHandle(x, y)) {
                    Sticker deleted = currentSticker;
                    stickers.remove(deleted);
                    currentSticker = null;
                    touchedSticker = null;
                    invalidate();
                    if (listener != null) {
                        listener.onStickerDeleted(deleted);
                    }
                    return true;
                }
                touchedSticker = findTopmost(x, y);
                currentSticker = touchedSticker;
                invalidate();
                if (touchedSticker != null && listener != null) {
                    listener.onStickerTouchedDown(touchedSticker);
                }
                return touchedSticker != null;
            case MotionEvent.ACTION_MOVE:
                if (touchedSticker == null) {
                    return false;
                }
                touchedSticker.setDx(touchedSticker.getDx() + x - lastX);
                touchedSticker.setDy(touchedSticker.getDy() + y - lastY);
                lastX = x;
                lastY = y;
                moved = moved || Math.hypot(x - downX, y - downY) > TAP_SLOP;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedSticker == null) {
                    return false;
                }
                Sticker sticker = touchedSticker;
                touchedSticker = null;
                if (listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(sticker);
                    } else {
                        listener.onStickerClicked(sticker);
                    }
                    listener.onStickerTouchedUp(sticker);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchedSticker = null;
                return true;
            default:
                return touchedSticker != null;
        }
    }

    /**
     * This stub never calls onStickerZoomFinished, onStickerFlipped or onStickerDoubleTapped. In
     * the library, zoom, flip and double-tap actions report through these methods.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);

        void onStickerTouchedUp(@NonNull Sticker sticker);
    }
}
