package com.cyvalia.fakechats.helpers;

import android.view.View;

/**
 * Receives the taps and long presses that RecyclerItemClickListener finds on a list's rows.
 */
public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
