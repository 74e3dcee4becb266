/*
 * Robolectric tests of the Lock_Alarm lock screen: the clock texts, a release short of the top,
 * and a drag to the top. openLockScreen resets static state so that each test starts as a fresh
 * process would, and then builds the activity. drag sends a down at the handle's centre, one move
 * and one up through dispatchTouchEvent. The main looper's clock is then advanced to run delayed
 * work.
 */
package com.welbero.familylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welbero.affectionlock.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private Lock_Alarm alarm;

    private SliderRelativeLayout slider;

    /** The alarm wakes the app in a new process, days after the number was saved. */
    @Before
    public void openLockScreen() throws Exception {
        // Clears LockOverlay's static instance by reflection and also AlarmConfig.phoneNumber, so
        // the number must come from preferences and nothing from an earlier test carries over.
        Field overlay = LockOverlay.class.getDeclaredField("instance");
        overlay.setAccessible(true);
        overlay.set(null, null);
        AlarmConfig.phoneNumber = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("alarm_info", Context.MODE_PRIVATE).edit()
                .putString("TelNumber", "13800138000").commit();

        alarm = Robolectric.buildActivity(Lock_Alarm.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The slider is the root of the view tree that holds the time text; the cast fails if the
        // layout's root changes.
        slider = (SliderRelativeLayout) alarm.timeTextView.getRootView();
    }

    private void drag(int toY) {
        int x = (slider.dragView.getLeft() + slider.dragView.getRight()) / 2;
        int y = (slider.dragView.getTop() + slider.dragView.getBottom()) / 2;
        long now = SystemClock.uptimeMillis();
        // The down lands on the handle's centre, so onTouchEvent starts a drag with a touch offset
        // of half the handle's height.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A single move jumps straight to toY; toY 0 gives a negative top, which the slider clamps
        // to 0, the end.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, toY, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void showsTimeAndDateEachMinute() {
        assertTrue(slider.isAttachedToWindow());
        assertEquals(AlarmUtils.formatTime(), alarm.timeTextView.getText().toString());
        assertEquals(AlarmUtils.formatDate() + " " + AlarmUtils.weekdayName(), alarm.datetextView.getText().toString());

        alarm.timeTextView.setText("");
        // The cleared time text must be filled in again after one simulated minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(AlarmUtils.formatTime(), alarm.timeTextView.getText().toString());
    }

    @Test
    public void releaseShortOfTheEndSlidesBack() {
        int rest = slider.dragView.getTop();
        assertTrue(rest > 0);
        // Releasing at half the resting top leaves the handle at rest/2 minus half its height,
        // which is short of the top, so it must slide back.
        drag(rest / 2);
        assertTrue(slider.mLastMoveY < rest);
        assertEquals(View.INVISIBLE, slider.dragView.getVisibility());

        // Two simulated seconds let the posted slide-back run to completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(rest, slider.mLastMoveY);
        assertEquals(View.VISIBLE, slider.dragView.getVisibility());
        assertNull(shadowOf(alarm).getNextStartedActivity());
    }

    @Test
    public void dragToTheEndAnimatesThenDials() {
        drag(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the drag, the animation shows demo10002 and the activity is still open.
        assertEquals(R.drawable.demo10002, MainScreenTest.resId(alarm.animImageView.getDrawable()));
        assertFalse(alarm.isFinishing());

        // After five more simulated seconds, the call intent to the saved number has started, Flag
        // is cleared and the activity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent call = shadowOf(alarm).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800138000", call.getDataString());
        assertFalse(alarm.getSharedPreferences("alarm_info", Context.MODE_PRIVATE).getBoolean("Flag", true));
        assertTrue(alarm.isFinishing());
    }
}
