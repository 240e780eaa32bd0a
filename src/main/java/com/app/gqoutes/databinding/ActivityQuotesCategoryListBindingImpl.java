package com.app.gqoutes.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.gqoutes.BR;
import com.app.gqoutes.R;
import com.app.gqoutes.model.QuotesCategoriesItem;

public class ActivityQuotesCategoryListBindingImpl extends ActivityQuotesCategoryListBinding {
    // 1 = the variable changed, 2 = everything must be bound again
    private long mDirtyFlags = 0;

    public ActivityQuotesCategoryListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (RecyclerView) root.findViewById(R.id.recycler_view));
        // The layout tag has done its job once the mapper has chosen this binding.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.quotesCategoriesItem == variableId) {
            setQuotesCategoriesItem((QuotesCategoriesItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setQuotesCategoriesItem(QuotesCategoriesItem quotesCategoriesItem) {
        this.mQuotesCategoriesItem = quotesCategoriesItem;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.quotesCategoriesItem);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expression to the variable, so there is nothing to write to views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
