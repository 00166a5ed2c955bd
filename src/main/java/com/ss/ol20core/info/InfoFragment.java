/*
 * Shows either the top menu (negative position) or one detail page in a vertical RecyclerView with
 * dividers, a title and, for some pages, an image. onCreate reads the position from the arguments
 * and has InfoData load the matching list; onCreateView then sets the shared width and image flag
 * and builds an InfoListAdapter over that list, so onCreate must run first. The first visible row
 * is saved and restored across recreation.
 */
package com.ss.ol20core.info;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.ol20core.R;

/**
 * Fragment containing a RecyclerView that presents the top menu or the items of one information page.
 * The information items are held in "InfoData", together with the icon resource references.
 */
public class InfoFragment extends Fragment {

    RecyclerView recyclerView;
    InfoListAdapter adapter;

    private TextView titleView;
    private int position;
    private ImageView imageView;

    /**
     * Only the position goes into the arguments bundle, which the framework keeps across
     * recreation; onCreate reads it back.
     */
    static InfoFragment newInstance(int position, String title) {
        InfoFragment f = new InfoFragment();

        Bundle args = new Bundle();
        args.putInt("DETLPOS", position);
        f.setArguments(args);

        return f;
    }

    /**
     * Must run before the adapter creates any rows, because InfoListAdapter reads itemWidth and
     * showImage when it inflates each row. showImage is reset first so that a flag set by an
     * earlier image page does not carry over.
     */
    private void setupAdapter() {
        InfoData.INSTANCE.showImage = false;

        if (position < 0) { // top menu
            InfoData.INSTANCE.itemWidth = ((InfoActivity) getContext()).computeWidth(0.5f);
            titleView.setText(getString(R.string.if_information));
            adapter = new InfoListAdapter(getContext(), InfoData.INSTANCE.topMenu, position);
        } else {
            int title = InfoData.INSTANCE.topMenu.get(position).titleRes;
            // The ui, set-map and clue-sheet pages show an image and request the full width; in
            // landscape the adapter then gives the rows half of it, leaving room for the image.
            if (title == R.string.if_ui) {
                InfoData.INSTANCE.itemWidth = ((InfoActivity) getContext()).computeWidth(1f);
                imageView.setImageResource(R.drawable.mainui);
                imageView.setVisibility(View.VISIBLE);
                InfoData.INSTANCE.showImage = true;
            } else if (title == R.string.if_set_map) {
                InfoData.INSTANCE.itemWidth = ((InfoActivity) getContext()).computeWidth(1f);
                imageView.setImageResource(R.drawable.setmap123);
                imageView.setVisibility(View.VISIBLE);
                InfoData.INSTANCE.showImage = true;
            } else if (title == R.string.if_clue_sheet) {
                InfoData.INSTANCE.itemWidth = ((InfoActivity) getContext()).computeWidth(1f);
                imageView.setImageResource(R.drawable.cluesheet_image);
                imageView.setVisibility(View.VISIBLE);
                InfoData.INSTANCE.showImage = true;
            } else {
                InfoData.INSTANCE.itemWidth = ((InfoActivity) getContext()).computeWidth(0.5f);
            }

            titleView.setText(getString(title));
            // Takes the current items list object; later loads assign a new list, so this adapter
            // keeps its own page's rows.
            adapter = new InfoListAdapter(getContext(), InfoData.INSTANCE.items, position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_infolist, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.infoListRCView);

        titleView = (TextView) view.findViewById(R.id.fragInfoTitle);
        imageView = (ImageView) view.findViewById(R.id.fragInfoImg);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        setupAdapter();
        recyclerView.setAdapter(adapter);

        // Scrolls back to the row saved in onSaveInstanceState, so a rotated screen returns to the
        // same place.
        if (savedInstanceState != null) {
            recyclerView.getLayoutManager().scrollToPosition(savedInstanceState.getInt("RC_VIEW_TAG"));
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Without arguments, position stays 0 and the first top-menu page is loaded.
        if (getArguments() != null)
            position = getArguments().getInt("DETLPOS");

        // Runs before onCreateView, so the list that setupAdapter reads is already built.
        InfoData.INSTANCE.loadItems(position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        Log.d("InfoItemFrag", "onSaveInstanceState");

        // Stores the first visible row, which onCreateView scrolls back to.
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        savedInstanceState.putInt("RC_VIEW_TAG", lm.findFirstVisibleItemPosition());
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
