// Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView, not served; the served 1.2.x lives in
// another package): the app uses it only as an ImageView that shows a photo, fitted to the view,
// with click and long-click listeners.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
