/*
 * Holds one clue-sheet row's label, code, image resource and description as public fields that the
 * adapter reads when binding.
 */
package com.ss.ol20core.cluesheet;

public class ClueSheetItem {
    public String label;
    public String code;
    public int imageResId;
    public String description;

    public ClueSheetItem(String label, String code, int imageResId, String description)
    {
        this.label = label;
        this.code = code;
        this.imageResId = imageResId;
        this.description = description;
    }
}
