package com.ixleren.ICVC.core;

import android.view.View;

/**
 * Receives taps and long presses on RecyclerView rows, with the row's adapter position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
