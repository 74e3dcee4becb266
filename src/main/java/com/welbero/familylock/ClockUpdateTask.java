/*
 * Refreshes the lock screen's time and date text and schedules itself again about a minute later,
 * stopping once animFlag is set by the alarm.
 */
package com.welbero.familylock;

import android.os.SystemClock;

class ClockUpdateTask implements Runnable{
    
    final Lock_Alarm alarm;
    
    ClockUpdateTask(Lock_Alarm alarm){
        this.alarm=alarm;
    }

    @Override
    public void run() {
        // Once the call animation has started, this task neither updates nor reposts, so the clock
        // loop ends.
        if (!alarm.animFlag) {  
            alarm.timeTextView.setText(AlarmUtils.formatTime());
            alarm.datetextView.setText(AlarmUtils.formatDate()+" "+AlarmUtils.weekdayName());
            
            //任务执行完毕，为下个时刻预约定时任务
            long lTimeNow=SystemClock.uptimeMillis();
            // Adds just under a minute, ending on a whole second of uptime; at uptime 125400 ms
            // the next run is at 125400 + 59600 = 185000.
            long lRetryTime=lTimeNow+(60000 - (lTimeNow % 1000));
            
            alarm.handler.postAtTime(alarm.dateRunable, lRetryTime) ;
        } 
    }
}
