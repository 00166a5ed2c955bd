/*
 * Binds a list of CourseInfo entries to RecyclerView rows inflated from course_list_item. Each row
 * shows the entry's code, its count and an image. Each row holder listens for clicks and passes
 * the tapped entry to the host CourseActivity's openCourse.
 */
package com.ss.ol20core.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.ol20core.R;

import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter {
    private List<CourseInfo> courseInfos;
    private Context context;

    /**
     * The list is kept by reference, so changes to it show on the next bind. The context must be a
     * CourseActivity for row clicks to work.
     */
    public CourseListAdapter(Context context, List<CourseInfo> courseInfos) {
        this.courseInfos = courseInfos;
        this.context = context;
    }

    private Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return courseInfos.size();
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself, while parent still supplies
     * the layout params.
     */
    public CourseViewHolder createCourseHolder(ViewGroup parent, int viewType) {
        // inflate the layout for each list row
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.course_list_item, parent, false) ;
        return new CourseViewHolder(view);
    }


    public class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView codeText;
        public TextView countText;          // count of the course
        public ImageView dayNightImage;

        // Get a reference to the Views in our layout
        public CourseViewHolder(View view) {
            super(view);

            codeText = (TextView) view.findViewById(R.id.cos_Code);
            countText = (TextView) view.findViewById(R.id.cos_cpcnt);
            dayNightImage = (ImageView) view.findViewById(R.id.cos_dayNightImg);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, returned while the holder is not tied to an item,
            // for example during a pending removal. Returning here avoids calling get(-1).
            if (pos == -1) return;
            // Reads the tapped entry from the same list used for binding. The following cast
            // throws ClassCastException for any context other than CourseActivity.
            CourseInfo courseInfo = courseInfos.get(pos);

            // go to activity.
            ((CourseActivity)getContext()).openCourse(courseInfo);   // shall return result

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders always come from createCourseHolder, so this cast to CourseViewHolder holds.
        bindViewHolder((CourseViewHolder)holder, position);
    }

    public void bindViewHolder(CourseViewHolder holder, int position){
        // Get the data for this position from the model
        CourseInfo courseInfo = courseInfos.get(position);
        // Populate the holder’s Views with this data
        holder.codeText.setText(courseInfo.getCode());
        // Concatenating with an empty string selects the CharSequence overload of setText. A bare
        // int would select setText(int), which treats the value as a string resource id.
        holder.countText.setText("" + courseInfo.getNoOfCP());
        holder.dayNightImage.setImageResource(courseInfo.getDayNightImage());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createCourseHolder(viewGroup, viewType);
    }


}
