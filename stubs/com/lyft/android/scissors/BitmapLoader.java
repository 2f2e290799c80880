// Stand-in for Lyft scissors' BitmapLoader (com.lyft.android.scissors, not served here): loads a
// picture (a Uri, a file, a URL) into an image view.
package com.lyft.android.scissors;

import android.widget.ImageView;

public interface BitmapLoader {
    void load(Object model, ImageView view);
}
