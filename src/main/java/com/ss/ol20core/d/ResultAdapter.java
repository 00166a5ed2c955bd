/*
 * Binds a list of time records to list rows, treating position 0 as a header row of column titles
 * rather than data. getView reuses recycled rows through a ViewHolder kept in the row tag, fills
 * five text columns from the record, and shades each row by its position. The record stored at
 * index 0 is fetched but its values are never shown.
 */
package com.ss.ol20core.d;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ss.ol20core.R;
import com.ss.ol20core.controlpoint.TimeRecord;

import java.util.List;

/**
 * Adapter between the time records and a ListView.
 * The first row is used as the header.
 */
public class ResultAdapter extends ArrayAdapter<TimeRecord> {
    int layoutResource;
    private final Context context;
    private final List<TimeRecord> items;

    public ResultAdapter(Context context, int layoutResource, List<TimeRecord> items) {
        super(context, layoutResource, items);
        this.context = context;
        this.layoutResource = layoutResource;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView already carries a ViewHolder from an earlier call, so the
        // findViewById lookups run only once per inflated row.
        View row = convertView;
        ViewHolder holder;
        if (row == null) {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            row = inflater.inflate(R.layout.result_listitem, parent, false);

            holder = new ViewHolder();

            holder.seqNoView = (TextView) row.findViewById(R.id.rl_SeqNo);
            holder.cpDescView = (TextView) row.findViewById(R.id.rl_CPDesc);
            holder.punchTimeView = (TextView) row.findViewById(R.id.rl_PunchTime);
            holder.splitTimeView = (TextView) row.findViewById(R.id.rl_splitTime);
            holder.validFlagView = (TextView) row.findViewById(R.id.rl_isValid);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        final TimeRecord item = items.get(position);
        // Position 0 always shows the header strings; every later position shows its record's
        // sequence number, label, cumulative and split times, and "ok" or "X" for the validity
        // flag.
        if (position == 0) {
            holder.seqNoView.setText(R.string.cp_num);
            holder.cpDescView.setText(R.string.cp_code);
            holder.punchTimeView.setText(R.string.cum_time);
            holder.splitTimeView.setText(R.string.split_time);
            holder.validFlagView.setText(R.string.valid_flag);
        } else {
            holder.seqNoView.setText("" + item.getSeqNo());
            holder.cpDescView.setText(item.getLabel());
            holder.splitTimeView.setText(item.getSplitTimeText());
            holder.punchTimeView.setText(item.getCumulativeTimeText());
            holder.validFlagView.setText(item.isValid() ? "ok" : "X");
        }
        // The background is set on every call, recycled rows included, so a row reused at a new
        // position never keeps a stale shade; e.g. position 0 is the darker grey, 2 and 4 the
        // lighter grey, 1 and 3 transparent.
        if (position == 0) {
            row.setBackgroundColor(Color.argb(255, 210, 210, 210));
        } else if (position % 2 == 0) {
            row.setBackgroundColor(Color.argb(255, 230, 230, 230));
        } else {
            row.setBackgroundColor(Color.TRANSPARENT);
        }

        return row;
    }

    /**
     * Caches the five column views of one row so rebinding skips the lookups.
     */
    static class ViewHolder {
        TextView seqNoView;
        TextView cpDescView;
        TextView punchTimeView;
        TextView splitTimeView;
        TextView validFlagView;
    }
}
