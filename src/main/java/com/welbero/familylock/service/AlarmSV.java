/*
 * When the service is created, it re-arms the stored alarm if Flag is set and AlarmTime is still
 * in the future. Otherwise it resets both values, and the service then stops at once.
 */
package com.welbero.familylock.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

public class AlarmSV extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;

    }

    @Override
    public void onCreate() {
		SharedPreferences preference = this.getSharedPreferences("alarm_info", Context.MODE_PRIVATE);   	    	
		boolean flag = preference.getBoolean("Flag", false);
		Long alarmTime = preference.getLong("AlarmTime", 0);    
		if( flag == true)
		{
			// A missing AlarmTime reads as 0, which is always in the past, so it falls to the
			// reset branch.
			if (alarmTime > System.currentTimeMillis() ) {
    			// set alarm
				Log.i("jacobin"," Alarm already is set!!!!!!!!!!");
                Intent i =  new Intent(this, AlarmBroadCast.class);
                AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier matching pending
                // intent, so only one such alarm stays armed.
                PendingIntent sender = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
                manager.set(AlarmManager.RTC_WAKEUP, alarmTime, sender);
    
    		} else {
    			Log.i("jacobin"," Alarm already is set, but time is expire!!!!!!!!!!");
    			preference.edit().putLong("AlarmTime", 0).commit();
    			preference.edit().putBoolean("Flag", false).commit();
    		}
		}
		// The work is done; the service does not stay running.
		stopSelf();
	}
}
