/*
 * Home screen that starts the alarm service, loads saved settings and shows one of two states: an
 * active alarm with a weekday icon and remaining days, or an invitation to set one. The settings
 * are reloaded and the screen redrawn in onResume, so returning from the settings screen shows
 * what was just saved.
 */
package com.welbero.familylock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbero.affectionlock.R;
import com.welbero.familylock.service.AlarmSV;

/**
 * 此类实现主页画面显示功能
 * @see AlarmUtils
 *
 */
public class Lock_Main extends Activity implements View.OnClickListener{
    
    /**
     * Seven icons indexed by whole days remaining, from 0 to 6.
     */
    private static final int[] weekIcons=new int[]{R.drawable.icon7_1,R.drawable.icon7_2,R.drawable.icon7_3,
        R.drawable.icon7_4,R.drawable.icon7_5,R.drawable.icon7_6,R.drawable.icon7_7};
    
    private void refreshUi(){
        RelativeLayout mainUi =findViewById(R.id.ll_main);
        Button btnInfo=findViewById(R.id.btn_info );
        Button btnSetting=findViewById(R.id.btn_setting);
        TextView txtContent=findViewById(R.id.text_content);
        ImageView imgDayicon =findViewById(R.id.img_dayicon);
        ImageView shadow =findViewById(R.id.img_shadow);
        
        btnInfo.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        
        // alarmSet comes from the stored flag, which dialAndStop clears after the call.
        if(AlarmConfig.alarmSet){
            //根据剩余天数选择图标
            int remain=AlarmUtils.daysRemaining();
            
            mainUi.setBackgroundResource(R.drawable.background_main2);
            
            // The index is the rounded-down remaining day count, so it must fall between 0 and 6
            // for this lookup to work.
            imgDayicon.setImageResource(weekIcons[remain]);
            imgDayicon.setVisibility(View.VISIBLE);
            shadow.setVisibility(View.VISIBLE);
            
            btnSetting.setBackgroundResource(R.drawable.btn_main2);  
            
            // An empty text means the alarm time has already been reached.
            String str=AlarmUtils.remainingText();
            
            // With no remaining time the default prompt is shown even though an alarm is set.
            if(str.equals("")){
                txtContent.setText(R.string.howlongsayhello);
            }else{
                txtContent.setText(String.format(this.getResources().getString(R.string.alert_message), str));
            }
        }else{
            mainUi.setBackgroundResource(R.drawable.background_main);
            imgDayicon.setVisibility(View.GONE);
            shadow.setVisibility(View.GONE);
            
            txtContent.setText(R.string.howlongsayhello); 
            
            btnSetting.setBackgroundResource(R.drawable.btn_main1);            
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_info:
            Intent infoIntent=new Intent(this,Lock_Info.class);
            startActivity(infoIntent);
            break;
        case R.id.btn_setting:
            Intent settingIntent=new Intent(this,Lock_Setting.class);
            startActivity(settingIntent); 
            break;
        default:
            break;
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock__main);
        
        //启动闹钟服务,重设保存的闹钟
        startService(new Intent(this, AlarmSV.class));
        
        //读取设置
        AlarmUtils.loadPrefs(this);
        
        // onResume also runs right after onCreate, so the first load and redraw happen twice.
        refreshUi();
        
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	
    	//读取设置
    	AlarmUtils.loadPrefs(this);
    	
    	// Reloading here picks up changes saved by Lock_Setting or cleared by the lock screen.
    	refreshUi();
    }
    
}
