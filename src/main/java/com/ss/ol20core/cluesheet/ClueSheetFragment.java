/*
 * Hosts the clue sheet as a vertical RecyclerView list. The list is filled from
 * GameState.OBJ.buildClueSheetItems when the view is created, and its scroll position is kept
 * across recreation through the saved-state bundle. The column width must be supplied through
 * setCellWidth before the view is created, because the adapter copies it then.
 */
package com.ss.ol20core.cluesheet;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.ol20core.R;
import com.ss.ol20core.render.GameState;

public class ClueSheetFragment extends Fragment {


    RecyclerView recyclerView;
    ClueSheetAdapter adapter;
    /**
     * The default of 1 makes every column width (1*46)/192 = 0, so rows get zero-width columns
     * unless setCellWidth runs before onCreateView.
     */
    private int cellWidth = 1;

    /**
     * Sets an empty arguments bundle; no arguments are read in this class.
     */
    public static ClueSheetFragment newInstance()
    {
        ClueSheetFragment fragment = new ClueSheetFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_cluesheet, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.cluesheetRCView);
        LinearLayoutManager layoutManager  = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Builds the item list and adapter once per view creation, using the cellWidth current at
        // this moment.
        adapter = new ClueSheetAdapter(getContext(), GameState.OBJ.buildClueSheetItems(getActivity()), cellWidth);
        recyclerView.setAdapter(adapter);
        // The key must match the one written in onSaveInstanceState. An older state without the
        // key gives position 0.
        if ( savedInstanceState != null ) {
            recyclerView.getLayoutManager().scrollToPosition(savedInstanceState.getInt("CLUESHEET_VIEW_POS"));
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Affects only adapters built afterwards, since the existing adapter keeps the width it was
     * given.
     */
    public void setCellWidth(int colCellWidth)
    {
        cellWidth = colCellWidth;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Stores the first visible row. For an empty list LinearLayoutManager returns NO_POSITION,
        // which is -1.
        outState.putInt("CLUESHEET_VIEW_POS", llm.findFirstVisibleItemPosition());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the rows from the list obtained in onCreateView; a fresh list is not fetched
        // from GameState here.
        adapter.notifyDataSetChanged();
    }

}
