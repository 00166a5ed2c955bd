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

    static InfoFragment newInstance(int position, String title) {
        InfoFragment f = new InfoFragment();

        Bundle args = new Bundle();
        args.putInt("DETLPOS", position);
        f.g(args);

        return f;
    }

    private void setupAdapter() {
        InfoData.INSTANCE.showImage = false;

        if (position < 0) { // top menu
            InfoData.INSTANCE.itemWidth = ((InfoActivity) k()).computeWidth(0.5f);
            titleView.setText(a(R.string.if_information));
            adapter = new InfoListAdapter(k(), InfoData.INSTANCE.topMenu, position);
        } else {
            int title = InfoData.INSTANCE.topMenu.get(position).titleRes;
            if (title == R.string.if_ui) {
                InfoData.INSTANCE.itemWidth = ((InfoActivity) k()).computeWidth(1f);
                imageView.setImageResource(R.drawable.mainui);
                imageView.setVisibility(View.VISIBLE);
                InfoData.INSTANCE.showImage = true;
            } else if (title == R.string.if_set_map) {
                InfoData.INSTANCE.itemWidth = ((InfoActivity) k()).computeWidth(1f);
                imageView.setImageResource(R.drawable.setmap123);
                imageView.setVisibility(View.VISIBLE);
                InfoData.INSTANCE.showImage = true;
            } else if (title == R.string.if_clue_sheet) {
                InfoData.INSTANCE.itemWidth = ((InfoActivity) k()).computeWidth(1f);
                imageView.setImageResource(R.drawable.cluesheet_image);
                imageView.setVisibility(View.VISIBLE);
                InfoData.INSTANCE.showImage = true;
            } else {
                InfoData.INSTANCE.itemWidth = ((InfoActivity) k()).computeWidth(0.5f);
            }

            titleView.setText(a(title));
            adapter = new InfoListAdapter(k(), InfoData.INSTANCE.items, position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_infolist, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.infoListRCView);

        titleView = (TextView) view.findViewById(R.id.fragInfoTitle);
        imageView = (ImageView) view.findViewById(R.id.fragInfoImg);

        LinearLayoutManager manager = new LinearLayoutManager(k());
        recyclerView.setLayoutManager(manager);

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(k(), DividerItemDecoration.VERTICAL);
        recyclerView.a(dividerItemDecoration);

        setupAdapter();
        recyclerView.setAdapter(adapter);

        if (savedInstanceState != null) {
            recyclerView.getLayoutManager().d(savedInstanceState.getInt("RC_VIEW_TAG"));
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        d(true);

        if (g() != null)
            position = g().getInt("DETLPOS");

        InfoData.INSTANCE.loadItems(position);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);

        Log.d("InfoItemFrag", "onSaveInstanceState");

        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        savedInstanceState.putInt("RC_VIEW_TAG", lm.m());
    }


    @Override
    public void t() {
        super.t();
    }
}
