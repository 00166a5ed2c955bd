package com.ss.ol20core.course;

import android.support.v4.app.Fragment;
import android.support.v4.a.n;
import android.support.v4.a.s;

import java.util.HashMap;
import java.util.Map;

public class CoursePagerAdapter extends s {
	//
	//
	// Constants
	//

	private static final Map<String, Integer> titleIndexes = new HashMap<>();


	//
	// Members
	//


	private String[] pageTitles = new String[2];
	String courseCode = "No Course Code";
	private String courseTitle = "Nono";



	//
	// Constructors
	//

	public CoursePagerAdapter(n fm, String[] titles) {

		super(fm);

		// The caller's array is kept as given, not copied. Its length sets the page count, and
		// CourseActivity passes two titles.
		pageTitles = titles;
	}

	//
	// Super Class Methods
	//


	@Override
	public Fragment a(int position) {
		// The position becomes the page index that CourseCatalog reads as the category.
		// courseTitle and courseCode are always the fixed defaults set in this class.
		return CoursePageFragment.newInstance(position, pageTitles[position], courseTitle, courseCode);
	}

	@Override
	public int b() {
		return pageTitles.length;
	}

	@Override
	public CharSequence b(int position) {

		return pageTitles[position];
	}
}
