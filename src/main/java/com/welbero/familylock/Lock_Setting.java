/*
 * Settings screen where the user picks a day count from 1 to 7 and enters a phone number, then
 * saves an alarm that many days ahead. Initial values come from AlarmConfig, which must already be
 * loaded; saving updates AlarmConfig, writes the same keys loadPrefs reads, cancels the previous
 * alarm and schedules the new one.
 */
package com.welbero.familylock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welbero.affectionlock.R;

/**
 * 此类负责显示设置画面,
 * 并保存设置项
 *
 */
public class Lock_Setting extends Activity implements View.OnClickListener {
    
    private ImageView numberImage;
    
    private final int[]  numberImages; 
    
    /**
     * Always from 1 to 7; the image shown is numberImages[selectDay - 1].
     */
    private int selectDay=1;
    
    private EditText edtTel;
    
    private String phone="";
    
    SharedPreferences alarmInfoPrefs;
    
    /**
     * The drawable ids fill the array in the constructor, one image for each day count 1 to 7.
     */
    public Lock_Setting(){
        numberImages=new int[]{
                R.drawable.num_1,R.drawable.num_2,
                R.drawable.num_3,R.drawable.num_4,R.drawable.num_5,R.drawable.num_6,R.drawable.num_7
            };       
    }
    
    private void loadSettings(){
        // A stored count of 0 means nothing was saved, so the default of 1 stays.
        if(AlarmConfig.dayCount>0){
            selectDay=AlarmConfig.dayCount;
        }
        if(AlarmConfig.phoneNumber!=null&&!AlarmConfig.phoneNumber.equals("")){
            phone=AlarmConfig.phoneNumber;
        }
    }
    
    private void bindViews(){
        //画面初始化
        Button btnHome=findViewById(R.id.btn_home);
        Button btnFinish=findViewById(R.id.btn_confirm);
        Button btnLeft=findViewById(R.id.btn_left);
        Button btnRight=findViewById(R.id.btn_right);
        
        btnHome.setOnClickListener(this); 
        btnFinish.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        
        numberImage=findViewById(R.id.img_num);
        // selectDay must already be set by loadSettings, since it picks the image.
        numberImage.setImageResource(numberImages[selectDay-1]);
        
        edtTel=findViewById(R.id.edit_phone);
        if(phone!=null&&!phone.equals("")){
            edtTel.setText(phone);
        }
    }
 
    private void saveAlarm(){
        //读取输入的电话号码
        String  tel=edtTel.getText().toString();
        // An empty number only shows a prompt; nothing is changed, saved or scheduled, and the
        // screen stays open.
        if(tel.equals("")){
            Toast.makeText(this, this.getResources().getString(R.string.input_tel), Toast.LENGTH_SHORT).show();           
        }else{
            // Only a setting that is saved cancels the earlier alarm.
            if (AlarmConfig.alarmSet){
            	AlarmUtils.cancelAlarm(Lock_Setting.this);       		
            }
            
            //电话号码
            AlarmConfig.phoneNumber=tel;
            
            //开始时间
            AlarmConfig.startTime=AlarmUtils.currentTimeMillis();
            
            //天数
            AlarmConfig.dayCount=selectDay;
            
            //闹钟时间
            AlarmConfig.alarmTime=AlarmUtils.daysFromNow(AlarmConfig.dayCount);
            
            //设置闹钟为可运行
            AlarmConfig.alarmSet=true;
            
            // The same preference file and keys are read back by AlarmUtils.loadPrefs.
            alarmInfoPrefs=getSharedPreferences("alarm_info",Context.MODE_PRIVATE);
            
            SharedPreferences.Editor inforEditor=alarmInfoPrefs.edit();
            
            inforEditor.putBoolean("Flag", true);
            inforEditor.putString("TelNumber", AlarmConfig.phoneNumber);
            inforEditor.putLong("StartTime", AlarmConfig.startTime);
            inforEditor.putInt("Number", AlarmConfig.dayCount);
            inforEditor.putLong("AlarmTime", AlarmConfig.alarmTime);
            
            // commit writes synchronously, so the values are stored before the alarm is scheduled
            // and the screen closes.
            inforEditor.commit();         
                      
            //执行设置闹钟任务
            AlarmUtils.scheduleAlarm(Lock_Setting.this, AlarmConfig.alarmTime);
            
            //保存完毕
            Toast.makeText(this, this.getResources().getString(R.string.saved), Toast.LENGTH_SHORT).show();
            
            //关闭画面
            finish();
        }
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_home:
            finish();
            break;
        case R.id.btn_left:
            selectDay-=1;
            // Wraps around: going left from 1 gives 7.
            if(selectDay<=0){selectDay=7;}
            numberImage.setImageResource(numberImages[selectDay-1]);
            break;
        case R.id.btn_right:
            selectDay+=1;
            // Wraps around: going right from 7 gives 1.
            if(selectDay>7){selectDay=1;}
            numberImage.setImageResource(numberImages[selectDay-1]);
            break;            
        case R.id.btn_confirm: 
            saveAlarm();
            break;            
        default:
            break;
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting1);  
        
        // Must run before bindViews, which uses selectDay and phone to fill the screen.
        loadSettings();       
        bindViews();
        
    }
}
