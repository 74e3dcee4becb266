/*
 * Moves the slider's drag position back one step per run, redraws, and reposts itself until the
 * position passes the drag view's edge, then calls onDragFinished.
 */
package com.welbero.familylock;

import android.util.Log;

class DragBackTask implements Runnable{
    
    final  SliderRelativeLayout  slider;
    
    DragBackTask(SliderRelativeLayout slider){
        this.slider =slider;
    }

    @Override
    public void run() {
        // Each step adds the step delay times the velocity, so the distance per step follows the
        // two constants together.
        slider.mLastMoveY = slider.mLastMoveY + (int) (SliderRelativeLayout.BACK_STEP_DELAY * SliderRelativeLayout.BACK_VELOCITY);
        Log.e(SliderRelativeLayout.TAG, "BackDragImgTask ############# mLastMoveY " + slider.mLastMoveY);
        slider.invalidate();
        final int  dragViewBottom = slider.dragView.getBottom();
        // Height minus bottom equals the view's top, so this is true once mLastMoveY has moved
        // past the drag view's top.
        boolean isTouchEdge = (slider.dragView.getHeight() + slider.mLastMoveY - dragViewBottom) > 0;
        if (!isTouchEdge) {
            slider.dragHandler.postDelayed(slider.backDragTask, SliderRelativeLayout.BACK_STEP_DELAY);
        }else{
            slider.onDragFinished();
        }
    }
}
