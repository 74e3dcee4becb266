/*
 * Robolectric tests of the Lock_Setting screen, plus helpers that the alarm tests reuse.
 * openSettings builds the main screen, clicks its setting button and builds the settings activity
 * from the recorded intent, so it receives the same extras. saveSetting then steps the day count,
 * types the number and confirms. Results are read from the alarm_info preferences, the shadow
 * AlarmManager and the latest toast.
 */
package com.welbero.familylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageView;

import com.welbero.affectionlock.R;
import com.welbero.familylock.service.AlarmBroadCast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * One day in milliseconds, 86,400,000; alarm times are checked against it with one hour of
     * tolerance.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    /** Opens the settings screen as the main screen's setting button does. */
    static Lock_Setting openSettings() {
        Lock_Main main = Robolectric.buildActivity(Lock_Main.class).setup().get();
        main.findViewById(R.id.btn_setting).performClick();
        return Robolectric.buildActivity(Lock_Setting.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Enters the number, steps the day count from 1 with the right arrow and confirms. */
    static Lock_Setting saveSetting(String number, int days) {
        Lock_Setting setting = openSettings();
        // The count starts at 1, so days minus one right clicks are made: 3 needs two clicks,
        // while 8 makes seven clicks and wraps back to 1.
        for (int day = 1; day < days; day++) {
            setting.findViewById(R.id.btn_right).performClick();
        }
        ((EditText) setting.findViewById(R.id.edit_phone)).setText(number);
        setting.findViewById(R.id.btn_confirm).performClick();
        return setting;
    }

    static ShadowAlarmManager alarms(Context context) {
        // The shadow records scheduled alarms without firing them; fireAlarm must be called to
        // trigger one.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void confirmWithNumberSavesAndSchedules() {
        long before = System.currentTimeMillis();
        Lock_Setting setting = saveSetting("13800138000", 3);

        SharedPreferences prefs = setting.getSharedPreferences("alarm_info", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("Flag", false));
        assertEquals("13800138000", prefs.getString("TelNumber", null));
        assertEquals(3, prefs.getInt("Number", 0));
        assertTrue(prefs.getLong("StartTime", 0) >= before);
        long alarmTime = prefs.getLong("AlarmTime", 0);
        // AlarmTime must be three days after confirm, give or take one hour.
        assertEquals(before + 3 * DAY, alarmTime, 60 * 60 * 1000L);

        ScheduledAlarm alarm = alarms(setting).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(alarmTime, alarm.getTriggerAtMs());
        // The alarm's PendingIntent must target AlarmBroadCast; the shadow exposes the intent it
        // wraps.
        assertEquals(AlarmBroadCast.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(setting.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void confirmWithEmptyNumberKeepsEarlierAlarm() {
        saveSetting("13800138000", 2);
        Lock_Setting setting = openSettings();
        EditText phone = setting.findViewById(R.id.edit_phone);
        // The settings screen opens with the saved number already filled in.
        assertEquals("13800138000", phone.getText().toString());
        phone.setText("");
        setting.findViewById(R.id.btn_confirm).performClick();

        // Confirming an empty number only shows input_tel: the screen stays open, the earlier
        // number stays saved, and exactly the first alarm stays scheduled.
        assertEquals(setting.getString(R.string.input_tel), ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());
        assertEquals("13800138000", setting.getSharedPreferences("alarm_info", Context.MODE_PRIVATE).getString("TelNumber", null));
        assertEquals(1, alarms(setting).getScheduledAlarms().size());
    }

    @Test
    public void dayArrowsWrapAround() {
        Lock_Setting setting = openSettings();
        ImageView number = setting.findViewById(R.id.img_num);
        assertEquals(R.drawable.num_1, MainScreenTest.resId(number.getDrawable()));
        // Left from 1 wraps to 7, and right from 7 wraps back to 1.
        setting.findViewById(R.id.btn_left).performClick();
        assertEquals(R.drawable.num_7, MainScreenTest.resId(number.getDrawable()));
        setting.findViewById(R.id.btn_right).performClick();
        assertEquals(R.drawable.num_1, MainScreenTest.resId(number.getDrawable()));
    }
}
