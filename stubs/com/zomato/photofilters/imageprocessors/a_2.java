/* Stand-in for the photo filter library's filter (its obfuscated name is kept, as the callers use
 * it): a list of sub-filters applied in order to one bitmap. */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final List<c_2> subFilters = new ArrayList<>();

    public void addSubFilter(c_2 subFilter) {
        subFilters.add(subFilter);
    }

    // Runs every sub-filter on the (mutable) bitmap and returns the result.
    public Bitmap apply(Bitmap inputImage) {
        Bitmap out = inputImage;
        for (c_2 subFilter : subFilters) {
            out = subFilter.a(out);
        }
        return out;
    }
}
