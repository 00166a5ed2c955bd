// Stand-in for the support library's android.support.v7.widget.LinearLayoutManager: the vertical
// layout of the ListView that stands in for RecyclerView.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    /** The rows are laid out by the list itself, one under the other. */
    public LinearLayoutManager(Context context) {
    }

    /** findFirstVisibleItemPosition */
    public int m() {
        return list.getFirstVisiblePosition();
    }
}
