/* Stand-in for the photo filter library's sub-filter type (its obfuscated name is kept, as the
 * callers use it): one step of a filter, working on the bitmap it is given. */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface c_2 {
    Bitmap a(Bitmap inputImage);
}
