// Stand-in for the support library's android.support.v7.widget.RecyclerView (with its nested
// Adapter (shrunk RecyclerView.a), ViewHolder (shrunk RecyclerView.w), LayoutManager and
// ItemDecoration), built on the framework's ListView: the list scrolls itself and asks the adapter
// for a holder for each row it shows, reusing the rows it recycles, and binds it to the position.
package android.support.v7.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

public class RecyclerView extends ListView {

    public static final int NO_POSITION = -1;

    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows have no divider unless an ItemDecoration adds one.
        setDivider(null);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        layout.list = this;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** The rows' own click listeners take their taps; the list itself has no item click. */
    public void setAdapter(Adapter adapter) {
        setAdapter(new Rows(adapter));
    }

    /** The ListView sizes itself from its layout either way. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** addItemDecoration */
    public void a(ItemDecoration decoration) {
        decoration.decorate(this);
    }

    /** Hands the ListView's rows to an Adapter: one holder per row view, bound on every show. */
    private static final class Rows extends BaseAdapter {
        private final Adapter adapter;
        private final Map<View, ViewHolder> holders = new HashMap<>();

        Rows(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.a();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = adapter.b(parent, 0);
                holders.put(holder.rowView, holder);
            } else {
                holder = holders.get(convertView);
            }
            holder.boundPosition = position;
            adapter.a(holder, position);
            return holder.rowView;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.observers.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.observers.unregisterObserver(observer);
        }
    }

    public abstract static class Adapter {
        private final DataSetObservable observers = new DataSetObservable();

        /** getItemCount */
        public abstract int a();

        /** onCreateViewHolder */
        public abstract ViewHolder b(ViewGroup parent, int viewType);

        /** onBindViewHolder */
        public abstract void a(ViewHolder holder, int position);

        /** notifyDataSetChanged: the list shows and binds its rows again. */
        public final void d() {
            observers.notifyChanged();
        }
    }

    public abstract static class ViewHolder {
        private final View rowView;
        private int boundPosition = NO_POSITION;

        public ViewHolder(View itemView) {
            rowView = itemView;
        }

        /** getAdapterPosition: the position this holder was last bound to. */
        public final int g() {
            return boundPosition;
        }
    }

    public abstract static class LayoutManager {
        ListView list;

        /** scrollToPosition */
        public void d(int position) {
            list.setSelection(position);
        }
    }

    public abstract static class ItemDecoration {
        abstract void decorate(ListView list);
    }
}
