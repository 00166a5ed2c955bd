/*
 * Feeds InfoItem rows to a RecyclerView, inflating each row with a width taken from InfoData and
 * binding its title string and icon. The position it is given decides whether it serves the top
 * menu: only then do rows get click handlers, which turn a tap into either a new detail fragment
 * or the privacy policy page through InfoActivity.
 */
package com.ss.ol20core.info;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.ol20core.R;

import java.util.List;

/**
 * Adapter for the information items.
 * The item width depends on the orientation and on whether an image is shown.
 */
public class InfoListAdapter extends RecyclerView.Adapter {

    private List<InfoItem> items;
    private Context context;

    /**
     * Page position this adapter was built for; negative means the top menu.
     */
    private int position;

    public InfoListAdapter(Context context, List<InfoItem> items, int position) {
        this.items = items;
        this.context = context;
        this.position = position;
    }

    private Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.info_list_item, parent, false);

        // Example: itemWidth 1920 in landscape with an image gives rows 960 wide; without an
        // image, or in portrait, rows take the full itemWidth. The values are read at inflation
        // time, so rows created earlier keep their width.
        if (InfoData.INSTANCE.showImage == true) { // items share the width with the image in landscape
            if (InfoData.INSTANCE.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                view.getLayoutParams().width = InfoData.INSTANCE.itemWidth / 2;
            } else {
                view.getLayoutParams().width = InfoData.INSTANCE.itemWidth;
            }
        } else {
            view.getLayoutParams().width = InfoData.INSTANCE.itemWidth;
        }

        return new ItemHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        ItemHolder holder = (ItemHolder) vh;
        bindItemHolder(holder, i);
    }


    /**
     * Recycled holders come back through here, so both views are set on every call.
     */
    public void bindItemHolder(ItemHolder holder, int position) {
        InfoItem item = items.get(position);

        holder.titleView.setText(context.getString(item.titleRes));
        holder.iconView.setImageResource(item.iconRes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    /**
     * Holds the icon and title views.
     * Only top menu items are clickable; the privacy policy item opens a browser.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public TextView titleView;

        public ItemHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.infoItemImg);
            titleView = (TextView) view.findViewById(R.id.infoItemTitle);
            // Detail-page rows get no listener, so taps on them do nothing.
            if (position < 0) view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION is returned while a row is being removed or before a data change is laid
            // out; such taps are dropped. The index is used against topMenu, which holds only
            // because listeners exist solely on top-menu rows.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                int title = InfoData.INSTANCE.topMenu.get(adapterPosition).titleRes;
                if (title == R.string.if_prv_policy) {
                    ((InfoActivity) getContext()).openPrivacyPolicy();
                } else {
                    ((InfoActivity) getContext()).showInfoFragment(adapterPosition);
                }
            }
        }
    }
}
