/*
 * Builds the ordered control points for one course, chosen by the track number passed to the
 * constructor. Each build method creates points from fixed x, y map coordinates, with heights
 * taken from the height map, and appends them in course order through addPoint. addPoint stores
 * each point at the next free slot of pointLists[track], stamps its index and bumps
 * pointCounts[track]. Several track numbers share one layout. After building, the constructor
 * checks the count against the course info and stops with an exception on a mismatch. The getters
 * then read the built row by position, from Start at 0 to Finish at count minus one.
 */
package com.ss.ol20core.controlpoint;

import android.util.Log;

import com.ss.ol20core.render.GameState;
import com.ss.scene.HeightMap;
import com.ss.scene.math.Vec3;

public class ControlPointLists {
    public int[] sizes = new int[]{200, 200, 200, 210, 360, 360, 320, 500, 520, 500, 500, 500, 5000};
    /**
     * The first index is the track number and the second is the position in course order; each row
     * has 20 slots, so a track with more than 20 points would throw while being built.
     */
    public ControlPoint pointLists[][];
    /**
     * Number of points added to each track, which is also the next free slot in that track's row;
     * only the row of the built track is ever filled.
     */
    public int pointCounts[] = new int[50];
    /**
     * Only buildRingTrack sets this, to 8, where it is both the number of generated points and the
     * modulus that orders them.
     */
    int segmentCount = 1;

    /**
     * The track must be below 50 to index the arrays. Numbers 0 to 39 each select a layout; any
     * other number builds nothing and leaves the count at zero for the check below.
     */
    public ControlPointLists(int track, final HeightMap heightMap) {

        // All 50 rows of 20 slots are allocated up front, even though only the row for the given
        // track gets filled.
        pointLists = new ControlPoint[50][20];

        // Many numbers reuse one layout: for example 0, 10, 37 and 38 all build the ring, and 19,
        // 20 and 21 all build the second eight-point layout. Each layout writes only into row
        // track.
        if (track == 0)
            buildRingTrack(track, heightMap);
        else if (track == 1)
            buildTrackSixPointsA(track, heightMap);
        else if (track == 2)
            buildTrackSevenPointsA(track, heightMap);
        else if (track == 3)
            buildTrackSevenPointsB(track, heightMap);
        else if (track == 4)
            buildTrackElevenPointsA(track, heightMap);
        else if (track == 5)
            buildTrackElevenPointsB(track, heightMap);
        else if (track == 6)
            buildTrackThirteenPointsA(track, heightMap);
        else if (track == 7)
            buildTrackThirteenPointsB(track, heightMap);
        else if (track == 8)
            buildTrackTwelvePointsA(track, heightMap);
        else if (track == 9)
            buildTrackTwelvePointsB(track, heightMap);
        else if (track == 10)
            buildRingTrack(track, heightMap);
        else if (track == 11)
            buildTrackSevenPointsA(track, heightMap);
        else if (track == 12)
            buildTrackSevenPointsB(track, heightMap);
        else if (track == 13)
            buildTrackElevenPointsA(track, heightMap);
        else if (track == 14)
            buildTrackTwelvePointsA(track, heightMap);
        else if (track == 15)
            buildTrackElevenPointsB(track, heightMap);
        else if (track == 16)
            buildTrackThirteenPointsA(track, heightMap);
        else if (track == 17)
            buildTrackTwelvePointsB(track, heightMap);
        else if (track == 18)
            buildTrackEightPointsA(track, heightMap);
        else if (track == 19)
            buildTrackEightPointsB(track, heightMap);
        else if (track == 20)
            buildTrackEightPointsB(track, heightMap);
        else if (track == 21)
            buildTrackEightPointsB(track, heightMap);
        else if (track == 22)
            buildTrackSevenPointsC(track, heightMap);
        else if (track == 23)
            buildTrackSevenPointsC(track, heightMap);
        else if (track == 24)
            buildTrackNinePointsA(track, heightMap);
        else if (track == 25)
            buildTrackNinePointsB(track, heightMap);
        else if (track == 26)
            buildTrackNinePointsC(track, heightMap);
        else if (track == 27)
            buildTrackNinePointsD(track, heightMap);
        else if (track == 28)
            buildTrackSevenPointsC(track, heightMap);
        else if (track == 29)
            buildTrackNinePointsA(track, heightMap);
        else if (track == 30)
            buildTrackNinePointsA(track, heightMap);
        else if (track == 31)
            buildTrackNinePointsB(track, heightMap);
        else if (track == 32)
            buildTrackNinePointsB(track, heightMap);
        else if (track == 33)
            buildTrackNinePointsD(track, heightMap);
        else if (track == 34)
            buildTrackNinePointsD(track, heightMap);
        else if (track == 35)
            buildTrackNinePointsC(track, heightMap);
        else if (track == 36)
            buildTrackNinePointsC(track, heightMap);
        else if (track == 37)
            buildRingTrack(track, heightMap);
        else if (track == 38)
            buildRingTrack(track, heightMap);
        else if (track == 39)
            buildTrackFourPoints(track, heightMap);

        // A built list holds Start, the numbered controls and Finish, so the course info must
        // report one fewer than the count. The seven-point layouts give a count of 7 and need
        // getNoOfCP() to be 6. pointCounts has 50 entries, so reading index 9999 throws
        // ArrayIndexOutOfBoundsException and construction is abandoned.
        if (pointCounts[track] != GameState.OBJ.courseInfo.getNoOfCP() + 1) {
            // Logs the track, the built count and the course info's control count under the class
            // name, before the failure below.
            Log.d("ControlPointLists", "mCurLstSize[" + track + "]=" + pointCounts[track] + "=" + GameState.OBJ.courseInfo.getNoOfCP() + "States.OBJ.mCurGameCourseInfo.getNoOfCP()");
            // deliberately fails with an out-of-range index when the counts disagree
            int outOfRange = pointCounts[9999];
        }
    }

    /**
     * Four points (Start, "10", "50", Finish), so the course info must report 3 controls; used
     * only by track 39.
     */
    private void buildTrackFourPoints(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start

        addPoint(trackId, new ControlPoint(3378, 3389, heightMap, "10"));
        addPoint(trackId, new ControlPoint(3797, 916, heightMap, "50"));
        addPoint(trackId, new ControlPoint(2075, 540, heightMap, "Finish"));
    }

    /**
     * Start is at (2048, 2048), followed by eight generated points. PointGenerator is called with
     * count 8, centre (2048, 2048) and radius 2048 * 0.75 = 1536, and this code reads entries p[0]
     * through p[7]. That gives 9 points in all, so the course info must report 8. Used by tracks
     * 0, 10, 37 and 38.
     */
    private void buildRingTrack(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start
        segmentCount = 8;
        Vec3[] p = PointGenerator.buildCirclePoints(segmentCount, 2048, 2048, 2048 * 0.75f);

        // visit the circle points in steps of three to cross the ring
        for (int i = 0; i < segmentCount - 1; i++) {
            // The index steps by three modulo 8. For i = 0 to 6 it gives 0, 3, 6, 1, 4, 7, 2, so
            // consecutive controls are never neighbours in the generated order.
            int j = (i * (3)) % segmentCount;
            // Names run from "10" for i = 0 up to "70" for i = 6.
            addPoint(trackId, new ControlPoint(p[j].vecX, p[j].vecY, heightMap, Integer.toString((i + 1) * 10)));
        }
        // (7 * 3) % 8 = 21 % 8 = 5, the one index not used in the loop. Because 3 and 8 share no
        // factor, all eight generated points are visited exactly once.
        int i = (segmentCount - 1) * (3) % segmentCount;
        addPoint(trackId, new ControlPoint(p[i].vecX, p[i].vecY, heightMap, "Finish"));
    }

    /**
     * Start, five numbered points and Finish give a count of 7, so the course info must report 6;
     * used by track 1.
     */
    private void buildTrackSixPointsA(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start
        addPoint(trackId, new ControlPoint(2831, 3473, heightMap, "10"));
        addPoint(trackId, new ControlPoint(1323, 3531, heightMap, "20"));
        addPoint(trackId, new ControlPoint(1478, 768, heightMap, "30"));
        addPoint(trackId, new ControlPoint(3288, 1021, heightMap, "40"));
        addPoint(trackId, new ControlPoint(515, 1994, heightMap, "50"));
        addPoint(trackId, new ControlPoint(3288, 1770, heightMap, "Finish"));
    }

    /**
     * A count of 7, so the course info must report 6; used by tracks 2 and 11.
     */
    private void buildTrackSevenPointsA(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start
        addPoint(trackId, new ControlPoint(3378, 3389, heightMap, "10"));
        addPoint(trackId, new ControlPoint(540, 3312, heightMap, "20"));
        addPoint(trackId, new ControlPoint(1800, 2804, heightMap, "30"));
        addPoint(trackId, new ControlPoint(673, 761, heightMap, "40"));
        addPoint(trackId, new ControlPoint(3797, 916, heightMap, "50"));
        addPoint(trackId, new ControlPoint(2075, 540, heightMap, "Finish"));
    }

    /**
     * Uses the same six non-start coordinates as buildTrackSevenPointsA in a different order, with
     * a count of 7; used by tracks 3 and 12.
     */
    private void buildTrackSevenPointsB(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start
        addPoint(trackId, new ControlPoint(3378, 3389, heightMap, "10"));
        addPoint(trackId, new ControlPoint(3797, 916, heightMap, "20"));
        addPoint(trackId, new ControlPoint(2075, 540, heightMap, "30"));
        addPoint(trackId, new ControlPoint(673, 761, heightMap, "40"));
        addPoint(trackId, new ControlPoint(1800, 2804, heightMap, "50"));
        addPoint(trackId, new ControlPoint(540, 3312, heightMap, "Finish"));
    }

    /**
     * A count of 11, so the course info must report 10; used by tracks 4 and 13.
     */
    private void buildTrackElevenPointsA(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start
        addPoint(trackId, new ControlPoint(2300, 3800, heightMap, "10"));
        addPoint(trackId, new ControlPoint(1150, 2616, heightMap, "20"));
        addPoint(trackId, new ControlPoint(1171, 900, heightMap, "30"));
        addPoint(trackId, new ControlPoint(3621, 750, heightMap, "40"));
        addPoint(trackId, new ControlPoint(2548, 2280, heightMap, "50"));
        addPoint(trackId, new ControlPoint(3455, 3367, heightMap, "60"));
        addPoint(trackId, new ControlPoint(960, 3389, heightMap, "70"));
        addPoint(trackId, new ControlPoint(474, 1104, heightMap, "80"));
        addPoint(trackId, new ControlPoint(2500, 1037, heightMap, "90"));
        addPoint(trackId, new ControlPoint(3566, 2318, heightMap, "Finish"));
    }

    /**
     * A count of 11, so the course info must report 10; used by tracks 5 and 15.
     */
    private void buildTrackElevenPointsB(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start
        addPoint(trackId, new ControlPoint(749, 690, heightMap, "10"));
        addPoint(trackId, new ControlPoint(3483, 788, heightMap, "20"));
        addPoint(trackId, new ControlPoint(2850, 3239, heightMap, "30"));
        addPoint(trackId, new ControlPoint(496, 2704, heightMap, "40"));
        addPoint(trackId, new ControlPoint(1157, 1644, heightMap, "50"));
        addPoint(trackId, new ControlPoint(3648, 2510, heightMap, "60"));
        addPoint(trackId, new ControlPoint(1031, 3580, heightMap, "70"));
        addPoint(trackId, new ControlPoint(2000, 400, heightMap, "80"));
        addPoint(trackId, new ControlPoint(330, 1770, heightMap, "90"));
        addPoint(trackId, new ControlPoint(1613, 2800, heightMap, "Finish"));
    }

    /**
     * A count of 13, so the course info must report 12; used by tracks 6 and 16.
     */
    private void buildTrackThirteenPointsA(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start
        addPoint(trackId, new ControlPoint(3753, 3488, heightMap, "10"));
        addPoint(trackId, new ControlPoint(518, 3411, heightMap, "20"));
        addPoint(trackId, new ControlPoint(905, 2174, heightMap, "30"));
        addPoint(trackId, new ControlPoint(2290, 770, heightMap, "40"));

        addPoint(trackId, new ControlPoint(3775, 1645, heightMap, "50"));
        addPoint(trackId, new ControlPoint(2550, 3378, heightMap, "60"));
        addPoint(trackId, new ControlPoint(800, 860, heightMap, "70"));
        addPoint(trackId, new ControlPoint(3389, 500, heightMap, "80"));
        addPoint(trackId, new ControlPoint(2793, 1048, heightMap, "90"));
        addPoint(trackId, new ControlPoint(2804, 2958, heightMap, "100"));
        addPoint(trackId, new ControlPoint(1490, 3135, heightMap, "110"));

        addPoint(trackId, new ControlPoint(1620, 1340, heightMap, "Finish"));
    }

    /**
     * A count of 13, so the course info must report 12; used only by track 7.
     */
    private void buildTrackThirteenPointsB(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start
        addPoint(trackId, new ControlPoint(3477, 3566, heightMap, "10"));
        addPoint(trackId, new ControlPoint(3786, 2064, heightMap, "20"));
        addPoint(trackId, new ControlPoint(1490, 816, heightMap, "30"));
        addPoint(trackId, new ControlPoint(728, 1818, heightMap, "40"));
        addPoint(trackId, new ControlPoint(3301, 3036, heightMap, "50"));
        addPoint(trackId, new ControlPoint(2137, 3700, heightMap, "60"));
        addPoint(trackId, new ControlPoint(253, 3786, heightMap, "70"));
        addPoint(trackId, new ControlPoint(518, 1081, heightMap, "80"));
        addPoint(trackId, new ControlPoint(1800, 1750, heightMap, "90"));
        addPoint(trackId, new ControlPoint(3632, 441, heightMap, "100"));
        addPoint(trackId, new ControlPoint(2969, 3764, heightMap, "110"));
        addPoint(trackId, new ControlPoint(1600, 2800, heightMap, "Finish"));
    }

    /**
     * A count of 12, so the course info must report 11; used by tracks 8 and 14.
     */
    private void buildTrackTwelvePointsA(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start
        addPoint(trackId, new ControlPoint(386, 960, heightMap, "10"));
        addPoint(trackId, new ControlPoint(800, 2241, heightMap, "20"));
        addPoint(trackId, new ControlPoint(938, 3775, heightMap, "30"));
        addPoint(trackId, new ControlPoint(408, 3200, heightMap, "40"));
        addPoint(trackId, new ControlPoint(1192, 2782, heightMap, "50"));
        addPoint(trackId, new ControlPoint(1048, 420, heightMap, "60"));
        addPoint(trackId, new ControlPoint(3488, 381, heightMap, "70"));
        addPoint(trackId, new ControlPoint(2660, 728, heightMap, "80"));
        addPoint(trackId, new ControlPoint(3698, 2815, heightMap, "90"));
        addPoint(trackId, new ControlPoint(3753, 3720, heightMap, "100"));
        addPoint(trackId, new ControlPoint(2119, 3764, heightMap, "Finish"));
    }

    /**
     * The only layout whose Start is not at (2048, 2048). A count of 12, so the course info must
     * report 11; used by tracks 9 and 17.
     */
    private void buildTrackTwelvePointsB(int trackId, final HeightMap heightMap) {

        addPoint(trackId, new ControlPoint(3735, 423, heightMap, "Start"));
        addPoint(trackId, new ControlPoint(3321, 1953, heightMap, "10"));
        addPoint(trackId, new ControlPoint(774, 1710, heightMap, "20"));
        addPoint(trackId, new ControlPoint(1224, 3905, heightMap, "30"));
        addPoint(trackId, new ControlPoint(1648, 3000, heightMap, "40"));
        addPoint(trackId, new ControlPoint(2709, 3492, heightMap, "50"));
        addPoint(trackId, new ControlPoint(1809, 1539, heightMap, "60"));
        addPoint(trackId, new ControlPoint(657, 405, heightMap, "70"));
        addPoint(trackId, new ControlPoint(2327, 675, heightMap, "80"));
        addPoint(trackId, new ControlPoint(2650, 2480, heightMap, "90"));
        addPoint(trackId, new ControlPoint(3800, 2259, heightMap, "100"));
        addPoint(trackId, new ControlPoint(3800, 3420, heightMap, "Finish"));
    }

    /**
     * A count of 8, so the course info must report 7; used only by track 18.
     */
    private void buildTrackEightPointsA(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start
        addPoint(trackId, new ControlPoint(2978, 2989, heightMap, "10"));
        addPoint(trackId, new ControlPoint(1848, 3596, heightMap, "20"));
        addPoint(trackId, new ControlPoint(2548, 1748, heightMap, "30"));
        addPoint(trackId, new ControlPoint(670, 1090, heightMap, "40"));

        addPoint(trackId, new ControlPoint(900, 3572, heightMap, "50"));
        addPoint(trackId, new ControlPoint(3497, 2548, heightMap, "60"));
        addPoint(trackId, new ControlPoint(2075, 540, heightMap, "Finish"));
    }

    /**
     * Same coordinates, names and order as buildTrackEightPointsA, with a count of 8; used by
     * tracks 19, 20 and 21.
     */
    private void buildTrackEightPointsB(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start
        addPoint(trackId, new ControlPoint(2978, 2989, heightMap, "10"));
        addPoint(trackId, new ControlPoint(1848, 3596, heightMap, "20"));
        addPoint(trackId, new ControlPoint(2548, 1748, heightMap, "30"));
        addPoint(trackId, new ControlPoint(670, 1090, heightMap, "40"));

        addPoint(trackId, new ControlPoint(900, 3572, heightMap, "50"));
        addPoint(trackId, new ControlPoint(3497, 2548, heightMap, "60"));
        addPoint(trackId, new ControlPoint(2075, 540, heightMap, "Finish"));
    }

    /**
     * A count of 7, so the course info must report 6; used by tracks 22, 23 and 28.
     */
    private void buildTrackSevenPointsC(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start
        addPoint(trackId, new ControlPoint(3378, 3389, heightMap, "10"));
        addPoint(trackId, new ControlPoint(3797, 916, heightMap, "20"));
        addPoint(trackId, new ControlPoint(1575, 540, heightMap, "30"));
        addPoint(trackId, new ControlPoint(3075, 1340, heightMap, "40"));
        addPoint(trackId, new ControlPoint(1700, 3060, heightMap, "50"));
        addPoint(trackId, new ControlPoint(800, 1140, heightMap, "Finish"));
    }


    /**
     * A count of 9, so the course info must report 8; used by tracks 24, 29 and 30.
     */
    private void buildTrackNinePointsA(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start
        addPoint(trackId, new ControlPoint(1300, 3700, heightMap, "10"));
        addPoint(trackId, new ControlPoint(3378, 3389, heightMap, "20"));
        addPoint(trackId, new ControlPoint(3200, 1100, heightMap, "30"));
        addPoint(trackId, new ControlPoint(1024, 360, heightMap, "40"));
        addPoint(trackId, new ControlPoint(1300, 3150, heightMap, "50"));
        addPoint(trackId, new ControlPoint(3500, 2360, heightMap, "60"));
        addPoint(trackId, new ControlPoint(300, 2400, heightMap, "70"));
        addPoint(trackId, new ControlPoint(3000, 3140, heightMap, "Finish"));
    }

    /**
     * A count of 9, so the course info must report 8; used by tracks 25, 31 and 32.
     */
    private void buildTrackNinePointsB(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start
        addPoint(trackId, new ControlPoint(3378, 3689, heightMap, "10"));
        addPoint(trackId, new ControlPoint(3600, 2000, heightMap, "20"));
        addPoint(trackId, new ControlPoint(1250, 3700, heightMap, "30"));
        addPoint(trackId, new ControlPoint(612, 500, heightMap, "40"));
        addPoint(trackId, new ControlPoint(3100, 900, heightMap, "50"));
        addPoint(trackId, new ControlPoint(500, 3220, heightMap, "60"));
        addPoint(trackId, new ControlPoint(1300, 1520, heightMap, "70"));
        addPoint(trackId, new ControlPoint(3200, 2748, heightMap, "Finish"));
    }

    /**
     * A count of 9, so the course info must report 8; used by tracks 26, 35 and 36.
     */
    private void buildTrackNinePointsC(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start
        addPoint(trackId, new ControlPoint(200, 2900, heightMap, "10"));
        addPoint(trackId, new ControlPoint(3250, 3550, heightMap, "20"));
        addPoint(trackId, new ControlPoint(2920, 1720, heightMap, "30"));
        addPoint(trackId, new ControlPoint(700, 620, heightMap, "40"));
        addPoint(trackId, new ControlPoint(2970, 2850, heightMap, "50"));
        addPoint(trackId, new ControlPoint(3760, 2100, heightMap, "60"));
        addPoint(trackId, new ControlPoint(1800, 2400, heightMap, "70"));

        addPoint(trackId, new ControlPoint(1800, 3700, heightMap, "Finish"));
    }

    /**
     * A count of 9, so the course info must report 8; used by tracks 27, 33 and 34.
     */
    private void buildTrackNinePointsD(int trackId, final HeightMap heightMap) {
        addPoint(trackId, new ControlPoint(2048, 2048, heightMap, "Start")); // Start
        addPoint(trackId, new ControlPoint(500, 3220, heightMap, "10"));
        addPoint(trackId, new ControlPoint(350, 2320, heightMap, "20"));
        addPoint(trackId, new ControlPoint(3378, 3689, heightMap, "30"));
        addPoint(trackId, new ControlPoint(3400, 1900, heightMap, "40"));
        addPoint(trackId, new ControlPoint(2900, 700, heightMap, "50"));
        addPoint(trackId, new ControlPoint(612, 500, heightMap, "60"));

        addPoint(trackId, new ControlPoint(3050, 2828, heightMap, "70"));
        addPoint(trackId, new ControlPoint(1350, 2400, heightMap, "Finish"));
    }

    /**
     * Returns the Finish point of a built track. On a track with no points the index is -1, which
     * throws.
     */
    public ControlPoint getLastPoint(int trackId) {
        return pointLists[trackId][pointCounts[trackId] - 1];
    }

    /**
     * There is no check against the count. Slot 0 is Start, empty slots below 20 return null, and
     * positions of 20 or more throw.
     */
    public ControlPoint getPoint(int trackId, int pNo) {
        return pointLists[trackId][pNo];

    }

    /**
     * The call order defines the course order. The index is read before the increment, so the
     * first point added gets 0. Since this method is public, points added after construction also
     * extend the row, up to its 20 slots.
     */
    public void addPoint(int trackId, ControlPoint controlPoint) {
        int index = pointCounts[trackId];
        controlPoint.setIndex(index);
        pointLists[trackId][index] = controlPoint;
        pointCounts[trackId]++;
    }


    /**
     * Returns the point after pNo, or null once pNo is the last point or beyond it. With a count
     * of 7, pNo 5 returns Finish in slot 6, while pNo 6 returns null.
     */
    public ControlPoint getNextPoint(int trackId, int pNo) {
        if (pNo < pointCounts[trackId] - 1) {
            return pointLists[trackId][pNo + 1];
        } else
            return null;
    }
}
