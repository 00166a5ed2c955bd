/*
 * Holds display settings in a single enum instance whose fields are volatile, so that writes are
 * visible across threads. load records the state and, for state 1, forces fixed values. Otherwise
 * it reads the default shared preferences, where both modes are stored as strings.
 */
package com.ss.ol20core.setting;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ss.ol20core.App;

public enum SettingsState{
	DEFAULT;
	
	private volatile int state = 0, mapMode = 1, runDirMode = 0;
	private volatile boolean showPosOnMap = true;
	
	public void load(int state){
    	SharedPreferences settingsDefault = PreferenceManager.getDefaultSharedPreferences(App.context);
    	setState(state);
    	// State 1 ignores stored preferences and uses map mode 0, run direction on, and position
    	// hidden.
    	if(state == 1){
    		setMapMode(0);
    		setRunDirMode(1);
    		setShowPosOnMap(false);
    	}else{
    		// The mode keys hold numeric strings, and a non-numeric value makes parseInt throw
    		// NumberFormatException.
    		setMapMode(Integer.parseInt(settingsDefault.getString("setMapMode", "0")));
    		setRunDirMode(Integer.parseInt(settingsDefault.getString("runDirMode", "0")));
    		setShowPosOnMap(settingsDefault.getBoolean("showPosOnMap", true));
    	}
	}
	
    public void setShowPosOnMap(boolean showMap) {
    	showPosOnMap = showMap;
    }
    
    /**
     * Returns true in state 1, or in state 0 when runDirMode is 1. Any other state gives false.
     */
    public boolean isRunDirActive(){
    	return state == 1 
    			|| ( state == 0 && runDirMode == 1 );
    }
    
    public int getMapMode() {
		return mapMode;
	}

    /* ========================================================================
     * PRIMITIVE SETTERS / GETTERS */
    
	public void setState(int stateValue) { state = stateValue; }
	
	public void setMapMode(int mapMode) { this.mapMode = mapMode;}

	public boolean getShowPosOnMap() { return showPosOnMap; }
	
	public void setRunDirMode(int runDirMode) { this.runDirMode = runDirMode; }
}
