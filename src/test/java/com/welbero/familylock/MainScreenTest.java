/*
 * Robolectric tests of the Lock_Main main screen and the Lock_Info screen. The first test checks
 * the look with no alarm. It then saves an alarm into the alarm_info preferences and pauses and
 * resumes the activity, expecting the screen to pick the alarm up on resume. The other tests click
 * buttons and inspect the intents recorded by the shadow activity.
 */
package com.welbero.familylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbero.affectionlock.R;
import com.welbero.familylock.service.AlarmSV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Returns the resource id a drawable was loaded from, so that tests compare backgrounds and
     * icons by id; the other test classes share it.
     */
    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void showsNoAlarmThenTheSavedAlarmOnResume() {
        ActivityController<Lock_Main> controller = Robolectric.buildActivity(Lock_Main.class).setup();
        Lock_Main main = controller.get();
        TextView text = main.findViewById(R.id.text_content);
        ImageView dayIcon = main.findViewById(R.id.img_dayicon);
        View shadow = main.findViewById(R.id.img_shadow);
        View setting = main.findViewById(R.id.btn_setting);

        // Building the main screen must have started AlarmSV.
        assertEquals(AlarmSV.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.background_main, resId(main.findViewById(R.id.ll_main).getBackground()));
        assertEquals(main.getString(R.string.howlongsayhello), text.getText().toString());
        assertEquals(R.drawable.btn_main1, resId(setting.getBackground()));
        assertEquals(View.GONE, dayIcon.getVisibility());
        assertEquals(View.GONE, shadow.getVisibility());

        // An alarm three days ahead, saved while the main screen is in the background.
        main.getSharedPreferences("alarm_info", Context.MODE_PRIVATE).edit()
                .putBoolean("Flag", true).putLong("AlarmTime", AlarmUtils.daysFromNow(3)).commit();
        // Pause and resume without recreating the activity, so the views found above stay valid.
        controller.pause().resume();

        assertEquals(R.drawable.background_main2, resId(main.findViewById(R.id.ll_main).getBackground()));
        // An alarm AlarmUtils.daysFromNow(3) ahead must show icon7_3 and alert_message formatted
        // with 3天.
        assertEquals(R.drawable.icon7_3, resId(dayIcon.getDrawable()));
        assertEquals(main.getString(R.string.alert_message, "3天"), text.getText().toString());
        assertEquals(R.drawable.btn_main2, resId(setting.getBackground()));
        assertEquals(View.VISIBLE, dayIcon.getVisibility());
        assertEquals(View.VISIBLE, shadow.getVisibility());
    }

    @Test
    public void buttonsOpenInfoAndSettings() {
        Lock_Main main = Robolectric.buildActivity(Lock_Main.class).setup().get();
        // Each click records one started activity, and getNextStartedActivity removes it, so the
        // second check sees only the settings intent.
        main.findViewById(R.id.btn_info).performClick();
        assertEquals(Lock_Info.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_setting).performClick();
        assertEquals(Lock_Setting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void infoSharesTextAndCloses() {
        Lock_Info info = Robolectric.buildActivity(Lock_Info.class).setup().get();
        info.findViewById(R.id.btn_share).performClick();
        // Share wraps a plain-text ACTION_SEND intent in a chooser; the inner intent is read back
        // from EXTRA_INTENT.
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).length() > 0);

        // btn_home only has to finish the info screen.
        info.findViewById(R.id.btn_home).performClick();
        assertTrue(info.isFinishing());
    }
}
