package com.bigkoo.alertview;

/**
 * Stand-in for the AlertView library's click listener (the library is not served by a reachable
 * registry): told which button of the dialog was chosen.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
