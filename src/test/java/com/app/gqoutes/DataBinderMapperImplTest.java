/*
 * Calls the app's binding mapper directly with a bare view. A layout it has no binding for gives
 * null, and the category-list layout needs the view's tag to name that same layout. Tag strings
 * map back to layout ids.
 */
package com.app.gqoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's binding mapper: which layouts and tags it answers for. */
public class DataBinderMapperImplTest extends AppTest {

    @Test
    public void answersOnlyItsTaggedLayout() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        final View view = new View(RuntimeEnvironment.getApplication());
        assertNull(mapper.getDataBinder(null, view, R.layout.activity_quates_list));
        // With no tag on the view, the mapper throws instead of building a binding.
        assertThrows(RuntimeException.class,
                () -> mapper.getDataBinder(null, view, R.layout.activity_quotes_category_list));
        view.setTag("layout/activity_quates_list_0");
        assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, view, R.layout.activity_quotes_category_list));
        // 0 means no layout: a null tag and the tag of a layout without a binding give the same
        // answer.
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals(0, mapper.getLayoutId("layout/activity_quates_list_0"));
        assertEquals(R.layout.activity_quotes_category_list, mapper.getLayoutId("layout/activity_quotes_category_list_0"));
        assertEquals("quotesCategoriesItem", mapper.convertBrIdToString(1));
    }
}
