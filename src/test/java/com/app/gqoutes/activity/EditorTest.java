/*
 * Opens the quote editor the way Home does after the 1:1 ratio is chosen, then checks the editor's
 * sticker canvas and its text tools. editor() performs that Home round and keeps the launch intent
 * and Home's background resource id in fields, so tests can compare the editor with what Home
 * sent. render draws a single sticker into its own bitmap. Colour and alignment are then verified
 * pixel by pixel, through inkColours and lineExtents. typeText is package-visible because
 * HomeCanvasTest reuses it to edit a quote before returning to Home.
 */
package com.app.gqoutes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.gqoutes.AppTest;
import com.app.gqoutes.R;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** The editor as Home opens it with the 1:1 ratio: its canvas, text, colour, alignment and toast. */
public class EditorTest extends AppTest {

    /**
     * Launch intent from the latest editor() call; its size and quote extras are what the canvas
     * is checked against.
     */
    private Intent intent;
    /**
     * Resource id of Home's background image, read before the editor opens.
     */
    private int homeImage;

    private QuotesEditorActivity editor() throws Exception {
        HomeActivity home = HomeCanvasTest.home();
        homeImage = HomeCanvasTest.resId((ImageView) home.findViewById(R.id.set_img1));
        // Choosing the post ratio before edit makes Home send the 1:1 ratio.
        home.findViewById(R.id.ic_instagram_post).performClick();
        idle();
        home.findViewById(R.id.btn_edit).performClick();
        intent = next();
        return open(intent);
    }

    private static StickerView canvas(QuotesEditorActivity editor) {
        return editor.findViewById(R.id.sticker_view);
    }

    private static TextSticker text(QuotesEditorActivity editor) {
        // Right after opening, the current sticker is the quote; it is null once nothing is
        // selected, as in toolsAskToSelectTextWhenNoTextSticker.
        return (TextSticker) canvas(editor).getCurrentSticker();
    }

    /** Types into the edit text dialog and presses its done button. */
    static void typeText(QuotesEditorActivity editor, String text) {
        editor.findViewById(R.id.btnEditQuotes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtText)).setText(text);
        // The dialog must close after done even for empty text, which
        // editTextReplacesQuoteUnlessEmpty relies on.
        dialog.findViewById(R.id.btnEditDone).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private static Bitmap render(Sticker sticker) {
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Translating by the negated offset moves the sticker's top-left corner to the bitmap's
        // origin, so the whole sticker fits in a bitmap of its own size.
        canvas.translate(-sticker.getDx(), -sticker.getDy());
        sticker.draw(canvas);
        return bitmap;
    }

    @Test
    public void canvasHoldsShapeAndCentredQuoteAtRatio() throws Exception {
        QuotesEditorActivity editor = editor();
        StickerView canvas = canvas(editor);
        // The expected width is the container width minus 50, with a height two pixels more; for
        // example, 720 gives 670 by 672.
        int width = editor.findViewById(R.id.con1).getWidth() - 50;
        assertEquals(width, canvas.getWidth());
        assertEquals(width + 2, canvas.getHeight());
        // The editor shows the same background resource that Home had.
        assertEquals(homeImage, HomeCanvasTest.resId((ImageView) editor.findViewById(R.id.set_img1)));

        assertEquals(2, canvas.getStickerCount());
        DrawableSticker shape = editor.drawableSticker;
        // Order 0 puts the translucent shape under the quote, which has order 1.
        assertEquals(0, shape.getOrder());
        assertEquals(intent.getIntExtra("text_width", 0), shape.getWidth());
        assertEquals(intent.getIntExtra("text_height", 0), shape.getHeight());
        // Centre checks allow one pixel of rounding.
        assertEquals(canvas.getWidth() / 2f, shape.getDx() + shape.getWidth() / 2f, 1f);
        assertEquals(canvas.getHeight() / 2f, shape.getDy() + shape.getHeight() / 2f, 1f);
        // The shape's centre pixel is black at half alpha: alpha 0x80 with zero RGB.
        assertEquals(0x80000000, render(shape).getPixel(shape.getWidth() / 2, shape.getHeight() / 2));

        TextSticker quote = text(editor);
        assertEquals(1, quote.getOrder());
        assertEquals(intent.getStringExtra("sent_quote"), quote.getText());
        assertEquals(canvas.getWidth() / 2f, quote.getDx() + quote.getWidth() / 2f, 1f);
        assertEquals(canvas.getHeight() / 2f, quote.getDy() + quote.getHeight() / 2f, 1f);
    }

    @Test
    public void editTextReplacesQuoteUnlessEmpty() throws Exception {
        QuotesEditorActivity editor = editor();
        editor.findViewById(R.id.btnEditQuotes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text(editor).getText(), ((EditText) dialog.findViewById(R.id.edtText)).getText().toString());
        // Dismissed without done, so typeText opens the dialog afresh.
        dialog.dismiss();

        typeText(editor, "A new quote");
        assertEquals("A new quote", text(editor).getText());
        // Empty input keeps the previous quote instead of blanking it.
        typeText(editor, "");
        assertEquals("A new quote", text(editor).getText());
    }

    @Test
    public void colourDialogOkPaintsText() throws Exception {
        QuotesEditorActivity editor = editor();
        editor.findViewById(R.id.btnSetColor).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View square = dialog.findViewById(R.id.ambilwarna_viewSatBri);
        // Hue 0 (the dialog opens on colour 0); full saturation and brightness: red.
        tap(square, square.getWidth(), 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Red ink present and no white ink left means the chosen colour replaced white across the
        // whole quote.
        assertTrue(inkColours(render(text(editor))).contains(Color.RED));
        assertFalse(inkColours(render(text(editor))).contains(Color.WHITE));
    }

    private static Set<Integer> inkColours(Bitmap bitmap) {
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only alpha 255 counts, so blended glyph-edge pixels add no in-between colours.
                if (Color.alpha(bitmap.getPixel(x, y)) == 255) {
                    colours.add(bitmap.getPixel(x, y));
                }
            }
        }
        return colours;
    }

    /** Ink extent {left, right} of the text's first two lines (rows of ink between blank rows). */
    private static int[][] lineExtents(Bitmap bitmap) {
        // The MAX_VALUE and -1 start values let min and max take the first inked columns; a line
        // that is never reached keeps them.
        int[][] lines = {{Integer.MAX_VALUE, -1}, {Integer.MAX_VALUE, -1}};
        int line = -1;
        boolean inked = false;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            int left = -1, right = -1;
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Alpha above 128 counts as ink, so faint antialiasing does not widen a line.
                if (Color.alpha(bitmap.getPixel(x, y)) > 128) {
                    left = left < 0 ? x : left;
                    right = x;
                }
            }
            if (left >= 0 && !inked) {
                line++;
            }
            inked = left >= 0;
            // Rows of a third or later line are ignored.
            if (inked && line < 2) {
                lines[line][0] = Math.min(lines[line][0], left);
                lines[line][1] = Math.max(lines[line][1], right);
            }
        }
        return lines;
    }

    @Test
    public void alignmentButtonsAlignTextAndClose() throws Exception {
        QuotesEditorActivity editor = editor();
        // One short and one long line make alignment visible, because the short line's ink moves
        // relative to the long one's.
        typeText(editor, "mm\nmmmmmmmmmmmm");
        int[] buttons = {R.id.alignment_right, R.id.alignment_center, R.id.alignment_left};
        for (int button : buttons) {
            editor.findViewById(R.id.btnSetTextAlignment).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(button).performClick();
            idle();
            assertFalse(dialog.isShowing());
            int[][] lines = lineExtents(render(text(editor)));
            int short0 = lines[0][0], short1 = lines[0][1], long0 = lines[1][0], long1 = lines[1][1];
            // Guards the comparisons: if the short line were not much shorter, every alignment
            // would look alike.
            assertTrue("long line is longer", long1 - long0 > 3 * (short1 - short0));
            if (button == R.id.alignment_left) {
                assertEquals(long0, short0, 2);
            } else if (button == R.id.alignment_right) {
                assertEquals(long1, short1, 2);
            } else {
                // Centred lines share a midpoint, so their left-plus-right sums match within 3.
                // The short line must also start more than 10 px right of the long one, which
                // rules out left alignment.
                assertEquals(long0 + long1, short0 + short1, 3);
                assertTrue(short0 - long0 > 10);
            }
        }
    }

    @Test
    public void toolsAskToSelectTextWhenNoTextSticker() throws Exception {
        QuotesEditorActivity editor = editor();
        StickerView canvas = canvas(editor);
        Sticker quote = canvas.getCurrentSticker();
        // After this tap the canvas holds one sticker and nothing is selected, the state in which
        // every text tool must refuse to act.
        tap(canvas, quote.getDx(), quote.getDy());
        assertEquals(1, canvas.getStickerCount());
        assertNull(canvas.getCurrentSticker());

        int[] tools = {R.id.btnEditQuotes, R.id.btnSetColor, R.id.btnSetTextAlignment};
        for (int i = 0; i < tools.length; i++) {
            editor.findViewById(tools[i]).performClick();
            idle();
            // Each tool adds one toast, so after tool i the count is i + 1.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(editor.getString(R.string.select_text), ShadowToast.getTextOfLatestToast());
        }
        // None of the tools opened a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
