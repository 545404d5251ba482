/*
 * Builds query strings for a remote game server and sends them as HTTP GET requests on background
 * threads. Each public method URL-encodes its arguments into _urlTest and starts a thread. That
 * thread prefixes the decrypted base address, fetches the body with getInitJson and checks it with
 * parseJsonSendDataOK. It then posts a Message to a static handler of Lfz_game_over, Lfz_game_info
 * or Lfz_zhengba_common. The log request instead keeps the raw body in initHttpRes and only reads
 * an ipaddress field. Because the worker reads _urlTest after the caller returns, a second call on
 * the same instance can replace the query an earlier thread has not yet read.
 */
package com.dallavan.zhengbasai;

import android.os.Message;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Lfz_UrlUtil {

	/**
	 * 测试URL地址
	 */
	private String _urlTest;
	/**
	 * Full request URL: the decrypted base followed by _urlTest. It is assigned and read on the
	 * worker thread, just before getInitJson uses it.
	 */
	private String urlTest;
	/**
	 * 地址Url
	 */
	private static String httpLocalUrl = "213D3D3973666678707B67787F71677867787B7973717971796633212C272E2B283A2820662E672D2676";
	private static String httpWaiUrl = "213D3D397366667B797B67717C677B787D67707973717E71706633212C272E2B283A2820662E672D2676";
	/**
	 * The zhengbasai.url system property can replace the base address, and httpWaiUrl is used when
	 * it is unset. Whichever value is chosen goes through the same decrypt call on every request,
	 * so a replacement must be in that encoded form.
	 */
	private static String httpurl = System.getProperty("zhengbasai.url", httpWaiUrl);
	/**
	 * 请求日志标签
	 */
	public static String TAG = "tagsms";


	/**
	 * Raw body of the most recent log request that got a 200 response. It stays null until one
	 * does, and it is written from a background thread.
	 */
	public static String initHttpRes = null;
	/**
	 * Filled by getInitJson(JSONObject) from the ipaddress field of a log response.
	 */
	private String mIpAddress;
	
	Lfz_UrlUtil() {
	}
	
	byte[] data = new byte[2000];

	/**
	 * URL-encodes one query value as UTF-8, so "a b&c" becomes "a+b%26c". A null argument becomes
	 * the literal text null rather than an empty value. The catch would only run if UTF-8 were
	 * unsupported, and then the value is sent unencoded.
	 */
	private static String enc(String value) {
		if (value == null) {
			return "null";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	public void testInitUrlRequest(String gameID, String channelID, String subChannelID, String modelInfo, 
			String systemVersion, String screenWidth, String screenHeight, String netConnectionType, String versionId,
			String simType, String imeiFlag, String imsiFlag, String macAddress, String province, String city) {
		
		// The query begins directly with cmd=, so any separator that must precede it has to come
		// from the decrypted base.
		_urlTest = "cmd=log&gameid=" + enc(gameID) + "&channelid=" + enc(channelID) + "&subchannelid=" + enc(subChannelID) + "&modelinfo=" + enc(modelInfo) + 
				"&systemversion=" + enc(systemVersion) + "&screenwidth=" + enc(screenWidth) + "&screenheight=" + enc(screenHeight) + "&netconnectiontype=" + enc(netConnectionType) + 
				"&versionid=" + enc(versionId) + "&operator=" + enc(simType) + "&imei=" + enc(imeiFlag) + "&imsi=" + enc(imsiFlag) + "&macid=" + enc(macAddress) + 
				"&province=" + enc(province) + "&city=" + enc(city);
		
		// Returns immediately. The result lands in initHttpRes, and no handler is notified.
		getHttpRequest();
	}
	
	/**
	 * Builds the same sendscore query as sendScore. The two differ only in the thread that
	 * follows, which reports to Lfz_game_over instead of Lfz_zhengba_common.
	 */
	public void sendScoreFirst(String gameID, String channelID, String subChannelID, String modelInfo, 
			String systemVersion, String screenWidth, String screenHeight, String netConnectionType, String versionId,
			String simType, String imeiFlag, String imsiFlag, String macAddress, String province, String city, 
			String name, String score) {
		
		_urlTest = "cmd=sendscore&gameid=" + enc(gameID) + "&channelid=" + enc(channelID) + "&subchannelid=" + enc(subChannelID) + "&modelinfo=" + enc(modelInfo) + 
				"&systemversion=" + enc(systemVersion) + "&screenwidth=" + enc(screenWidth) + "&screenheight=" + enc(screenHeight) + "&netconnectiontype=" + enc(netConnectionType) + 
				"&versionid=" + enc(versionId) + "&operator=" + enc(simType) + "&imei=" + enc(imeiFlag) + "&imsi=" + enc(imsiFlag) + "&macid=" + enc(macAddress) + 
				"&province=" + enc(province) + "&city=" + enc(city) + "&name=" + enc(name) + "&score=" + enc(score);
		sendScoreRequestFirst();
	}
	
	/**
	 * Posts what 1 when the reply's ret is ok, and what 2 when it is not or when no body came
	 * back. Either way the body is wrapped in an Lfz_Mymessage, and it is null in the no-body
	 * case. If Lfz_game_over.mHandler is null at that moment, the outcome is dropped.
	 */
	private void sendScoreRequestFirst() {
		new Thread() {
			public void run() {

				urlTest = Lfz_OurpalmContentCrypto.decrypt(httpurl) + _urlTest;
				Log.i("tagsms", "sendScore urlTest = " + urlTest);
				
				String jString = getInitJson();
				// A null body means getInitJson saw a non-200 status or caught an exception.
				if (jString != null) {
					Log.i("tagsms", "net http get data--------------");
					if (parseJsonSendDataOK(jString) == 1) {
						// obtainMessage ties the message to this handler, so sendToTarget delivers
						// it on the handler's thread rather than this worker.
						if (Lfz_game_over.mHandler != null) {
							Message msg = Lfz_game_over.mHandler.obtainMessage();
							msg.what = 1;
							Lfz_Mymessage dm = new Lfz_Mymessage();
							dm.msg = jString;
							msg.obj = dm;
							msg.sendToTarget();
						}
					} else {
						if (Lfz_game_over.mHandler != null) {
							Message msg = Lfz_game_over.mHandler.obtainMessage();
							msg.what = 2;
							Lfz_Mymessage dm = new Lfz_Mymessage();
							dm.msg = jString;
							msg.obj = dm;
							msg.sendToTarget();
						}
					}
					Log.i("tagsms", "net http get data--------------Failed");
				} else {
					if (Lfz_game_over.mHandler != null) {
						Message msg = Lfz_game_over.mHandler.obtainMessage();
						msg.what = 2;
						Lfz_Mymessage dm = new Lfz_Mymessage();
						dm.msg = jString;
						msg.obj = dm;
						msg.sendToTarget();
					}
				}
			}
		}.start();
	}

	public void sendScore(String gameID, String channelID, String subChannelID, String modelInfo, 
			String systemVersion, String screenWidth, String screenHeight, String netConnectionType, String versionId,
			String simType, String imeiFlag, String imsiFlag, String macAddress, String province, String city, 
			String name, String score) {
		
		_urlTest = "cmd=sendscore&gameid=" + enc(gameID) + "&channelid=" + enc(channelID) + "&subchannelid=" + enc(subChannelID) + "&modelinfo=" + enc(modelInfo) + 
				"&systemversion=" + enc(systemVersion) + "&screenwidth=" + enc(screenWidth) + "&screenheight=" + enc(screenHeight) + "&netconnectiontype=" + enc(netConnectionType) + 
				"&versionid=" + enc(versionId) + "&operator=" + enc(simType) + "&imei=" + enc(imeiFlag) + "&imsi=" + enc(imsiFlag) + "&macid=" + enc(macAddress) + 
				"&province=" + enc(province) + "&city=" + enc(city) + "&name=" + enc(name) + "&score=" + enc(score);
		sendScoreRequest();
	}
	
	/**
	 * Same flow as sendScoreRequestFirst, but it posts to Lfz_zhengba_common's handler with 11 for
	 * an ok reply and 12 otherwise. That handler also receives 1, 3, 4, 6, 7 and 8 from the other
	 * commands, so these codes must stay distinct.
	 */
	private void sendScoreRequest() {
		new Thread() {
			public void run() {

				urlTest = Lfz_OurpalmContentCrypto.decrypt(httpurl) + _urlTest;
				Log.i("tagsms", "sendScore urlTest = " + urlTest);
				
				String jString = getInitJson();
				if (jString != null) {
					Log.i("tagsms", "net http get data--------------");
					if (parseJsonSendDataOK(jString) == 1) {
						if (Lfz_zhengba_common.mHandler != null) {
							Message msg = Lfz_zhengba_common.mHandler.obtainMessage();
							msg.what = 11;
							Lfz_Mymessage dm = new Lfz_Mymessage();
							dm.msg = jString;
							msg.obj = dm;
							msg.sendToTarget();
							Log.i("tagsms", "sendScore http get data--------------OK");
						}
					} else {
						if (Lfz_zhengba_common.mHandler != null) {
							Message msg = Lfz_zhengba_common.mHandler.obtainMessage();
							msg.what = 12;
							Lfz_Mymessage dm = new Lfz_Mymessage();
							dm.msg = jString;
							msg.obj = dm;
							msg.sendToTarget();
						}
					}
					Log.i("tagsms", "net http get data--------------Failed");
				} else {
					if (Lfz_zhengba_common.mHandler != null) {
						Message msg = Lfz_zhengba_common.mHandler.obtainMessage();
						msg.what = 12;
						Lfz_Mymessage dm = new Lfz_Mymessage();
						dm.msg = jString;
						msg.obj = dm;
						msg.sendToTarget();
					}
				}
			}
		}.start();
	}

	/**
	 * Adds topmax and submax to the sendscore fields, passing the strings through as given; for
	 * example, max "10" is sent as &topmax=10.
	 */
	public void getScore(String gameID, String channelID, String subChannelID, String modelInfo, 
			String systemVersion, String screenWidth, String screenHeight, String netConnectionType, String versionId,
			String simType, String imeiFlag, String imsiFlag, String macAddress, String province, String city, 
			String name, String score, String max, String submax) {
		
		_urlTest = "cmd=getscore&gameid=" + enc(gameID) + "&channelid=" + enc(channelID) + "&subchannelid=" + enc(subChannelID) + "&modelinfo=" + enc(modelInfo) + 
				"&systemversion=" + enc(systemVersion) + "&screenwidth=" + enc(screenWidth) + "&screenheight=" + enc(screenHeight) + "&netconnectiontype=" + enc(netConnectionType) + 
				"&versionid=" + enc(versionId) + "&operator=" + enc(simType) + "&imei=" + enc(imeiFlag) + "&imsi=" + enc(imsiFlag) + "&macid=" + enc(macAddress) + 
				"&province=" + enc(province) + "&city=" + enc(city) + "&name=" + enc(name) + "&score=" + enc(score) + "&topmax=" + enc(max) + "&submax=" + enc(submax);
		getScoreRequest();
	}
	
	/**
	 * Posts to Lfz_game_info's handler: what 1 with the body on an ok reply, or what 2 with no obj
	 * on any failure. A receiver of code 2 therefore finds msg.obj null.
	 */
	private void getScoreRequest() {
		new Thread() {
			public void run() {

				urlTest = Lfz_OurpalmContentCrypto.decrypt(httpurl) + _urlTest;
				Log.i("tagsms", "getScore urlTest = " + urlTest);
				
				String jString = getInitJson();
				if (jString != null) {
					Log.i("tagsms", "getScoreRequest http get data-------------- = ");
					if (parseJsonSendDataOK(jString) == 1) {
						if (Lfz_game_info.mHandler != null) {
							Message msg = Lfz_game_info.mHandler.obtainMessage();
							msg.what = 1;
							Lfz_Mymessage dm = new Lfz_Mymessage();
							dm.msg = jString;
							msg.obj = dm;
							msg.sendToTarget();
							Log.i("tagsms", "getScoreRequest http get data--------------OK");

						}
					} else {
						if (Lfz_game_info.mHandler != null) {
							Message msg = Lfz_game_info.mHandler.obtainMessage();
							msg.what = 2;
							msg.sendToTarget();
						}
						Log.i("tagsms", "net http get data--------------Failed");
					}
					
				} else {
					if (Lfz_game_info.mHandler != null) {
						Message msg = Lfz_game_info.mHandler.obtainMessage();
						msg.what = 2;
						msg.sendToTarget();
					}
				}
			}
		}.start();
	}
	
	/**
	 * Sends only imei and gameid, under cmd=getgonggao.
	 */
	public void getGongGao(String imeiFlag, String gameId) {
		_urlTest = "cmd=getgonggao" + "&imei=" + enc(imeiFlag) + "&gameid=" + enc(gameId);
		getGongGaoRequest();
	}
	
	/**
	 * An ok reply posts what 1 with the body. Both a non-ok reply and a missing body post what 3
	 * with an Lfz_Mymessage whose msg is null.
	 */
	private void getGongGaoRequest() {
		new Thread() {
			public void run() {

				urlTest = Lfz_OurpalmContentCrypto.decrypt(httpurl) + _urlTest;
				Log.i("tagsms", "getGongGao urlTest = " + urlTest);
				
				String jString = getInitJson();
				if (jString != null) {
					Log.i("tagsms", "getGongGaoRequest http get data-------------- = ");
					if (parseJsonSendDataOK(jString) == 1) {
						Log.i("tagsms", "parseJsonSendDataOK(jString) == 1");
						if (Lfz_zhengba_common.mHandler != null){
							Message msg = Lfz_zhengba_common.mHandler.obtainMessage();
							msg.what = 1;
							Lfz_Mymessage dm = new Lfz_Mymessage();
							dm.msg = jString;
							msg.obj = dm;
							msg.sendToTarget();
							Log.i("tagsms", "getGongGaoRequest http get data--------------OK");
						}
					} else {
						Log.i("tagsms", "parseJsonSendDataOK(jString) == 0");

						if (Lfz_zhengba_common.mHandler != null){
							Message msg = Lfz_zhengba_common.mHandler.obtainMessage();
							msg.what = 3;
							Lfz_Mymessage dm = new Lfz_Mymessage();
							dm.msg = null;
							msg.obj = dm;
							msg.sendToTarget();
							Log.i("tagsms", "msg.what = 3;");
						}
					}
					Log.i("tagsms", "net http get data--------------Failed");
					
				} else {
					Log.i("tagsms", "jString != null");
					if (Lfz_zhengba_common.mHandler != null){
						Log.i("tagsms", "msg.what = 3;");
						Message msg = Lfz_zhengba_common.mHandler.obtainMessage();
						msg.what = 3;
						Lfz_Mymessage dm = new Lfz_Mymessage();
						dm.msg = null;
						msg.obj = dm;
						msg.sendToTarget();
					}
				}
			}
		}.start();
	}
	
	/**
	 * Same two-field query shape as getGongGao, under cmd=checkjiangli.
	 */
	public void checkJiangLi(String imeiFlag, String gameId) {
		_urlTest = "cmd=checkjiangli" + "&imei=" + enc(imeiFlag) + "&gameid=" + enc(gameId);
		checkJiangLiRequest();
	}
	
	/**
	 * An ok reply posts what 4 with the body. Any failure posts what 6 with a null msg.
	 */
	private void checkJiangLiRequest() {
		new Thread() {
			public void run() {

				urlTest = Lfz_OurpalmContentCrypto.decrypt(httpurl) + _urlTest;
				Log.i("tagsms", "checkjiangli urlTest = " + urlTest);
				
				String jString = getInitJson();
				if (jString != null) {
					Log.i("tagsms", "checkjiangli http get data-------------- = ");
					if (parseJsonSendDataOK(jString) == 1) {
						Log.i("tagsms", "parseJsonSendDataOK(jString) == 1");
						if (Lfz_zhengba_common.mHandler != null){
							Message msg = Lfz_zhengba_common.mHandler.obtainMessage();
							msg.what = 4;
							Lfz_Mymessage dm = new Lfz_Mymessage();
							dm.msg = jString;
							msg.obj = dm;
							msg.sendToTarget();
							Log.i("tagsms", "checkJiangLiRequest http get data--------------OK");

						}
					} else {
						Log.i("tagsms", "parseJsonSendDataOK(jString) == 0");

						if (Lfz_zhengba_common.mHandler != null){
							Message msg = Lfz_zhengba_common.mHandler.obtainMessage();
							msg.what = 6;
							Lfz_Mymessage dm = new Lfz_Mymessage();
							dm.msg = null;
							msg.obj = dm;
							msg.sendToTarget();
							Log.i("tagsms", "msg.what = 6;");

						}
					}
					Log.i("tagsms", "net http get data--------------Failed");
					
				} else {
					Log.i("tagsms", "jString != null");

					if (Lfz_zhengba_common.mHandler != null){
						Log.i("tagsms", "msg.what = 6;");
						Message msg = Lfz_zhengba_common.mHandler.obtainMessage();
						msg.what = 6;
						Lfz_Mymessage dm = new Lfz_Mymessage();
						dm.msg = null;
						msg.obj = dm;
						msg.sendToTarget();
					}
				}
			}
		}.start();
	}
	
	/**
	 * Adds name and phone, each URL-encoded; for example, a phone of "a b+c" is sent as a+b%2Bc.
	 */
	public void getJiangLi(String imeiFlag, String name, String phone, String gameId) {
		_urlTest = "cmd=getjiangli" + "&imei=" + enc(imeiFlag) + "&name=" + enc(name) + "&phone=" + enc(phone) + "&gameid=" + enc(gameId);
		getJiangLiRequest();
	}
	
	/**
	 * An ok reply posts what 7 with the body. Any failure posts what 8 with a null msg.
	 */
	private void getJiangLiRequest() {
		new Thread() {
			public void run() {

				urlTest = Lfz_OurpalmContentCrypto.decrypt(httpurl) + _urlTest;
				Log.i("tagsms", "checkjiangli urlTest = " + urlTest);
				
				String jString = getInitJson();
				if (jString != null) {
					Log.i("tagsms", "checkjiangli http get data-------------- = ");
					if (parseJsonSendDataOK(jString) == 1) {
						Log.i("tagsms", "parseJsonSendDataOK(jString) == 1");
						if (Lfz_zhengba_common.mHandler != null){
							Message msg = Lfz_zhengba_common.mHandler.obtainMessage();
							msg.what = 7;
							Lfz_Mymessage dm = new Lfz_Mymessage();
							dm.msg = jString;
							msg.obj = dm;
							msg.sendToTarget();
							Log.i("tagsms", "checkJiangLiRequest http get data--------------OK");

						}
					} else {
						Log.i("tagsms", "parseJsonSendDataOK(jString) == 0");

						if (Lfz_zhengba_common.mHandler != null){
							Message msg = Lfz_zhengba_common.mHandler.obtainMessage();
							msg.what = 8;
							Lfz_Mymessage dm = new Lfz_Mymessage();
							dm.msg = null;
							msg.obj = dm;
							msg.sendToTarget();
							Log.i("tagsms", "msg.what = 3;");

						}
					}
					Log.i("tagsms", "net http get data--------------Failed");
					
				} else {
					Log.i("tagsms", "jString != null");

					if (Lfz_zhengba_common.mHandler != null){
						Log.i("tagsms", "msg.what = 3;");
						Message msg = Lfz_zhengba_common.mHandler.obtainMessage();
						msg.what = 8;
						Lfz_Mymessage dm = new Lfz_Mymessage();
						dm.msg = null;
						msg.obj = dm;
						msg.sendToTarget();
					}
				}
			}
		}.start();
	}

	/**
	 * http请求获得数据
	 */
	private void getHttpRequest() {
		// Unlike the other request threads, this one posts no message.
		new Thread() {
			public void run() {

				urlTest = Lfz_OurpalmContentCrypto.decrypt(httpurl) + _urlTest;
				Log.i("tagsms", "urlTest = " + urlTest);
				
				String jString = getInitJson();
				if (jString != null) {
					// The body is stored before parsing, so a reply with no ipaddress field still
					// ends up in initHttpRes.
					initHttpRes = jString;
					Log.i("tagsms", "net http get data--------------");
					if (parseJsonData(jString) == 1) {
						Log.i("tagsms", "net http get data--------------OK");

					} else {
						Log.i("tagsms", "net http get data--------------Failed");
					}
					
					
				}
			}
		}.start();
	}
	
	
	
	/**
	 * 对获得的json进行解析
	 */
	public int parseJsonSendDataOK(String jString) {
		int ret;
		JSONObject urlObject = null;
		try {
			Log.i("tagsms", "parseJsonData = " + jString + "%%%%%%%%%%%%%%%");
			// Returns 1 only when the body is a JSON object whose ret field reads ok in any letter
			// case, as judged by getInitJsonOk. Text that is not JSON, such as an HTML error page,
			// returns 0.
			urlObject = new JSONObject(jString);
			ret = getInitJsonOk(urlObject);
			Log.i("tagsms", "parseJsonData end = " + ret);
		} catch (JSONException e) {
			e.printStackTrace();
			ret = 0;

		}
		return ret;
	}
	
	/**
	 * 对获得的json进行解析
	 */
	public int parseJsonData(String jString) {
		int ret;
		JSONObject urlObject = null;
		try {
			Log.i("tagsms", "parseJsonData = " + jString + "%%%%%%%%%%%%%%%");
			// Returns 1 when the body parses and contains ipaddress, and 0 otherwise. As a side
			// effect, the value is stored in mIpAddress.
			urlObject = new JSONObject(jString);
			ret = getInitJson(urlObject);
			Log.i("tagsms", "parseJsonData end = " + ret);

		} catch (JSONException e) {
			e.printStackTrace();
			ret = 0;

		}
		return ret;
	}
	
	/**
	 * 得到json数据返回字符串值
	 */
	private String getInitJson() {
		String result = null;
		try {
			// A new client is made for each request, and only the connection timeout is set, to
			// 30000 ms. HttpGet rejects a malformed urlTest with IllegalArgumentException, which
			// the catch below turns into a null result.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			HttpGet request = new HttpGet(urlTest);
			HttpResponse response = httpClient.execute(request);
			// Any status other than 200, including other 2xx codes, leaves result null, so callers
			// treat it like a network failure. UTF-8 is used only when the response names no
			// charset.
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			}
			
			Log.i("tagsms", "testUrlRequest return=" + result);
		} catch (Exception e) {
			Log.d(TAG, "testUrlRequest error=" + e);
			
		}
		return result;
		
	}
	
	/**
	 * 读取返回json中的ipaddress字段
	 */
	private int getInitJson(JSONObject jObject) {
		int ret = 0;
		try {
			// getString throws when ipaddress is absent, which leaves ret at 0. A numeric value
			// comes back as its string form.
			mIpAddress = jObject.getString("ipaddress");
			
			ret = 1;
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d(TAG, "getInitJson JSONException=" + e);
			
		}
		return ret;
	}
	
	private int getInitJsonOk(JSONObject jObject) {
		int ret = 0;
		try {
			// A missing ret throws and gives 0. Lowercasing before the compare makes "OK" and "Ok"
			// count, but "ok " with a trailing space does not.
			String s_ret = jObject.getString("ret");
			Log.i(TAG, "s_ret=" + s_ret);
			if (s_ret.toLowerCase().compareTo("ok") == 0) {
				ret = 1;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d(TAG, "getInitJson JSONException=" + e);
			
		}
		return ret;
	}
	
}
