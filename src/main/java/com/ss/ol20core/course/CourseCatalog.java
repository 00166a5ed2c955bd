/*
 * Holds two fixed in-memory lists of CourseInfo entries, one of training courses and one of event
 * courses, both built in the constructor and handed out by category index. CoursePageFragment
 * builds a fresh catalog each time a page view is created and asks for the list matching its page
 * index. The row order of each ViewPager page is therefore the add order in the matching load
 * method. getCourses returns the catalog's own list objects, not copies, so a caller that changes
 * a returned list changes the catalog.
 */
package com.ss.ol20core.course;

import com.ss.ol20core.R;

import java.util.ArrayList;

public class CourseCatalog {
    // keeps the compiled in course descriptions and provides them to activities.

    private ArrayList<CourseInfo> trainingCourses;
    /**
     * Both lists are replaced by new ones whenever their load method runs, not cleared in place.
     */
    private ArrayList<CourseInfo> eventCourses;

    /**
     * Category 0 returns training courses and 1 returns event courses. Any other value, negative
     * included, falls back to the training list, so the result is never null once the constructor
     * has run.
     */
    public ArrayList<CourseInfo> getCourses (int categoryID)  {
        if (categoryID == 0) return trainingCourses;
        if (categoryID == 1) return eventCourses;
        return trainingCourses;
    }

    public CourseCatalog() {
        // load info about training and event courses
        loadTrainingCourses();
        // Both loads finish before any getCourses call is possible, so neither field is null
        // afterward.
        loadEventCourses();
    }


    /**
     * Builds a new training list, so calling it again discards the earlier entries instead of
     * appending duplicates. Entries appear in add order, which is sorted neither by the first
     * argument nor by code; the entry with first argument 18 comes fifth, between 3 and 10.
     */
    public void loadTrainingCourses() {
        trainingCourses = new ArrayList<CourseInfo>();
        // CourseListAdapter shows each entry's getCode, getNoOfCP and getDayNightImage values in
        // its row.
        trainingCourses.add(new CourseInfo(0, "OL20001", "FLAT", 8, R.drawable.blank16, R.drawable.sun64));
        trainingCourses.add(new CourseInfo(1, "OL20002", "GWaterDrop", 6, R.drawable.blank16, R.drawable.sun64));
        trainingCourses.add(new CourseInfo(2, "OL20003", "GWaterDrop2", 6, R.drawable.blank16, R.drawable.sun64));
        trainingCourses.add(new CourseInfo(3, "OL20004", "GWaterDrop2", 6, R.drawable.blank16, R.drawable.sun64));
        trainingCourses.add(new CourseInfo(18, "OL20007", "R60MTPWD", 7, R.drawable.blank16, R.drawable.sun64));

        // The last drawable varies among sun64, moon64 and fog64, and the entries above and below
        // mix these instead of grouping by them.
        trainingCourses.add(new CourseInfo(10, "OL23001", "FLAT", 8, R.drawable.blank16, R.drawable.moon64));

        trainingCourses.add(new CourseInfo(4, "OL20005", "GCombineSWD", 10, R.drawable.blank16, R.drawable.sun64));
        trainingCourses.add(new CourseInfo(11, "OL23003", "GWaterDrop2", 6, R.drawable.blank16, R.drawable.moon64));

        trainingCourses.add(new CourseInfo(37, "OL25001", "FLAT", 8, R.drawable.blank16, R.drawable.fog64));

        trainingCourses.add(new CourseInfo(8, "OL20006", "GCombineSWD", 11, R.drawable.blank16, R.drawable.sun64));

        trainingCourses.add(new CourseInfo(20, "OL25007", "R60MTPWD", 7, R.drawable.blank16, R.drawable.fog64));

        trainingCourses.add(new CourseInfo(12, "OL23004", "GWaterDrop2", 6, R.drawable.blank16, R.drawable.moon64));
        trainingCourses.add(new CourseInfo(14, "OL23006", "GCombineSWD", 11, R.drawable.blank16, R.drawable.moon64));

        trainingCourses.add(new CourseInfo(23, "OL23008", "UGLYEYES", 6, R.drawable.blank16, R.drawable.moon64));

        trainingCourses.add(new CourseInfo(22, "OL20008", "UGLYEYES", 6, R.drawable.blank16, R.drawable.sun64));

        trainingCourses.add(new CourseInfo(28, "OL25008", "UGLYEYES", 6, R.drawable.blank16, R.drawable.fog64));

        // From here to the end, entries come in runs of three sharing a name string and second
        // int, in the order sun64, moon64, fog64.
        trainingCourses.add(new CourseInfo(24, "OL20009", "UNEVEN6", 8, R.drawable.blank16, R.drawable.sun64));
        trainingCourses.add(new CourseInfo(29, "OL23009", "UNEVEN6", 8, R.drawable.blank16, R.drawable.moon64));
        trainingCourses.add(new CourseInfo(30, "OL25009", "UNEVEN6", 8, R.drawable.blank16, R.drawable.fog64));

        trainingCourses.add(new CourseInfo(25, "OL20010", "UNEVEN7", 8, R.drawable.blank16, R.drawable.sun64));
        trainingCourses.add(new CourseInfo(31, "OL23010", "UNEVEN7", 8, R.drawable.blank16, R.drawable.moon64));
        trainingCourses.add(new CourseInfo(32, "OL25010", "UNEVEN7", 8, R.drawable.blank16, R.drawable.fog64));

        trainingCourses.add(new CourseInfo(27, "OL20012", "UNEVEN9", 8, R.drawable.blank16, R.drawable.sun64));
        trainingCourses.add(new CourseInfo(33, "OL23012", "UNEVEN9", 8, R.drawable.blank16, R.drawable.moon64));
        trainingCourses.add(new CourseInfo(34, "OL25012", "UNEVEN9", 8, R.drawable.blank16, R.drawable.fog64));

        trainingCourses.add(new CourseInfo(26, "OL20011", "UNEVEN8", 8, R.drawable.blank16, R.drawable.sun64));
        trainingCourses.add(new CourseInfo(35, "OL23011", "UNEVEN8", 8, R.drawable.blank16, R.drawable.moon64));
        trainingCourses.add(new CourseInfo(36, "OL25011", "UNEVEN8", 8, R.drawable.blank16, R.drawable.fog64));
    }

    /**
     * Builds the event list the same way. First-argument values such as 24, 29 and 37 also appear
     * in the training list, so that value alone does not tell which list an entry came from.
     */
    public void loadEventCourses() {
        eventCourses = new ArrayList<CourseInfo>();
        eventCourses.add(new CourseInfo(5, "OL20101", "GWaterDrop", 10, R.drawable.blank16, R.drawable.sun64));
        eventCourses.add(new CourseInfo(6, "OL20102", "GCombineSWD", 12, R.drawable.blank16, R.drawable.sun64));
        eventCourses.add(new CourseInfo(7, "OL20103", "GCombine3", 12, R.drawable.blank16, R.drawable.sun64));
        eventCourses.add(new CourseInfo(15, "OL23101", "GWaterDrop", 10, R.drawable.blank16, R.drawable.moon64));
        eventCourses.add(new CourseInfo(13, "OL23105", "GCombineSWD", 10, R.drawable.blank16, R.drawable.moon64));
        eventCourses.add(new CourseInfo(9, "OL20104", "GCombine2", 11, R.drawable.blank16, R.drawable.sun64));

        eventCourses.add(new CourseInfo(37, "OL25101", "FLAT", 8, R.drawable.blank16, R.drawable.fog64));

        eventCourses.add(new CourseInfo(16, "OL23102", "GCombineSWD", 12, R.drawable.blank16, R.drawable.moon64));
        eventCourses.add(new CourseInfo(17, "OL23104", "GCombine2", 11, R.drawable.blank16, R.drawable.moon64));

        eventCourses.add(new CourseInfo(19, "OL25107", "R60MTPWD", 7, R.drawable.blank16, R.drawable.fog64));
        eventCourses.add(new CourseInfo(21, "OL20107", "R60MTPWD", 7, R.drawable.blank16, R.drawable.sun64));

        // As in the training list, the remaining entries form sun64, moon64, fog64 triples per
        // name string.
        eventCourses.add(new CourseInfo(24, "OL20109", "UNEVEN6", 8, R.drawable.blank16, R.drawable.sun64));
        eventCourses.add(new CourseInfo(29, "OL23109", "UNEVEN6", 8, R.drawable.blank16, R.drawable.moon64));
        eventCourses.add(new CourseInfo(30, "OL25109", "UNEVEN6", 8, R.drawable.blank16, R.drawable.fog64));

        eventCourses.add(new CourseInfo(25, "OL20110", "UNEVEN7", 8, R.drawable.blank16, R.drawable.sun64));
        eventCourses.add(new CourseInfo(31, "OL23110", "UNEVEN7", 8, R.drawable.blank16, R.drawable.moon64));
        eventCourses.add(new CourseInfo(32, "OL25110", "UNEVEN7", 8, R.drawable.blank16, R.drawable.fog64));

        eventCourses.add(new CourseInfo(27, "OL20112", "UNEVEN9", 8, R.drawable.blank16, R.drawable.sun64));
        eventCourses.add(new CourseInfo(33, "OL23112", "UNEVEN9", 8, R.drawable.blank16, R.drawable.moon64));
        eventCourses.add(new CourseInfo(34, "OL25112", "UNEVEN9", 8, R.drawable.blank16, R.drawable.fog64));

        eventCourses.add(new CourseInfo(26, "OL20111", "UNEVEN8", 8, R.drawable.blank16, R.drawable.sun64));
        eventCourses.add(new CourseInfo(35, "OL23111", "UNEVEN8", 8, R.drawable.blank16, R.drawable.moon64));
        eventCourses.add(new CourseInfo(36, "OL25111", "UNEVEN8", 8, R.drawable.blank16, R.drawable.fog64));

    }
}
