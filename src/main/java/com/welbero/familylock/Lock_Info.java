/*
 * Info screen with two buttons: one closes the screen and the other shares a fixed text message
 * through the system chooser.
 */
package com.welbero.familylock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welbero.affectionlock.R;

public class Lock_Info extends Activity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock__info);
		
		Button btnHome=findViewById(R.id.btn_home);
		Button btnShare=findViewById(R.id.btn_share);
		
		btnHome.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		
		
	}


	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_home){
			finish();	
		}else if(v.getId()==R.id.btn_share){
			// ACTION_SEND with text/plain offers every app that accepts shared text; the chooser
			// lets the user pick one.
			Intent intent=new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String text="我刚下载了亲情锁App，设定了周末打电话回家的闹钟提醒，这下不会再忘啦。你也来试一下吧！即使再忙，也要记得常给父母打电话哦，多一声问候，多一份关爱，让他们不再感到孤独。\nhttp://m.appchina.com/app/1561504";
            intent.putExtra(Intent.EXTRA_TEXT,text );
            startActivity(Intent.createChooser(intent, "选择分享"));
		}
	}

}
