// Stand-in for SwipeToLoadLayout (com.aspsine:swipetoloadlayout, not served): the app's callback
// when a refresh starts.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
