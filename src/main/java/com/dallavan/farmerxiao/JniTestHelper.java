/*
 * Connects native game code with the Java side: native methods report purchase and sound outcomes,
 * while the static Java methods turn requests into Handler messages. Each posting method sends a
 * distinct code (1 purchase, 5 prop, 4 phone, 3 exit, 7 score) with a MyMessage holding an int id.
 * init must run first, since mHandler starts null.
 */
package com.dallavan.farmerxiao;

import android.os.Handler;
import android.os.Message;

public class JniTestHelper{
	private static Handler mHandler;
	public static void init(Handler _handler){
		mHandler=_handler;
	}
	public static native void smsSuccessed();
	public static native void smsExit();
	public static native void smsFail();
	public static native void smsExit_cancel();
	public static native void smsSound_On();
	public static native void smsSound_Off();
	/**
	 * Only posts the request; the handler's thread does the work, so this returns at once.
	 */
	public static void sendSms(int _id){
		Message msg = mHandler.obtainMessage();
		msg.what=1;
		MyMessage dm=new MyMessage();
		dm.smsid=_id;
		msg.obj=dm;
		msg.sendToTarget();
	}
	public static void smsprop(int _pid){
		Message msg = mHandler.obtainMessage();
		msg.what=5;
		MyMessage dm=new MyMessage();
		dm.smsid=_pid;
		msg.obj=dm;
		msg.sendToTarget();
	}
	/**
	 * Always reports music as on.
	 */
	public static boolean isMusicOpen(){
		return true;
	}
	public static void moreGame(){
	}
	public static void phone(){
		Message msg = mHandler.obtainMessage();
		msg.what=4;
		MyMessage dm=new MyMessage();
		dm.smsid=0;
		msg.obj=dm;
		msg.sendToTarget();
	}
	public static void getzhengba(){
	}
	public static void ExitGame(){
		Message msg = mHandler.obtainMessage();
		msg.what=3;
		MyMessage dm=new MyMessage();
		dm.smsid=0;
		msg.obj=dm;
		msg.sendToTarget();
	}
	public static void upscore(int _sid){
		Message msg = mHandler.obtainMessage();
		msg.what=7;
		MyMessage dm=new MyMessage();
		dm.smsid=_sid;
		msg.obj=dm;
		msg.sendToTarget();
	}
}
