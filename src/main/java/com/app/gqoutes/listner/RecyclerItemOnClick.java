package com.app.gqoutes.listner;

/**
 * Reports the adapter position of a tapped row.
 */
public interface RecyclerItemOnClick {
    void OnItemPos(int pos);
}
