/*
 * Each touch over a row passes through onInterceptTouchEvent into the one GestureDetector. The
 * detector answers true when the finger lifts after a single tap, and only then is onClick fired
 * for the row under the finger. Long presses come back through the detector's own callback, which
 * finds the row again from the press position. Interception always answers false, so the list and
 * its rows still receive every event.
 */
package com.cyvalia.fakechats.helpers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap on a RecyclerView row into ClickListener.onClick and a long press into onLongClick,
 * each with the row's view and adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Fed from onInterceptTouchEvent; its true answer is what marks a completed tap.
     */
    private final GestureDetector gestureDetector;
    private final ClickListener clickListener;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        // Returning true from onSingleTapUp makes onTouchEvent answer true for the tap's
        // ACTION_UP; the adapter's other callbacks keep their default false.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The event comes from the list, so its coordinates are the list's own; a press
                // over empty space finds no child and reports nothing.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The detector is asked last, so it is fed only events that land on a row while a listener
        // exists.
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Never claiming the gesture lets scrolling and the rows' own click handlers keep working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
