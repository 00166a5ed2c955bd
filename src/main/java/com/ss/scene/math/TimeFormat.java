/*
 * Formats a count of hundredths of a second as seconds with a two-digit fraction, and adds a
 * minutes prefix when there is at least one minute.
 */
package com.ss.scene.math;

/**
 * Simple class to simply format time.
 */
public class TimeFormat {

    public static String formatTime(long hundredths) {
        long fraction = hundredths % 100;
        long seconds = hundredths / 100;
        long minutes = seconds / 60;
        long fmSeconds = seconds % 60;
        String fraction_s = String.format("%02d", fraction);
        // Example: 6543 gives 43 hundredths, 65 seconds and 1 minute, so the result is "1: 5.43".
        // Seconds are not zero-padded.
        return minutes > 0 ? minutes + ": " + fmSeconds + "." + fraction_s : "" + fmSeconds + "." + fraction_s;

    }
}
