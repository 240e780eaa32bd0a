/*
 * Base of the category-list binding: the subclass constructor finds the grid by id and passes it
 * in. The single variable is stored here, while its setter in the implementation marks the binding
 * dirty and asks for a rebind.
 */
package com.app.gqoutes.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.gqoutes.model.QuotesCategoriesItem;

/**
 * Binding of activity_quotes_category_list: its grid, and the one variable quotesCategoriesItem.
 */
public abstract class ActivityQuotesCategoryListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected QuotesCategoriesItem mQuotesCategoriesItem;

    /**
     * localFieldCount counts the observed fields; the implementation passes 0.
     */
    protected ActivityQuotesCategoryListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setQuotesCategoriesItem(QuotesCategoriesItem quotesCategoriesItem);

    public QuotesCategoriesItem getQuotesCategoriesItem() {
        return mQuotesCategoriesItem;
    }
}
