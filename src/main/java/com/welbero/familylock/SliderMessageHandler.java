/*
 * Handler given to the slider layout that only logs each message it receives.
 */
package com.welbero.familylock;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SliderMessageHandler extends Handler {
    
    final SliderRelativeLayout slider;
    
    SliderMessageHandler(SliderRelativeLayout slider){
        this.slider= slider;
    }
    
    @Override
    public void handleMessage(Message msg) {         
        Log.i(SliderRelativeLayout.TAG, "handleMessage : " + " #### ");
    }
}
