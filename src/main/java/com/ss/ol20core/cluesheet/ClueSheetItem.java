package com.ss.ol20core.cluesheet;

/**
 * One clue sheet row. imageResId also decides how ClueSheetAdapter lays the row out.
 */
public class ClueSheetItem {
    public String label;
    public String code;
    public int imageResId;
    public String description;

    public ClueSheetItem(String leftText, String leftSm, int i, String addInfo)
    {
        label = leftText;
        code = leftSm;
        imageResId = i;
        description = addInfo;
    }
}
