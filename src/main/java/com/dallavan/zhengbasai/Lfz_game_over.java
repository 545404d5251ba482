/*
 * Shows a game-over screen that uploads the player's score, then switches among three view states:
 * loading, result and retry. The constructor installs the layout, hides all but the loading view
 * and calls sendScore. The static mHandler stores the reply's rank and best score in static
 * strings. It then calls initdata on the static gameover instance, with 1 to show the result or 0
 * to show the retry view. Buttons get their listeners only inside initdata, and the retry button
 * calls initdata(2), which returns to loading and uploads again.
 */
package com.dallavan.zhengbasai;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallavan.farmerxiao.R;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Lfz_game_over implements View.OnClickListener{
	public Activity ins;
	private RelativeLayout lfzgameoverloading;
	private RelativeLayout lfzgameovernamelayout;
	private RelativeLayout lfzgameovertitle1;
	private RelativeLayout lfzgameovertitle2;
	private RelativeLayout lfzgameovertitles;
	private RelativeLayout lfzgameovermingci;
	private RelativeLayout lfzgameoverqueding;
	private RelativeLayout lfzgameoverqueding1;
	/**
	 * Newest instance, set in the constructor. The static handler and the retry click both act
	 * through it.
	 */
	public static Lfz_game_over gameover;
	/**
	 * True from construction until initdata runs. Every initdata call clears it, including type 2,
	 * which restarts the upload.
	 */
	public boolean isthread = false;
	/**
	 * Raw strings from the reply, kept static so the handler can hand them over; initdata(1)
	 * parses them as integers.
	 */
	public static String _mingci;
	public static String _score;
	
	/**
	 * Handles the upload reply. what 1 with a body shows the rank and best score. what 1 without a
	 * body, or what 2, shows the retry view, as does a body that fails to parse.
	 */
	public static Handler mHandler = new Handler(){//接收网络数据

		public void handleMessage(Message msg) {
			Lfz_Mymessage dm = (Lfz_Mymessage) msg.obj;
			JSONObject urlObject;
			switch (msg.what) {
			case 1:// 初始化
				
				if (dm.msg != null) {
					
					try {
						urlObject = new JSONObject(dm.msg);
						
						_mingci = urlObject.getString("mingci");//个人名次
						_score = urlObject.getString("bestscore");//个人最高分
						// Runs only after both keys are read, so a reply lacking either key goes
						// to the retry view instead.
						gameover.initdata(1);
						
					} catch (JSONException e) {
						gameover.initdata(0);
					}
				} else{
					gameover.initdata(0);
				}
				break;
		
			case 2://断	
				gameover.initdata(0);	
				break;
			}

		};
	};
	
	/**
	 * setContentView runs before any findViewById, so every lookup resolves in the game-over
	 * layout.
	 */
	public Lfz_game_over(Lfz_MainActivity active) {
		ins = active;
		gameover = this;
		isthread = true;

		ins.setContentView(R.layout.lfz_game_over_layout);	
		
		lfzgameoverloading = ins.findViewById(R.id.lfz_game_over_loading);
		// Only the loading view stays visible; the rest stay hidden until initdata picks a state.
		lfzgameoverloading.setVisibility(View.VISIBLE);
		
		lfzgameovernamelayout = ins.findViewById(R.id.lfz_game_over_name_layout);
		lfzgameovernamelayout.setVisibility(View.INVISIBLE);
		
		lfzgameovertitle1 = ins.findViewById(R.id.lfz_game_over_title1);
		lfzgameovertitle1.setVisibility(View.INVISIBLE);
		
		lfzgameovertitle2 = ins.findViewById(R.id.lfz_game_over_title2);
		lfzgameovertitle2.setVisibility(View.INVISIBLE);
		
		lfzgameovertitles = ins.findViewById(R.id.lfz_game_over_titles);
		lfzgameovertitles.setVisibility(View.INVISIBLE);
		
		lfzgameovermingci = ins.findViewById(R.id.lfz_game_over_mingci);
		lfzgameovermingci.setVisibility(View.INVISIBLE);
		
		lfzgameoverqueding = ins.findViewById(R.id.lfz_game_over_queding);
		lfzgameoverqueding.setVisibility(View.INVISIBLE);
		
		lfzgameoverqueding1= ins.findViewById(R.id.lfz_game_over_queding1);
		lfzgameoverqueding1.setVisibility(View.INVISIBLE);
		
		ImageView close = ins.findViewById(R.id.lfz_btn_close);
		close.setVisibility(View.INVISIBLE);
		ImageView imageView2 = ins.findViewById(R.id.imageView2);
		imageView2.setVisibility(View.INVISIBLE);
		
		ImageView imageView3 = ins.findViewById(R.id.imageView3);
		imageView3.setVisibility(View.INVISIBLE);
		
		ImageView imageView4 = ins.findViewById(R.id.imageView4);
		imageView4.setVisibility(View.INVISIBLE);
		
		// The upload is sent once every view is in its starting state.
		sendScore();
		
	}
	
	/**
	 * Switches the screen by visibility: 1 shows the result, 0 the retry prompt, and 2 returns to
	 * loading and sends a fresh upload. Each branch looks its views up again and reassigns the
	 * fields. Any other type only clears isthread.
	 */
	public void initdata(int type){
		isthread = false;
		if(type == 1){
			
			Lfz_userData mUserData = Lfz_game_init.mUserData;
			// The reply's strings go into the shared user data first. The name, score and rank
			// shown below are read from mUserData's fields after these setters run.
			mUserData.setMingci(Integer.valueOf(_mingci));
			mUserData.setScore(Integer.valueOf(_score));
			mUserData.setFirstUpLoad();
			
			
			
			TextView name = ins.findViewById(R.id.lfz_game_over_name);
			name.setText(mUserData.PlayerName + "");
			
			TextView score = ins.findViewById(R.id.lfz_gm_over_new_score);
			score.setText(mUserData.m_score + "");
			
			TextView mingci = ins.findViewById(R.id.lfz_gm_over_new_mingci);
			mingci.setText(mUserData.m_mingci + "");
			
			lfzgameoverloading = ins.findViewById(R.id.lfz_game_over_loading);
			lfzgameoverloading.setVisibility(View.INVISIBLE);
		
			lfzgameovernamelayout = ins.findViewById(R.id.lfz_game_over_name_layout);
			lfzgameovernamelayout.setVisibility(View.VISIBLE);
			
			lfzgameovertitle1 = ins.findViewById(R.id.lfz_game_over_title1);
			lfzgameovertitle1.setVisibility(View.VISIBLE);
			
			lfzgameovertitle2 = ins.findViewById(R.id.lfz_game_over_title2);
			lfzgameovertitle2.setVisibility(View.VISIBLE);
		
			lfzgameovertitles = ins.findViewById(R.id.lfz_game_over_titles);
			// The retry title stays hidden in the result state.
			lfzgameovertitles.setVisibility(View.INVISIBLE);
			
			lfzgameovermingci = ins.findViewById(R.id.lfz_game_over_mingci);
			lfzgameovermingci.setVisibility(View.VISIBLE);
			
			lfzgameoverqueding = ins.findViewById(R.id.lfz_game_over_queding);
			lfzgameoverqueding.setVisibility(View.VISIBLE);
			
			lfzgameoverqueding1= ins.findViewById(R.id.lfz_game_over_queding1);
			lfzgameoverqueding1.setVisibility(View.INVISIBLE);
			
			ImageView playAgain = ins.findViewById(R.id.lfz_btn_playAgain);
			playAgain.setVisibility(View.VISIBLE);
			// Listeners are attached here rather than in the constructor, so these buttons respond
			// only once a reply has been handled.
			playAgain.setOnClickListener(this);
			playAgain.setEnabled(true);
			
			ImageView again = ins.findViewById(R.id.lfz_btn_again);
			// The retry button stays hidden, leaving play-again and close as the choices.
			again.setVisibility(View.INVISIBLE);
			
			ImageView close = ins.findViewById(R.id.lfz_btn_close);
			close.setVisibility(View.VISIBLE);
			close.setOnClickListener(this);
			close.setEnabled(true);
			
			ImageView imageView2 = ins.findViewById(R.id.imageView2);
			imageView2.setVisibility(View.VISIBLE);

			ImageView imageView3 = ins.findViewById(R.id.imageView3);
			imageView3.setVisibility(View.VISIBLE);
			
			ImageView imageView4 = ins.findViewById(R.id.imageView4);
			imageView4.setVisibility(View.VISIBLE);
				
		}else if(type == 0){

			// This branch does not touch the name, rank and title views; after the constructor or
			// a type 2 call, those are hidden.
			lfzgameoverloading = ins.findViewById(R.id.lfz_game_over_loading);
			lfzgameoverloading.setVisibility(View.INVISIBLE);
			
			lfzgameoverqueding1 = ins.findViewById(R.id.lfz_game_over_queding1);
			lfzgameoverqueding1.setVisibility(View.VISIBLE);
			
			lfzgameovertitles = ins.findViewById(R.id.lfz_game_over_titles);
			lfzgameovertitles.setVisibility(View.VISIBLE);

			ImageView close = ins.findViewById(R.id.lfz_btn_close);
			close.setVisibility(View.VISIBLE);
			close.setOnClickListener(this);
			close.setEnabled(true);
			
			ImageView again = ins.findViewById(R.id.lfz_btn_again);
			again.setVisibility(View.VISIBLE);
			again.setOnClickListener(this);
			again.setEnabled(true);	
			
			ImageView playAgain = ins.findViewById(R.id.lfz_btn_playAgain);
			// Play-again is hidden here, so the choices are close and retry.
			playAgain.setVisibility(View.INVISIBLE);
		}else if(type == 2){

			lfzgameoverloading = ins.findViewById(R.id.lfz_game_over_loading);
			// Type 2 restores the constructor's visibility before uploading again. Close is hidden
			// too, and it reappears only when the next reply reaches initdata.
			lfzgameoverloading.setVisibility(View.VISIBLE);
			
			lfzgameovernamelayout = ins.findViewById(R.id.lfz_game_over_name_layout);
			lfzgameovernamelayout.setVisibility(View.INVISIBLE);
			
			lfzgameovertitle1 = ins.findViewById(R.id.lfz_game_over_title1);
			lfzgameovertitle1.setVisibility(View.INVISIBLE);
			
			lfzgameovertitle2 = ins.findViewById(R.id.lfz_game_over_title2);
			lfzgameovertitle2.setVisibility(View.INVISIBLE);
			
			lfzgameovertitles = ins.findViewById(R.id.lfz_game_over_titles);
			lfzgameovertitles.setVisibility(View.INVISIBLE);
			
			lfzgameovermingci = ins.findViewById(R.id.lfz_game_over_mingci);
			lfzgameovermingci.setVisibility(View.INVISIBLE);
			
			lfzgameoverqueding = ins.findViewById(R.id.lfz_game_over_queding);
			lfzgameoverqueding.setVisibility(View.INVISIBLE);
			
			lfzgameoverqueding1= ins.findViewById(R.id.lfz_game_over_queding1);
			lfzgameoverqueding1.setVisibility(View.INVISIBLE);
			
			ImageView close = ins.findViewById(R.id.lfz_btn_close);
			close.setVisibility(View.INVISIBLE);
			
			ImageView imageView2 = ins.findViewById(R.id.imageView2);
			imageView2.setVisibility(View.INVISIBLE);
			
			ImageView imageView3 = ins.findViewById(R.id.imageView3);
			imageView3.setVisibility(View.INVISIBLE);
			
			ImageView imageView4= ins.findViewById(R.id.imageView4);
			imageView4.setVisibility(View.INVISIBLE);

			// Resends the score using the current user data.
			sendScore();
		}

	}
	public void onClick(View v) {
		if (v.getId() == R.id.lfz_btn_close) {


			// The message comes from Lfz_zhengba_common's handler, so sendToTarget delivers it
			// there. It carries what 14 and a Lfz_Mymessage whose msg is null.
			Message msg = Lfz_zhengba_common.mHandler.obtainMessage();
			msg.what = 14;
			Lfz_Mymessage dm = new Lfz_Mymessage();
			dm.msg = null;
			msg.obj = dm;
			msg.sendToTarget();
			ins.finish();
			
		}else if(v.getId() == R.id.lfz_btn_playAgain){

			// The activity is finished first, then getZhengBa is called with m_score from the
			// shared user data.
			ins.finish();
			
			Lfz_zhengba_common.ins.getZhengBa(Lfz_game_init.mUserData.m_score);

		}else if(v.getId() == R.id.lfz_btn_again){

			// Restarts the upload from the retry state through the static instance.
			gameover.initdata(2);
			
		}
	}
	
	/**
	 * Encodes each user data field as UTF-8 and passes them, with the score, to sendScoreFirst on
	 * a new Lfz_UrlUtil. Any exception is logged and no upload is made, so the screen stays on its
	 * loading view. This includes the NullPointerException that URLEncoder.encode throws for a
	 * null field.
	 */
	public void sendScore(){
		Lfz_userData mUserData = Lfz_game_init.mUserData;
		try {
			String gameID = URLEncoder.encode(mUserData.getGameID(), "utf-8");

			String channelID = URLEncoder.encode(mUserData.getChannelID(), "utf-8");
			
			String subChannelID = URLEncoder.encode(mUserData.getSubChannelID(), "utf-8");
			
			String modelInfo = URLEncoder.encode(mUserData.getModelInfo(), "utf-8");
			
			String systemVersion = URLEncoder.encode(mUserData.getSystemVersion(), "utf-8");
			
			String screenWidth = URLEncoder.encode(mUserData.getScreenWidth(), "utf-8");
			
			String screenHeight = URLEncoder.encode(mUserData.getScreenHeight(), "utf-8");
			
			String netConnectionType = URLEncoder.encode(mUserData.getNetConnectionType(), "utf-8");
			
			String versionId = URLEncoder.encode(mUserData.getVersionCode(), "utf-8");
			
			String simType = URLEncoder.encode(mUserData.getNetTypeFlag(), "utf-8");
			
			String imeiFlag = URLEncoder.encode(mUserData.getDeviceId(), "utf-8");
			
			String imsiFlag = URLEncoder.encode(mUserData.getSimOperatorId(), "utf-8");
			
			String macAddress = URLEncoder.encode(mUserData.getPhoneMacAddress(), "utf-8");
			
			String province = URLEncoder.encode(mUserData.getProvinceName(), "utf-8");
			
			String city = URLEncoder.encode(mUserData.getCityName(), "utf-8");
			
			String name = URLEncoder.encode(mUserData.getPlayerName(), "utf-8");
			
			// The score is read from mUserData through getScore and turned into a decimal string
			// before encoding.
			String score = URLEncoder.encode(String.valueOf(mUserData.getScore()), "utf-8");
			
			Log.i("tagsms", "imeiFlag = " + imeiFlag);
			
			new Lfz_UrlUtil().sendScoreFirst(gameID, channelID, subChannelID, modelInfo, systemVersion, screenWidth, screenHeight, netConnectionType, versionId, simType, imeiFlag, imsiFlag, macAddress, province, city, name, score);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("tagsms", "send score exception");
			
		}
	}

}
