/*
 * Holds one int id sent as a Handler Message's obj.
 */
package com.dallavan.farmerxiao;

class MyMessage {
	public int smsid;
	public MyMessage(){
		
	}
}
