/*
 * Robolectric tests of what happens when the scheduled alarm fires and when the AlarmSV service
 * starts. Each alarm test saves a setting through SettingTest's helpers, which schedules an alarm
 * and writes StartTime. It then logs calls into the in-memory provider registered for the call_log
 * authority and fires the alarm. Outcomes are read from the alarm_info preferences, the started
 * activity and the shadow AlarmManager.
 */
package com.welbero.familylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.CallLog;

import calllog.CallLogProvider;

import com.welbero.familylock.service.AlarmSV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmCheckTest {

    private Context context;

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Runs before each test, so CallLog.Calls.CONTENT_URI, whose authority is call_log,
        // resolves to an empty in-memory table.
        Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("alarm_info", Context.MODE_PRIVATE);
    }

    private void logCall(String number, long date) {
        ContentValues call = new ContentValues();
        call.put("number", number);
        call.put("date", date);
        context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
    }

    /** Fires the alarm that the settings screen scheduled, as AlarmManager does. */
    private void fire(ShadowAlarmManager alarms) {
        // peekNextScheduledAlarm does not remove the alarm; idling the main looper lets work
        // posted by the firing run before the assertions.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(context.getMainLooper()).idle();
    }

    @Test
    public void noCallSinceStartLocksTheScreen() {
        ShadowAlarmManager alarms = SettingTest.alarms(SettingTest.saveSetting("13800138000", 2));
        // A call from the saved number one millisecond before StartTime, and a later call from
        // another number: neither should count as a call from the saved number since the start.
        logCall("13800138000", prefs.getLong("StartTime", 0) - 1);
        logCall("13900139000", System.currentTimeMillis() + 1);
        fire(alarms);

        // Flag cleared and Lock_Alarm started together show that the lock screen was chosen.
        assertFalse(prefs.getBoolean("Flag", true));
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Lock_Alarm.class.getName(), lock.getComponent().getClassName());
    }

    @Test
    public void callSinceStartSchedulesNextCheck() {
        ShadowAlarmManager alarms = SettingTest.alarms(SettingTest.saveSetting("13800138000", 7));
        long startTime = prefs.getLong("StartTime", 0);
        // The logged number carries a +86 prefix, and the test expects it to still count as the
        // saved number.
        logCall("+8613800138000", startTime + 1);
        long before = System.currentTimeMillis();
        fire(alarms);

        long alarmTime = prefs.getLong("AlarmTime", 0);
        // With a fire time of T, AlarmTime must be within T plus seven days, give or take
        // 3,600,000 ms.
        assertEquals(before + 7 * SettingTest.DAY, alarmTime, 60 * 60 * 1000L);
        assertEquals(alarmTime, alarms.getNextScheduledAlarm().getTriggerAtMs());
        // StartTime is moved up to at least the firing time.
        assertTrue(prefs.getLong("StartTime", 0) >= before);
        assertTrue(prefs.getBoolean("Flag", false));
    }

    @Test
    public void serviceReArmsFutureAlarm() {
        long alarmTime = AlarmUtils.daysFromNow(2);
        // commit writes synchronously, so the values are in place when the service is created.
        prefs.edit().putBoolean("Flag", true).putLong("AlarmTime", alarmTime).commit();
        // Only onCreate runs here; it alone must re-arm the alarm at the stored time.
        Robolectric.buildService(AlarmSV.class).create();
        assertEquals(alarmTime, SettingTest.alarms(context).getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void serviceClearsExpiredAlarm() {
        // An alarm time one millisecond in the past: the service is expected to clear Flag, zero
        // AlarmTime and leave nothing scheduled.
        prefs.edit().putBoolean("Flag", true).putLong("AlarmTime", System.currentTimeMillis() - 1).commit();
        Robolectric.buildService(AlarmSV.class).create();
        assertFalse(prefs.getBoolean("Flag", true));
        assertEquals(0, prefs.getLong("AlarmTime", -1));
        assertTrue(SettingTest.alarms(context).getScheduledAlarms().isEmpty());
    }
}
