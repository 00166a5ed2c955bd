/*
 * Keeps a selected index and a pending index, both -1 until set, plus an enabled flag that starts
 * true; the setters store values without checking them.
 */
package com.ss.ol20core.f;

/**
 * Holds selection indices and an enabled flag.
 */
public class SelectionState {

    private int selectedIndex = -1;
    private int pendingIndex = -1;
    private boolean enabled = true;

    public int getPendingIndex() {
        return pendingIndex;
    }

    public void setSelectedIndex(int selected) {
        this.selectedIndex = selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPendingIndex(int n) {
        pendingIndex = n;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
