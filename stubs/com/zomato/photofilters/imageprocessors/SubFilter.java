/* Stand-in for the photo filter library's sub-filter type: one step of a filter, working on the
 * bitmap it is given. */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {
    Bitmap process(Bitmap inputImage);
}
