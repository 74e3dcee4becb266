/*
 * Shows one full-screen system-level window over other apps and removes it again, acting as the
 * lock screen. A single instance is kept; setView chooses what to show, and the attached flag
 * keeps show and hide from adding or removing twice.
 */
package com.welbero.familylock;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

/**
 * 代替窗口控制,实现锁屏功能的控制
 *
 */
public class LockOverlay {	
	private static LockOverlay instance;
	private Activity activity;
	
	private WindowManager windowManager;
	private LayoutParams layoutParams;
	private View view;

	private boolean attached;
	
	private LockOverlay(Activity activity) {
		this.activity = activity;
		init();
	}

	/**
	 * The first activity passed is kept for the life of the instance; later calls return the same
	 * object and ignore their argument.
	 */
	public static synchronized LockOverlay getInstance(Activity activity) {
		if (instance == null) {
			instance = new LockOverlay(activity);
		}
		return instance;
	}

	private void init() {
	    attached = false;
		windowManager = activity.getWindowManager();
		layoutParams = new LayoutParams();
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		// A system error window draws above normal windows, which is what lets the view cover the
		// whole screen.
		layoutParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
		layoutParams.flags = LayoutParams.FLAG_FULLSCREEN
				| LayoutParams.FLAG_LAYOUT_IN_SCREEN;
	}

	public synchronized void show() {
	    
	    // Adds the view only when it is not already in the window manager; repeated calls leave it
	    // as is.
	    if (view != null && attached==false) {
	        windowManager.addView(view, layoutParams);                 
	    }
	    
	    attached = true;
	}

	public synchronized void setView(View overlayView) {
		this.view = overlayView;
	}

	public synchronized void hide() {
	    // Only a view that show added is removed.
	    if (windowManager != null && attached==true) {
            windowManager.removeView(view);
        }
	    
	    attached=false;
		
	}
	

}
