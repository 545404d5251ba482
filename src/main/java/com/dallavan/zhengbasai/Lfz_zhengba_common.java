package com.dallavan.zhengbasai;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * The championship's front: opens its screens on Lfz_MainActivity and tells the game when they
 * close. Created by the game's start, on the main thread.
 */
public class Lfz_zhengba_common {
	public static Lfz_zhengba_common ins;
	public static Lfz_game_listener listener;
	/**
	 * Read by Lfz_UrlUtil's worker threads, so it is made here, on the main thread.
	 */
	public static Handler mHandler;
	private Activity activity;

	public Lfz_zhengba_common(Activity activity, Lfz_game_listener gameListener) {
		ins = this;
		listener = gameListener;
		this.activity = activity;
		Lfz_game_init.init(activity);
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 14:// 上传成绩界面关闭
					listener.onOK(2, "成绩上传关闭！");
					break;
				}
			}
		};
	}

	/**
	 * The score goes into the user data, then the leaderboard opens.
	 */
	public void getZhengBa(int score) {
		Lfz_game_init.mUserData.setScore(score);
		open(1);
	}

	/**
	 * Name entry until a first upload has succeeded, the upload itself after.
	 */
	public void uploadScore() {
		open(Lfz_game_init.mUserData.m_firstUpLoad ? 5 : 4);
	}

	private void open(int type) {
		Intent intent = new Intent(activity, Lfz_MainActivity.class);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}
}
