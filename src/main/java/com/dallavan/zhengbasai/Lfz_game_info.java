/*
 * Builds a leaderboard screen with two tabs, a personal list around the player's rank and a top
 * list, both drawn from six static vectors. The constructor lays out the screen, hides the list
 * and calls getScoreList to request the data. The static mHandler fills the vectors from a JSON
 * reply and, through the static ins_info, redraws whichever tab selectedTab names. Tab clicks
 * redraw from the same vectors without a new request. initlfzListView turns three parallel vectors
 * into SimpleAdapter rows, numbering them from 1 or from curId.
 */
package com.dallavan.zhengbasai;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;

import com.dallavan.farmerxiao.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class Lfz_game_info implements View.OnClickListener {
	ImageView btn_me_paiyang;//个人排行
	ImageView btn_top_paiyang;//冠军排行
	ImageView btn_rules;//赛事规则说明
	ListView list;
	/**
	 * 0 means the personal tab and 1 the top tab. It is static so the handler, which holds no
	 * instance of its own, can tell which tab to redraw.
	 */
	static int selectedTab = 0;
	
	
	/**
	 * 排行榜数据
	 */
	static Vector vTopId = new Vector(100);
	/**
	 * Each group of three vectors is kept parallel: index i in the id, name and score vectors
	 * belongs to one row. Being static, their contents are shared by every screen and are replaced
	 * only by the next reply.
	 */
	static Vector vTopName = new Vector(100);
	static Vector vTopScore = new Vector(100);
	static Vector vMeId = new Vector(100);
	static Vector vMeName = new Vector(100);
	static Vector vMeScore = new Vector(100);
	/**
	 * Rank shown on the first personal row; the rows below count up from it.
	 */
	static int curId = 0;
	/**
	 * The player's own rank. The row whose computed number equals it gets the extra ItemBackgs
	 * image.
	 */
	static int mingci = 0;
	/**
	 * Set by the constructor to the newest instance. The static handler draws through it and skips
	 * drawing while it is null.
	 */
	public static Lfz_game_info ins_info;
	Lfz_game_over_first game_over_first;
	public Lfz_MainActivity ins;//主Activity
	
	/**
	 * Handler for leaderboard replies. With topcount N it reads keys topid0 to topid(N-1), with
	 * topname and topscore likewise. With rowcount M it reads id0 to id(M-1), with name and score
	 * likewise. A missing key throws JSONException and stops the parse at that key; the list then
	 * shows that no data was loaded, as it does for what 2, a failed fetch.
	 */
	public static Handler mHandler = new Handler(){//接收排行榜数据
		public void handleMessage(Message msg) {
			// For the what 2 message queued by sendEmptyMessage below, obj is null. Casting null
			// succeeds, and case 2 never reads dm.
			Lfz_Mymessage dm = (Lfz_Mymessage) msg.obj;
			JSONObject urlObject;
			switch (msg.what) {
			case 1:// 初始化
				// A what 1 message with no body does nothing: the vectors keep their old contents
				// and nothing is redrawn.
				if (dm.msg != null) {
					try {
						Log.i("tagsms", "get dm str = " + dm.msg + "---");
						urlObject = new JSONObject(dm.msg);
						String topCount = urlObject.getString("topcount");//游戏内排行榜数量
						// mingci and curid are read before either loop, so they change even if a
						// later key is missing.
						mingci = Integer.valueOf(urlObject.getString("mingci"));//个人名次
						curId = Integer.valueOf(urlObject.getString("curid"));//个人排行列表的起始名次
						String rowCount = urlObject.getString("rowcount");//自己排名数量
						
						int topcount = Integer.valueOf(topCount);
						// The top vectors are cleared only after the header keys parse, and the
						// personal vectors only after the top loop ends. A parse that fails in the
						// top loop therefore leaves the personal vectors as the previous reply
						// left them.
						vTopId.removeAllElements();
						vTopName.removeAllElements();
						vTopScore.removeAllElements();
						String s_id, s_name, s_score;
						 for(int i=0;i<topcount;i++){
					            s_id = urlObject.getString("topid".concat(String.valueOf(i)));
					            s_name = urlObject.getString("topname".concat(String.valueOf(i)));
					            s_score = urlObject.getString("topscore".concat(String.valueOf(i)));
					            vTopId.addElement(s_id);
					            vTopName.addElement(s_name);
					            vTopScore.addElement(s_score);
					        }
						
						vMeId.removeAllElements();
						vMeName.removeAllElements();
						vMeScore.removeAllElements();
						
						int count = Integer.valueOf(rowCount);
						
						 for(int i=0;i<count;i++){
					            s_id = urlObject.getString("id".concat(String.valueOf(i)));
					            
					            s_name = urlObject.getString("name".concat(String.valueOf(i)));
					            s_score = urlObject.getString("score".concat(String.valueOf(i)));
					            vMeId.addElement(s_id);
					            vMeName.addElement(s_name);
					            vMeScore.addElement(s_score);
					        }
						
						// Only the selected tab is redrawn. The other tab reads the
						// same vectors when its button is clicked.
						if(ins_info!= null ){
						if(selectedTab == 0){
							// Type 1 makes the personal rows number from curId rather than from 1.
							ins_info.initlfzListView(1,vMeId,vMeName,vMeScore);
						}else if(selectedTab == 1){
							ins_info.initlfzListView(0,vTopId,vTopName,vTopScore);
						}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						// Queues what 2 on this same handler. It runs after this call returns and
						// draws the placeholder row.
						sendEmptyMessage(2);
					}
					
				} 
				break;
			case 2:// 断
				if(ins_info!= null ){
					// Empty vectors send initlfzListView into its placeholder branch.
					ins_info.initlfzListView(0, new Vector(), new Vector(), new Vector());
				}
				break;
			}
		};
	};
	/**
	 * Replaces the list's adapter with rows built from three parallel vectors. Type 1 numbers rows
	 * from curId, and any other type numbers them from 1. Example: type 1, curId 12, mingci 13 and
	 * three entries give rows 12, 13 and 14, and only row 13 gets the ItemBackgs image.
	 */
	public void initlfzListView(int type,Vector id,Vector name, Vector score){
		//生成动态数组，并且转载数据
		list = ins.findViewById(R.id.lfz_list_view);
		list.setVisibility(View.VISIBLE);
		list.setDivider(null); 
		int offid = 1;
		if(type == 1){
			offid = curId;
		}
		// An empty id vector, or vectors of unequal sizes, yields the single "no data loaded" row
		// instead of real rows.
		if(id.size()==0 || id.size()!= name.size() || name.size() != score.size()){
			ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemId", " ");
			map.put("ItemName", "没有加载数据！");
			map.put("ItemScore", " ");
			map.put("ItemCup", null);
			listItem.add(map);
			
			// The placeholder row has no background keys, so its from and to arrays list only four
			// entries.
			SimpleAdapter listItemAdapter = new SimpleAdapter(ins,listItem,//数据源
            R.layout.lfz_info_listitem,//ListItem的XML实现
            //动态数组与ImageItem对应的子项
            new String[] {"ItemId", "ItemName", "ItemScore", "ItemCup" },
            new int[] {R.id.ItemId, R.id.ItemName, R.id.ItemScore,R.id.ItemCup}
			);
	        //添加并且显示
	        list.setAdapter(listItemAdapter);
		}else{	
			 ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		        for(int i=0;i<id.size();i++)
		        {
		            HashMap<String, Object> map = new HashMap<String, Object>();
		            // The rank shown is offid plus the index, not the id vector's content. The id
		            // vector is used only for its size.
		            map.put("ItemId", String.valueOf(offid+i));//名次
		            map.put("ItemName", name.elementAt(i));
		            map.put("ItemScore", score.elementAt(i));
		            map.put("ItemCup", R.drawable.lfz_cup_hui);
		              map.put("ItemBackg", R.drawable.lfz_item_background0);
		          
		            // Only the row whose computed rank equals mingci gets the ItemBackgs key; the
		            // other rows leave it absent.
		            if(offid+i == mingci){
		            	map.put("ItemBackgs", R.drawable.lfz_item_background);
		            	
		            }
		             
		            listItem.add(map);
		        }
		        SimpleAdapter listItemAdapter = new SimpleAdapter(ins,listItem,//数据源
		                R.layout.lfz_info_listitem,//ListItem的XML实现
		                //动态数组与ImageItem对应的子项
		                new String[] {"ItemId", "ItemName", "ItemScore", "ItemCup","ItemBackg","ItemBackgs" },
		                new int[] {R.id.ItemId, R.id.ItemName, R.id.ItemScore,R.id.ItemCup,R.id.ItemBackg,R.id.ItemBackgs}
		          
		  );
		        
		        //添加并且显示
		        list.setAdapter(listItemAdapter);
	}
	}
	
	//发送Score消息
	public void getScoreList(){
		// Reads the user data held by Lfz_game_init. Each field is URL-encoded as UTF-8 before it
		// is passed on.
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
			
			// score, topmax and submax are fixed literals, not values read from mUserData.
			String score = URLEncoder.encode("1000", "utf-8");
			
			String topmax = URLEncoder.encode("30", "utf-8");
			
			String submax = URLEncoder.encode("3", "utf-8");
			
			Log.i("tagsms", "getScoreList----------------------------------------");
			new Lfz_UrlUtil().getScore(gameID, channelID, subChannelID, modelInfo, systemVersion, screenWidth, screenHeight, netConnectionType, versionId, simType, imeiFlag, imsiFlag, macAddress, province, city, name, score, topmax, submax);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("tagsms", "send score exception");
			
		}
	}
	
	public void onClick(View v) {
		if (v.getId() == R.id.lfz_info_close) {
		
			// The listener is told of the close before the activity finishes.
			Lfz_zhengba_common.listener.onOK(1, "排名关闭！");
			ins.finish();

		}
		else if(v.getId() == R.id.btn_me_paiyang){

			// Set before the redraw so that a reply arriving later redraws this same tab.
			selectedTab = 0;
			ScrollView sv = ins.findViewById(R.id.lfz_info_bisai_scrollview);
			sv.setVisibility(View.INVISIBLE);
			btn_me_paiyang.setBackgroundResource(R.drawable.lfz_btn_tab_selected);//点亮个人排行按钮
			btn_top_paiyang.setBackgroundResource(R.drawable.lfz_btn_tab_normal);//关闭冠军排行按钮
			ListView list = ins.findViewById(R.id.lfz_list_view);
			// Hidden here and shown again by initlfzListView once the new adapter is set.
			list.setVisibility(View.INVISIBLE);
			initlfzListView(1,vMeId,vMeName,vMeScore);
			
		}
		else if(v.getId() == R.id.btn_top_paihang){
			selectedTab = 1;
			ScrollView sv = ins.findViewById(R.id.lfz_info_bisai_scrollview);
			sv.setVisibility(View.INVISIBLE);
			btn_me_paiyang.setBackgroundResource(R.drawable.lfz_btn_tab_normal);//关闭个人排行按钮
			btn_top_paiyang.setBackgroundResource(R.drawable.lfz_btn_tab_selected);//点亮冠军排行按钮
			ListView list = ins.findViewById(R.id.lfz_list_view);
			list.setVisibility(View.INVISIBLE);
			// Draws whatever the top vectors hold now. Before any reply they are empty, so the
			// placeholder row appears.
			initlfzListView(0,vTopId,vTopName,vTopScore);
		}
		
		else if(v.getId() == R.id.btn_rules){

			// The activity is finished first, then uploadScore is called on the shared
			// Lfz_zhengba_common instance.
			ins.finish();

			Lfz_zhengba_common.ins.uploadScore();
			
		}
	}
	
	/**
	 * setContentView must run first, because every findViewById below searches the layout it
	 * installs. Setting ins_info here makes the static handler draw into this newest screen.
	 */
	public Lfz_game_info(Lfz_MainActivity active) {
		
		ins = active;
		ins_info = this;
		ins.setContentView(R.layout.lfz_info_layout);
		// Resets the shared tab, so a new screen starts on the personal tab even if an earlier one
		// was left on the top tab.
		selectedTab = 0;

		
		Button btn_info_close = ins.findViewById(R.id.lfz_info_close);//关闭按钮
		btn_info_close.setOnClickListener(this);
		btn_info_close.setEnabled(true);
		
		btn_me_paiyang = ins.findViewById(R.id.btn_me_paiyang);
		btn_me_paiyang.setOnClickListener(this);
		btn_me_paiyang.setEnabled(true);
		
		btn_top_paiyang = ins.findViewById(R.id.btn_top_paihang);
		btn_top_paiyang.setOnClickListener(this);
		btn_top_paiyang.setEnabled(true);
		
		btn_rules = ins.findViewById(R.id.btn_rules);
		btn_rules.setOnClickListener(this);
		btn_rules.setEnabled(true);

		ScrollView sv = ins.findViewById(R.id.lfz_info_bisai_scrollview);
		sv.setVisibility(View.INVISIBLE);
		ListView list = ins.findViewById(R.id.lfz_list_view);
		list.setVisibility(View.INVISIBLE);

		// The request goes out last, after every view has been found and every listener set.
		getScoreList();
	}
}
