/*
 * Gives every item a margin of 4 dp on each side, so neighbouring items sit 8 dp apart and 4 dp
 * from the list edges.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a small space around each list row.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public RecyclerItemDecoration(Context context) {
        // Density turns dp into pixels and the cast truncates, e.g. density 2.75 gives 11 px.
        this.space = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
