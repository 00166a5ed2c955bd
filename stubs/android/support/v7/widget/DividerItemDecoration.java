// Stand-in for the support library's android.support.v7.widget.DividerItemDecoration (shrunk name
// android.support.v7.widget.ag): draws the theme's list divider between the rows, as the ListView's
// own divider.
package android.support.v7.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.ListView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int VERTICAL = 1;

    private final Drawable divider;

    /** The stand-in list is vertical, so the divider always runs across it. */
    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    void decorate(ListView list) {
        list.setDivider(divider);
        // A drawable without its own height (a plain colour) is drawn one pixel high.
        list.setDividerHeight(Math.max(1, divider.getIntrinsicHeight()));
    }
}
