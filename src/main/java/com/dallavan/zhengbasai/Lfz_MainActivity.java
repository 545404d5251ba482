/*
 * Shows one of several game screens, chosen by the integer "type" extra of the launching intent.
 * Type 1 constructs Lfz_game_info, 4 constructs Lfz_game_over_first and 5 constructs
 * Lfz_game_over, each given this activity. Other values construct nothing, and a message with what
 * 1 sent to mHandler finishes the activity.
 */
package com.dallavan.zhengbasai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

public class Lfz_MainActivity extends Activity {

	Lfz_zhengba_common zhengbacommon;
	
	Lfz_game_info game_info;
	
	Lfz_game_over_first game_over_first;
	
	Lfz_game_over game_over;
	
	Lfz_MainActivity ins;
	
	ImageView btn_me_paiyang, btn_rules;
	
	ImageView btn_top_paiyang;
	
	Lfz_game_listener listener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ins holds this activity so the screen objects built below can be handed a reference to
		// it.
		ins = this;
		
		Intent intent = getIntent();
		// A missing extra reads as 0, which matches no branch, so the activity opens with no
		// screen object created.
		int type = intent.getIntExtra("type", 0);
		Log.i("tagsms", "create type: " + type);
		if (type == 1) {
			game_info = new Lfz_game_info(ins);

		} else if (type == 2) {
			String content = intent.getStringExtra("content");
						
		} else if (type == 3) {
			
			
		} else if (type == 4) {
			game_over_first = new Lfz_game_over_first(this);
			
		} else if (type == 5) {
			game_over = new Lfz_game_over(this);
			
		}
		
		
		
	}

	/**
	 * The no-argument Handler binds to the thread that creates the activity, which is the main
	 * thread. Code 1 closes the activity, and every other code is ignored.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					onExit();
					break;
			}

		}
	};

	public void onExit() {
		this.finish();
	}
	
	@Override
    public void onBackPressed() { 
       
        
    }

}
