/*
 * Lock screen activity that shows a slider view in the LockOverlay with a live clock and, when the
 * slider's handler gets the alarm message, plays the call animation and then dials the saved
 * number. Its package-level fields are shared state read and written by ClockUpdateTask,
 * AlarmMessageHandler and AnimationTask, all running on the main thread through the handler field.
 * Settings must be loaded in onCreate before dialAndStop uses AlarmConfig.phoneNumber.
 */
package com.welbero.familylock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbero.affectionlock.R;

/**
 * 此类实现锁屏功能
 * @see LockOverlay
 */
public class Lock_Alarm extends Activity {
    
    LockOverlay overlay;
    
    private SliderRelativeLayout sliderLockLayout = null;
    
    TextView timeTextView;
    
    TextView datetextView;
    
    ImageView animImageView;
    
    /**
     * Created along with the activity on the main thread, so every task posted here runs on the UI
     * thread.
     */
    Handler handler=new Handler();
    
    Runnable animationTask;
    
    Context appContext;
    
    Runnable dateRunable;
    
    /**
     * Set to true when the alarm animation starts; ClockUpdateTask checks it to stop updating.
     */
    boolean animFlag=false;
    
    /**
     * Current step of AnimationTask; 0 is the first frame, shown before the task runs.
     */
    int frameIndex=0;
    
    /**
     * Number of steps after the frames, counting the step that switches to the day images.
     */
    int extraFrameCount=6;
    
    final int[] frames=new int[]{R.drawable.demo10001,R.drawable.demo10002,R.drawable.demo10003,R.drawable.demo10004,
            R.drawable.demo10005,R.drawable.demo10006,R.drawable.demo10007,R.drawable.demo10008,R.drawable.demo10009,
            R.drawable.demo10010,R.drawable.demo10011,R.drawable.demo10012,R.drawable.demo10013,R.drawable.demo10014};
    final int[] dayImages=new int[]{R.drawable.demo20001,R.drawable.demo20002,R.drawable.demo20003};
    
    long  frameDelay=150;
    
    /**
     * Passed to the slider view so it can send the alarm message that starts the call animation.
     */
    private Handler mHandler = new AlarmMessageHandler(this);
    
    /**
     * 拨打电话并结束锁屏
     */
    final void dialAndStop(){
        
        // ACTION_CALL dials right away without a confirmation screen; the number comes from
        // AlarmConfig as loaded in onCreate.
        Intent callIntent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+AlarmConfig.phoneNumber ));           
        startActivity(callIntent);
        
        //停止报警信息
        SharedPreferences alarmInfoPrefs=getSharedPreferences("alarm_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor infoPrefsEditor=alarmInfoPrefs.edit();
        
        // Only the stored flag is cleared; AlarmConfig.alarmSet picks it up on the next loadPrefs,
        // such as in Lock_Main.onResume.
        infoPrefsEditor.putBoolean("Flag", false);
        infoPrefsEditor.commit();
        
        //隐藏窗口
        overlay.hide();
        
        //关闭终止程序
        finish();      
    }
    
    public void initView(View view){
        sliderLockLayout = view.findViewById(R.id.slider_layout);
        sliderLockLayout.setMainHandler(mHandler);
        
        timeTextView=view.findViewById(R.id.text_time);
        datetextView=view.findViewById(R.id.text_date);
        
        //画面初始化
        timeTextView.setText(AlarmUtils.formatTime()); 
        datetextView.setText(AlarmUtils.formatDate()+" "+AlarmUtils.weekdayName()); 
        
        animFlag=false;
        //更新日期信息
        dateRunable=new ClockUpdateTask(this);
        // The first run draws the time again and starts the repeating clock updates.
        dateRunable.run();
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock__alarm);
        
        // Kept so AlarmMessageHandler can inflate the call layout with this activity.
        appContext=this;
        
        //读取设置,拨号用保存的电话号码
        AlarmUtils.loadPrefs(this);
        
        overlay = LockOverlay.getInstance(this);
        
        // The slider view goes into the overlay rather than the activity's own content.
        View view = View.inflate(this, R.layout.sliderlock_layout1, null);      
        initView(view);
        
        overlay.setView(view);
        overlay.show();
    }
    
}
