/*
 * Static helpers shared by the screens: loading saved settings into AlarmConfig, setting and
 * cancelling the single system alarm, checking the call log, and formatting the current date,
 * weekday and remaining days. The alarm helpers always build the same broadcast PendingIntent, so
 * a later schedule or cancel acts on the alarm set earlier. The remaining-day helpers read
 * AlarmConfig.alarmTime, so loadPrefs or a saved setting must fill it first.
 */
package com.welbero.familylock;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.CallLog;

import com.welbero.familylock.service.AlarmBroadCast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 此类为不同活动都需要用到的公共方法类,
 * 比如读取设置,设置闹钟,查询通话记录等等
 *
 */
public class AlarmUtils {
    
    public static Long currentTimeMillis(){
    	return System.currentTimeMillis();
    }
    
    /**
     * Adds calendar days, not fixed 24-hour blocks, and rolls over into the next year; for
     * example, 3 at Monday 20:00 gives Thursday 20:00.
     */
    public static Long daysFromNow(int days){
    	Calendar c=Calendar.getInstance();
    	c.add(Calendar.DAY_OF_YEAR, days);
    	return c.getTimeInMillis();
    }
    
    //从sharedvalues中读取设置信息
    public static void loadPrefs(Activity activity){
        
        // Missing keys fall back to the defaults below: no alarm set, no number, zero days and
        // zero times.
        SharedPreferences alarmInfoPrefs=activity.getSharedPreferences("alarm_info", Context.MODE_PRIVATE);
        
        AlarmConfig.alarmSet=alarmInfoPrefs.getBoolean("Flag", false);
        
        //电话号码
        AlarmConfig.phoneNumber=alarmInfoPrefs.getString("TelNumber", null);
        
        //天数
        AlarmConfig.dayCount=alarmInfoPrefs.getInt("Number", 0); 
        
        //开始时间
        AlarmConfig.startTime=alarmInfoPrefs.getLong("StartTime",0); 
        
        //设置时间
        AlarmConfig.alarmTime=alarmInfoPrefs.getLong("AlarmTime",0);
        
        //是否继续
        AlarmConfig.repeat=alarmInfoPrefs.getBoolean("AlarmRepeat",true);
        
    }
    
   //取消闹钟
   public static void cancelAlarm(Context context){
       
       //取消闹钟
       AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
       Intent intent = new Intent(context,AlarmBroadCast.class);
       // Request code 0 and the same target class make this intent match the one passed to
       // scheduleAlarm, which is what lets AlarmManager find and cancel it.
       PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_CANCEL_CURRENT); 
       am.cancel(sender);
   }
   
   //设定时间闹钟
   public static void scheduleAlarm(Context context,long timeTrigger){
       AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
       Intent intent = new Intent(context,AlarmBroadCast.class);
       PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_CANCEL_CURRENT); 
       
       // RTC_WAKEUP uses wall-clock milliseconds and wakes the device; reusing the same
       // PendingIntent replaces any alarm set before.
       am.set(AlarmManager.RTC_WAKEUP,timeTrigger, sender); 
   }
    
   //查看是否通话
   public static boolean hasRecentCall(Context context,String phoneNumber,long startTime){
       boolean ret=false;
       
       // The leading % matches any stored number that ends with the given digits, so an entry with
       // an added prefix still counts; only calls after startTime (epoch milliseconds) are
       // counted.
       String selection="(number like ? ) and date > ?";
       String[] selectionArgs=new String[]{"%"+phoneNumber, String.valueOf(startTime)};
       Cursor cs=context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, selection,
               selectionArgs, null);
       
       if(cs.getCount()>0){
           ret=true;
       }      
       cs.close();
       
       return ret;       
   }
   
   //返回星期几
   public static String weekdayName() {
    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value is mapped to its
    // Chinese weekday name.
    String mWay = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
    if ("1".equals(mWay)) {
            mWay = "星期天";
    } else if ("2".equals(mWay)) {
            mWay = "星期一";
    } else if ("3".equals(mWay)) {
            mWay = "星期二";
    } else if ("4".equals(mWay)) {
            mWay = "星期三";
    } else if ("5".equals(mWay)) {
            mWay = "星期四";
    } else if ("6".equals(mWay)) {
            mWay = "星期五";
    } else if ("7".equals(mWay)) {
            mWay = "星期六";
    }
    return mWay;   
}
   
  //返回日期
  public static String formatDate(){     
       Calendar c=Calendar.getInstance();
       // Formats month and day with Chinese unit characters, using the default locale and time
       // zone.
       SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
       return formatter.format(c.getTime());      
  }
   
  //返回时间
  public static String formatTime(){
      Calendar c=Calendar.getInstance();
      SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
      return formatter.format(c.getTime());     
  }
  
  //计算剩余天数
  public static int daysRemaining(){
      Long  remaining=0L;
      Long now=AlarmUtils.currentTimeMillis();
      Long  lTime=60*1000l;
      // One day in milliseconds: 60000 × 60 × 24 = 86,400,000.
      Long  lDay=lTime* 60l *24l;
      
      if(now<AlarmConfig.alarmTime){ 
          remaining=AlarmConfig.alarmTime-now;                          
          // Rounds down to whole days; 2.5 days left gives 2, and a time already reached gives 0.
          return (int)(remaining/lDay);
      } 
     return 0;
  }
  
//计算剩余天数
  public static String remainingText(){
      String strText="";
      Long  remaining=0L;
      Long now=AlarmUtils.currentTimeMillis();
      Long  lTime=60*1000l;
      Long  lDay=lTime* 60l *24l;
      
      if(now<AlarmConfig.alarmTime){ 
          remaining=AlarmConfig.alarmTime-now;
                     
          // Adds one to the rounded-down count so a partial day counts as a full day; 2.5 days
          // left gives "3天" and 3 hours left gives "1天".
          int dayLeft=(int)(remaining/lDay)+1;
          
          if(dayLeft>0){
              strText=dayLeft+"天";
          }
      } 
     return strText;
  }
}
