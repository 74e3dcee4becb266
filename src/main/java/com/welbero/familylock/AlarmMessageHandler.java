/*
 * Turns the lock screen into the call animation when a message with the alarm code arrives. It
 * swaps the overlay's slider view for a freshly inflated call view, shows the first frame, and
 * starts an AnimationTask on the activity's handler. Setting animFlag here stops the clock updates
 * in ClockUpdateTask.
 */
package com.welbero.familylock;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welbero.affectionlock.R;

class AlarmMessageHandler extends Handler{
    
    final Lock_Alarm alarm;
    
    AlarmMessageHandler(Lock_Alarm alarm){
        this.alarm=alarm;
    }
    
    @Override
    public  void handleMessage(Message msg) {         
        // Any other message code is ignored.
        if (AlarmConfig.alarmMessageWhat==msg.what ){
            //执行闹钟任务
            alarm.animFlag=true; 
            alarm.setContentView(R.layout.activity_call_phone1);
            // The overlay must be hidden before setView, because hide removes the view it
            // currently holds; setting the new view first would make it remove a view that was
            // never added.
            alarm.overlay.hide();
            
            View view = View.inflate(alarm.appContext, R.layout.activity_call_phone1, null); 
            alarm.animImageView=view.findViewById(R.id.anim_call);
            alarm.animImageView.setImageResource(alarm.frames[0]);
           
            // The task reads and advances the activity's frameIndex, so frames continue from that
            // shared counter.
            alarm.animationTask=new AnimationTask(this);
                       
            alarm.overlay.setView(view);
            alarm.overlay.show();
            
            // A zero delay runs the first step on the next loop pass, which shows frames[1].
            alarm.handler.postDelayed(alarm.animationTask, 0);           
        }
    }  
}
