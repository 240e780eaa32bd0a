/*
 * Walks the add-quote path from the editor to the category list, then Work's quote list, then a
 * tap on a row. After the tap, both lists must finish and the editor's current text sticker must
 * hold the quote. The tests vary what is current when the pick happens: the starting sticker, none
 * after a delete, or the row's add button instead of its text.
 */
package com.app.gqoutes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.app.gqoutes.R;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;

/** The editor's add quote through the category and quote lists. */
public class AddQuoteTest extends ScreenTest {

    private static final String QUOTE = "A finished plain job beats a perfect one left in a drawer.";

    /**
     * Picks Work's second quote with the row's view of the given id and checks both lists closed;
     * returns the current sticker.
     */
    private static TextSticker pick(QuotesEditorActivity editor, int id) throws Exception {
        QuotesCategoryListActivity categories = categories(editor);
        QuatesListActivity quotes = quotes(categories, 1);
        // Row 1 is the second quote; id picks which of the row's views gets the click.
        row(list(quotes, R.id.recycler_view1), 1, id).performClick();
        idle();
        assertTrue(quotes.isFinishing());
        assertTrue(categories.isFinishing());
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        TextSticker text = (TextSticker) stickers.getCurrentSticker();
        assertEquals(QUOTE, text.getText());
        return text;
    }

    @Test
    public void pickedQuoteReplacesTheText() throws Exception {
        QuotesEditorActivity editor = editor();
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        Sticker before = stickers.getCurrentSticker();
        assertEquals("some quote", ((TextSticker) before).getText());
        // assertSame shows the pick rewrote the selected sticker in place; the count staying at 2
        // shows nothing was added.
        assertSame(before, pick(editor, R.id.quates_text));
        assertEquals(2, stickers.getStickerCount());
    }

    @Test
    public void pickedQuoteAfterDeleteComesCentred() throws Exception {
        QuotesEditorActivity editor = editor();
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        Sticker old = stickers.getCurrentSticker();
        // Tapping at the sticker's offset removes it, as the count of 1 confirms, leaving no
        // current sticker.
        tap(stickers, old.getDx(), old.getDy());
        assertEquals(1, stickers.getStickerCount());
        TextSticker text = pick(editor, R.id.quates_text);
        assertEquals(2, stickers.getStickerCount());
        // A new sticker is centred within 1 px: for example, a 1080 px wide view and a 400 px
        // sticker give dx = (1080 - 400) / 2 = 340.
        assertEquals((stickers.getWidth() - text.getWidth()) / 2f, text.getDx(), 1);
        assertEquals((stickers.getHeight() - text.getHeight()) / 2f, text.getDy(), 1);
    }

    @Test
    public void addButtonPicksTheQuoteAsTheTextDoes() throws Exception {
        pick(editor(), R.id.btnAddText);
    }
}
