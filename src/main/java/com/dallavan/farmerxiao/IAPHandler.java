/*
 * Messages with what 10000 become a long toast of their payload, which must be a String; every
 * other message only reaches Handler's base handling.
 */
package com.dallavan.farmerxiao;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows billing's init result (what 10000) to the user.
 */
public class IAPHandler extends Handler {
	private Context context;

	public IAPHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 10000) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}
}
