package com.app.gqoutes.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.gqoutes.AppTest;
import com.app.gqoutes.R;

import org.robolectric.RuntimeEnvironment;

/** Opens the editor and its lists the way the app does. */
abstract class ScreenTest extends AppTest {

    /** The editor with the extras Home's edit button gives. */
    static QuotesEditorActivity editor() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), QuotesEditorActivity.class)
                .putExtra("ratio", "9:16").putExtra("img_pos", 0).putExtra("indexQuoteLine_pos", 0)
                .putExtra("indexQC_pos", 0).putExtra("sent_quote", "some quote")
                .putExtra("text_width", 200).putExtra("text_height", 80));
    }

    /** The list with the given id, laid out 320 px wide and tall enough for all its rows. */
    static RecyclerView list(Activity activity, int id) {
        return list(activity, id, 2000);
    }

    /** The list with the given id, laid out 320 px wide and the given height tall. */
    static RecyclerView list(Activity activity, int id, int height) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, height);
        return list;
    }

    static View row(RecyclerView list, int pos, int id) {
        return list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    /** Opens the category list from the editor's add button. */
    static QuotesCategoryListActivity categories(QuotesEditorActivity editor) throws Exception {
        editor.findViewById(R.id.btnAddQuotes).performClick();
        return open(next());
    }

    /** Taps a category and opens the quote list it starts. */
    static QuatesListActivity quotes(QuotesCategoryListActivity categories, int cat) throws Exception {
        list(categories, R.id.recycler_view).findViewHolderForAdapterPosition(cat).itemView.performClick();
        return open(next());
    }
}
