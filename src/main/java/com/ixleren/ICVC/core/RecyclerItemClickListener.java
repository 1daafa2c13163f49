/*
 * Passes each touch that the RecyclerView offers for interception to a GestureDetector, and
 * reports taps and long presses on the row under the finger to an ItemClickListener. A tap is
 * reported when onTouchEvent returns true, which onSingleTapUp does when a tap lifts; long presses
 * come from onLongPress. onInterceptTouchEvent always returns false, so the RecyclerView and its
 * rows still receive every touch.
 */
package com.ixleren.ICVC.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on a RecyclerView into tap and long-press calls on an ItemClickListener.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final ItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, ItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // The position can be RecyclerView.NO_POSITION when the row no longer maps to
                    // an adapter item.
                    RecyclerItemClickListener.this.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
