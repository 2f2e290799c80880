// Stand-in for SwipeToLoadLayout (com.aspsine:swipetoloadlayout, not served): the header's
// callback when a refresh starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
