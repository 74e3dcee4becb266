/*
 * Global settings shared by all screens, filled from stored preferences by AlarmUtils.loadPrefs
 * and updated by the settings screen when an alarm is saved.
 */
package com.welbero.familylock;

/**
 * 此类保存设置项到静态变量
 *
 */
public class AlarmConfig {
    
    public static Long startTime;
    
    public static int  dayCount;
    
    public static Long alarmTime;
    
    public static String  phoneNumber;
    
    public static  boolean  alarmSet=false;
    
    public static  boolean  repeat=true;
    
    public static int alarmMessageWhat=101;
}
