/*
 * Receives the purchase SDK's callbacks and turns each outcome into UI feedback and native calls.
 * On billing finish, some status codes count as success and show a toast, close the activity's
 * progress dialog and call JniTestHelper.smsSuccessed; all other codes do the same with smsFail.
 * Init results go to the IAPHandler as message 10000 carrying the reason text. Query and
 * unsubscribe results are only printed, then the dialog is closed.
 */
package com.dallavan.farmerxiao;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener{
	private final String TAG="IAPListener";
	private farmerxiao context = null;
	private IAPHandler iapHandler = null;
	
	/**
	 * The context is cast to farmerxiao, so passing any other Context type throws
	 * ClassCastException here.
	 */
	public IAPListener(Context context, IAPHandler iapHandler){
		this.context = (farmerxiao) context;
		this.iapHandler = iapHandler;
	}
	public void onAfterApply() {
	}

	public void onAfterDownload() {
	}

	public void onBeforeApply() {
	}

	public void onBeforeDownload() {
	}

	/**
	 * Status codes 102, 104 and 1001 are all handled as success; any other code, such as 0, takes
	 * the failure branch.
	 */
	public void onBillingFinish(int statusCode, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + statusCode);
	    String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		if (statusCode == 102 || statusCode == 104 || statusCode == 1001) {
			// Each field is appended only when present and non-blank, e.g. OrderId "A1" with a
			// blank LeftDay adds just the OrderID part.
			if (arg1!=null) {
	            String leftday = (String) arg1.get("LeftDay");// 租期
	            if(leftday!=null && leftday.trim().length()!=0){
	                result += ",剩余时间 ： "+leftday;
	            }
	        	String orderid = (String) arg1.get("OrderId");// 计费流水号
	            if(orderid!=null && orderid.trim().length()!=0){
	                result += ",OrderID ： " +orderid;
	            }
	        	String paycode = (String) arg1.get("Paycode");// paycode码
	            if(paycode!=null && paycode.trim().length()!=0){
	                result += ",Paycode:"+paycode;
	            }
	            String tradeid = (String) arg1.get("TradeID");// 交易代码
	            if(tradeid!=null && tradeid.trim().length()!=0){
	                result += ",tradeID:"+tradeid;
	            }
	            String ordertype = (String) arg1.get("OrderType");// 订购类型
	            if(tradeid!=null && tradeid.trim().length()!=0){
	                result += ",ORDERTYPE:"+ordertype;
	            }
			}
	     	// The toast uses the static farmerxiao.instance rather than the stored context; both
	     	// branches close the dialog before calling native code.
	     	Toast.makeText(farmerxiao.instance, "支付成功", Toast.LENGTH_LONG).show();
	     	context.dismissProgressDialog();
	     	JniTestHelper.smsSuccessed();
		} else {
	        // Purchase.getReason turns the status code into the SDK's reason text.
	        result = "订购结果：" + Purchase.getReason(statusCode);
	        Toast.makeText(farmerxiao.instance, "支付失败", Toast.LENGTH_LONG).show();
	        context.dismissProgressDialog();
	        JniTestHelper.smsFail();
		}

	}

	/**
	 * This is the only callback that posts to the handler: the text rides in msg.obj and is
	 * handled on the handler's thread.
	 */
	public void onInitFinish(int statusCode) {
		Log.d(TAG, "Init finish, status code = " + statusCode);
	    String result = "初始化结果：" + Purchase.getReason(statusCode);
		Message msg = iapHandler.obtainMessage(10000);
		msg.obj=result;
		msg.sendToTarget();
	}

	public void onQueryFinish(int statusCode, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + statusCode);
		iapHandler.obtainMessage(10002);
	    String result = "查询成功,该商品已购买";
	    // Only status 101 is read as an already-bought item; any other code is reported through
	    // getReason.
	    if (statusCode == 101) {
            String leftday = (String) arg1.get("LeftDay");
            if(leftday!=null && leftday.trim().length()!=0){
                result += ",剩余时间 ： "+leftday;
            }
        	String orderid = (String) arg1.get("OrderId");//计费流水号
            if(orderid!=null && orderid.trim().length()!=0){
                result += ",OrderID ： " +orderid;
            }
        	String paycode = (String) arg1.get("Paycode");//paycode
            if(paycode!=null && paycode.trim().length()!=0){
                result += ",Paycode:"+paycode;
            }
	    } else {
	      result = "查询结果：" + Purchase.getReason(statusCode);
	    }
	    System.out.println(result);
	    context.dismissProgressDialog();
	}

	public void onUnsubscribeFinish(int statusCode) {
	    String result = "退订结果：" + Purchase.getReason(statusCode);
	    System.out.println(result);
	    context.dismissProgressDialog();
	}

}
