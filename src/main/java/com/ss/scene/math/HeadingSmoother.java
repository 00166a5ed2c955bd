package com.ss.scene.math;

import java.util.ArrayDeque;

/**
 * Smooths the heading value for the compass. Averages out bumps. Maintains a history of given size.
 */
public class HeadingSmoother {

	// specifies window size
	private static int historySize = 5;

	private ArrayDeque<Float> window = new ArrayDeque<Float>();
	private volatile float sumSin, sumCos;
	private volatile float smoothed = 0;
	
	public HeadingSmoother() {
	}

	public float getSmoothed() {
		return smoothed;
	}

	/**
	 * Compute the mean angle from the accumulated sines and cosines.
	 * 
	 * @param len number of angles accumulated
	 * @return mean angle in radians
	 */
	public float averageAngle(int len) {
		return (float)Math.atan2(sumSin / len, sumCos / len);
	}

	public void push(float val) {
		// Averaging sines and cosines handles wrap-around: 350° and 10° average to 0°, not 180°.
		sumSin += (float)Math.sin(val);
		sumCos += (float)Math.cos(val);
		window.add(val);

		// If the history length is exceeded, subtract the oldest from the sums. And remove value from local queue also!
		if (window.size() > historySize) {
			Float age = window.poll();
			sumSin -= (float)Math.sin(age);
			sumCos -= (float)Math.cos(age);
		}

		smoothed = averageAngle(window.size());
	}

	/**
	 * Sets up for a new angle computation.
	 */
	public void reset(float val, int size) {
		// Afterwards the window holds only val, so smoothed equals val brought into (-π, π].
		setHistorySize(size);
		push(val);
	}

	public void setHistorySize(int size) {
		// historySize is static, so this changes the window size of every instance but clears only
		// this one's history. A size below 1 drops each value as soon as it is pushed and makes
		// smoothed NaN.
		historySize = size;
		window.clear();
		sumSin = 0;
		sumCos = 0;
		smoothed = 0;
	}

}
