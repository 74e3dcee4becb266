/*
 * Runs when the scheduled alarm fires and checks whether a call with the saved number has been
 * made since the saved start time, using AlarmUtils.hasRecentCall. If none, it clears Flag and
 * opens the Lock_Alarm screen. If there was one, it reschedules the alarm from the "Number"
 * setting and saves the new start time, alarm time and Flag.
 */
package com.welbero.familylock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.welbero.familylock.AlarmUtils;
import com.welbero.familylock.Lock_Alarm;

public class AlarmBroadCast extends BroadcastReceiver {
	private static int receiveCount = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("ActionBroadCast", "New Message !" + receiveCount ++);
		Log.i("jacobin","Alarm time is expire!!!!!!!!!!!!!!!");
		SharedPreferences preference = context.getSharedPreferences("alarm_info", Context.MODE_PRIVATE);
		long startTime = preference.getLong("StartTime", 0);
		String number = preference.getString("TelNumber", "");
		SharedPreferences.Editor editor = preference.edit();
		
		boolean called = AlarmUtils.hasRecentCall(context, number, startTime);
		if( !called )
		{
			// stop alarm
			editor.putBoolean("Flag", false);
			editor.commit();
			// show the lock screen
			Intent i = new Intent(context, Lock_Alarm.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);			
			context.startActivity(i);
		}
		else
		{
			// reset alarm
			long currentTime = System.currentTimeMillis();		
			int alarmNumber = preference.getInt("Number", 0);
			// A Number of zero or less leaves no new alarm scheduled and keeps the stored values
			// as they were.
			if(alarmNumber > 0)
			{	
				long alarmTime = AlarmUtils.daysFromNow(alarmNumber);				
				AlarmUtils.scheduleAlarm(context, alarmTime);
				editor.putLong("StartTime", currentTime);
				editor.putLong("AlarmTime", alarmTime);
				editor.putBoolean("Flag", true);
				editor.commit();	
			}
		}

	}
}
