/*
 * Shows clue-sheet rows in a RecyclerView using one row layout and one view type. Position 0 is a
 * header that reads column titles from string resources, and every later position shows the
 * ClueSheetItem at that index. Each bind sizes the columns from cellWidth and resets every view's
 * visibility, because recycled holders keep whatever the previous row set. Start and finish rows
 * are recognised by their image resource and show that image in place of the control number.
 */
package com.ss.ol20core.cluesheet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.ol20core.R;

import java.util.List;

public class ClueSheetAdapter extends RecyclerView.Adapter {
    private List<ClueSheetItem> items;
    private Context context;
    /**
     * The full row width that column widths are derived from. It is fixed at construction, so a
     * later width change needs a new adapter.
     */
    private int cellWidth;

    public ClueSheetAdapter(Context cntx,List<ClueSheetItem> newItems, int colCellwidth) {
        items = newItems;
        context = cntx;
        cellWidth = colCellwidth;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView startFinImage;
        public TextView ctrlNumber;
        public TextView ctrlCode;
        public ImageView colDImage;
        public TextView colDTitle;
        public TextView otherInfo;

        public ViewHolder(View v) {

            super(v);

            startFinImage  = (ImageView) v.findViewById(R.id.startFinImg);
            ctrlNumber =(TextView) v.findViewById(R.id.colACtrlNumber);
            ctrlCode = (TextView) v.findViewById(R.id.colBCtrlCode);
            colDImage = (ImageView) v.findViewById(R.id.colDImg);
            colDTitle = (TextView) v.findViewById(R.id.colDTitle);
            otherInfo = (TextView) v.findViewById(R.id.colHOtherInfo);
        }
    }



    /**
     * Passes the parent only so the inflated row receives its layout params. attachToRoot is false
     * because RecyclerView attaches the row itself.
     */
    public ViewHolder inflateHolder(ViewGroup parent, int viewType){

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cluesheet_item, parent, false);
        return new ViewHolder(v);
    }


    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    public void bindViewHolder(ViewHolder holder, int position) {
        // Get element from your dataset at this position and replace the contents of the view
        // with that element

        ClueSheetItem item = items.get(position);
        // Columns take 46/192 or 48/192 of cellWidth, and each pair sharing a column gets the same
        // width. With cellWidth 960, the widths are 230 and 240, and the four visible columns
        // total 940 of 960 pixels.
        holder.ctrlNumber.getLayoutParams().width = (cellWidth * 46) / 192;
        holder.startFinImage.getLayoutParams().width = (cellWidth * 46) / 192;
        holder.ctrlCode.getLayoutParams().width = (cellWidth * 48) / 192;
        holder.colDTitle.getLayoutParams().width = (cellWidth * 46) / 192;
        holder.colDImage.getLayoutParams().width = (cellWidth * 46) / 192;
        holder.otherInfo.getLayoutParams().width = (cellWidth * 48) / 192;



        // Visibility is reset on every bind, so a recycled start or finish row does not keep its
        // hidden control number when reused for an ordinary row.
        holder.ctrlNumber.setVisibility(View.VISIBLE);
        holder.startFinImage.setVisibility(View.GONE);
        holder.ctrlCode.setVisibility(View.VISIBLE);
        holder.colDTitle.setVisibility(View.GONE);
        holder.colDImage.setVisibility(View.VISIBLE);
        holder.otherInfo.setVisibility(View.VISIBLE);
        holder.colDImage.setVisibility(View.GONE);
        // At position 0, the item's own label, code and description are not shown; only its image
        // resource is set, on a view that stays hidden.
        if ( position == 0 ) {
            holder.ctrlNumber.setText(R.string.cs_cola);
            holder.ctrlCode.setText(R.string.cs_colb);
            holder.otherInfo.setText(R.string.cs_colh);

            holder.colDImage.setImageResource(item.imageResId);
            holder.colDImage.setVisibility(View.GONE);

            holder.colDTitle.setText(R.string.cs_cold);
            holder.colDTitle.setVisibility(View.VISIBLE);

        } else {
            // Start and finish rows are matched by drawable resource id alone. A normal item using
            // either drawable would be shown as a start or finish row.
            if (item.imageResId == R.drawable.starttriangle128) {
                holder.startFinImage.setVisibility(View.VISIBLE);
                holder.startFinImage.setImageResource(item.imageResId);
                holder.ctrlNumber.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the column's width, so later columns stay
                // aligned with the other rows.
                holder.colDImage.setVisibility(View.INVISIBLE);
            } else if (item.imageResId == R.drawable.btnexit128) {
                holder.startFinImage.setVisibility(View.VISIBLE);
                holder.startFinImage.setImageResource(item.imageResId);
                holder.ctrlNumber.setVisibility(View.GONE);
                holder.colDImage.setVisibility(View.INVISIBLE);
            } else {
                holder.startFinImage.setVisibility(View.GONE);
                holder.ctrlNumber.setText(item.label);
                holder.colDImage.setImageResource(item.imageResId);
                holder.colDImage.setVisibility(View.VISIBLE);
                holder.otherInfo.setText(item.description);
            }
            holder.ctrlCode.setText(item.code);
            holder.otherInfo.setText(item.description);
            holder.colDTitle.setText("");
            holder.colDTitle.setVisibility(View.GONE);
        }

    }

    /**
     * viewType is passed along but not used, since every row uses the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }
 
    /**
     * The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((ViewHolder) holder, i);
    }
}
