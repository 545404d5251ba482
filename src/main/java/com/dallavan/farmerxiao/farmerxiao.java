/*
 * onCreate wires two channels: billing results go to mListener, and engine requests arrive through
 * mHandler, which JniTestHelper receives in init. Both handlers are created on the main thread, so
 * their work runs there. An order shows a blocking progress dialog and then goes to the billing
 * SDK with the same mListener that received the init result. The exit dialog reports the player's
 * choice back to the engine. The activity also serves as the championship's listener, and onOK
 * shows the text it is given as a toast.
 */
package com.dallavan.farmerxiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dallavan.zhengbasai.Lfz_game_listener;
import com.dallavan.zhengbasai.Lfz_zhengba_common;

import mm.purchasesdk.Purchase;

/**
 * The game's launcher activity: starts billing, takes the engine's requests from JniTestHelper
 * and opens the championship.
 */
public class farmerxiao extends Activity implements Lfz_game_listener {
	/**
	 * Reassigned on each creation, so it refers to the most recently created activity.
	 */
	public static farmerxiao instance;
	private Purchase purchase;
	private IAPListener mListener;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		// One listener handles the init result and every later order.
		mListener = new IAPListener(this, new IAPHandler(this));
		purchase = Purchase.getInstance();
		purchase.init(this, mListener);

		JniTestHelper.init(mHandler);
		// The constructor stores itself in Lfz_zhengba_common.ins and keeps this activity as its
		// listener, so no field is needed here.
		new Lfz_zhengba_common(this, this);
	}

	/**
	 * Requests from JniTestHelper: what 1 and 5 order (the id is the paycode), 3 asks to exit,
	 * 4 opens the dialer, 7 opens the championship with the score.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The cast runs for every code, so obj must be a MyMessage or null even for codes 3
			// and 4, which never read it.
			MyMessage dm = (MyMessage) msg.obj;
			switch (msg.what) {
			case 1:
			case 5:
				order(dm.smsid);
				break;
			case 3:
				showExitDialog();
				break;
			case 4:
				startActivity(new Intent(Intent.ACTION_DIAL));
				break;
			case 7:
				Lfz_zhengba_common.ins.getZhengBa(dm.smsid);
				break;
			}
		}
	};

	private void order(int id) {
		// The dialog is indeterminate and not cancelable, so it stays up until
		// dismissProgressDialog is called.
		mProgressDialog = ProgressDialog.show(this, null, "正在支付，请稍候...", true, false);
		// The paycode is the id in decimal form, so id 3 becomes "3".
		purchase.order(this, String.valueOf(id), mListener);
	}

	public void dismissProgressDialog() {
		// This check makes a second call harmless, and so is a call made before any order.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void showExitDialog() {
		new AlertDialog.Builder(this).setMessage("确定退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						JniTestHelper.smsExit();
						finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						JniTestHelper.smsExit_cancel();
					}
				}).show();
	}

	public void onOK(int type, String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
