// Stand-in for SwipeToLoadLayout (com.aspsine:swipetoloadlayout, not served): the header's
// callbacks while it is pulled, released and reset.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
