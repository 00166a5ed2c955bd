/*
 * Supplies the ViewPager with one CoursePageFragment per entry in the titles array, passing each
 * its position so it loads the matching course list. The same titles label the title strip.
 */
package com.ss.ol20core.course;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Map;

public class CoursePagerAdapter extends FragmentPagerAdapter {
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

	public CoursePagerAdapter(FragmentManager fm, String[] titles) {

		super(fm);

		pageTitles = titles;
	}

	//
	// Super Class Methods
	//


	@Override
	public Fragment getItem(int position) {
		// Every page gets the same fixed courseTitle and courseCode defaults. FragmentPagerAdapter
		// calls this only when no fragment for the position exists yet.
		return CoursePageFragment.newInstance(position, pageTitles[position], courseTitle, courseCode);
	}

	@Override
	public int getCount() {
		return pageTitles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		return pageTitles[position];
	}
}
