/*
 * Shows one course list page inside the ViewPager, as a vertical RecyclerView with dividers. The
 * page index stored in the arguments picks training (0) or event (1) courses. onCreate runs before
 * onCreateView, so pageIndex is already read from the arguments when the list is fetched. The
 * first visible row is saved under COSRCVPOS and scrolled to again when the view is recreated.
 * Creating the view also replaces the shared GameState.OBJ.courseLoader with a new catalog.
 */
package com.ss.ol20core.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.ol20core.R;
import com.ss.ol20core.render.GameState;

import java.util.ArrayList;

public class CoursePageFragment extends Fragment {

        int pageIndex;
        String pageTitle = "";
        String courseTitle = "";
        String courseCode;
        RecyclerView courseRecyclerView;
        CourseListAdapter courseListAdapter;

        /**
         * The values go into the arguments Bundle instead of a constructor because arguments
         * survive fragment recreation. onCreate reads them back.
         */
        static CoursePageFragment newInstance(int page, String title, String  courseTitle, String courseCode) {
            CoursePageFragment pageFragment = new CoursePageFragment();
            Bundle args = new Bundle();
            args.putInt("pageIdx", page);
            args.putString("pageTitle", title);
            args.putString("courseTitle", courseTitle);
            args.putString("courseCode", courseCode);
            pageFragment.setArguments(args);
            return pageFragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.course_page_recyclev_frag_layout, container, false);
            courseRecyclerView = (RecyclerView) view.findViewById(R.id.courseListsRCView);

            // Each view creation stores a new catalog in the shared GameState, replacing any
            // catalog set there earlier, including one set by the other page.
            GameState.OBJ.courseLoader = new CourseCatalog();
            // pageIndex 0 gives training courses and 1 gives event courses, and any other value
            // falls back to training.
            ArrayList<CourseInfo> courseInfos = GameState.OBJ.courseLoader.getCourses(pageIndex);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            courseRecyclerView.setLayoutManager(linearLayoutManager);

            // vertical divider between the list rows
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            courseRecyclerView.addItemDecoration(dividerItemDecoration);

            // improve performance if you know that changes in content do not change the layout size of the RecyclerView
            courseRecyclerView.setHasFixedSize(true);

            // specify an adapter
            courseListAdapter = new CourseListAdapter(getContext(), courseInfos);
            courseRecyclerView.setAdapter(courseListAdapter);

            // restore the saved scroll position
            if (savedInstanceState != null){
                // The value is the first visible row saved in onSaveInstanceState. Scrolling to it
                // only brings that row into view and does not restore the exact pixel offset.
                courseRecyclerView.getLayoutManager().scrollToPosition(savedInstanceState.getInt("COSRCVPOS"));
            }

            return view;
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without arguments the page falls back to index 1, so it shows the event list.
            if (getArguments() == null) {
                pageIndex = 1;
                pageTitle = "No Title";
                courseTitle = "No Course";
                courseCode = "No Course";
            }
            else {
                pageIndex = getArguments().getInt("pageIdx");
                pageTitle = getArguments().getString("pageTitle");
                courseTitle = getArguments().getString("courseTitle");
                courseCode = getArguments().getString("courseCode");
            }
        }


        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            // Saves the first visible row index under COSRCVPOS for onCreateView to read back. The
            // cast relies on the LinearLayoutManager set there and on the view having been
            // created.
            super.onSaveInstanceState(outState);

            // save the first visible position of the list
            outState.putInt("COSRCVPOS", ((LinearLayoutManager)courseRecyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        }



        @Override
        public void onResume() {
            super.onResume();
        }

    }
