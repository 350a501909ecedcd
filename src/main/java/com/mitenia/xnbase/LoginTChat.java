package com.mitenia.xnbase;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.mitenia.activity.ChatActivity;
import com.mitenia.activity.ValuationActivity;
import com.mitenia.bean.CSInfo;
import com.mitenia.bean.ChatMsgEntity;
import com.mitenia.bean.UserInfo;
import com.mitenia.menu.GoodsItemschat;
import com.mitenia.menu.XNMethod;
import com.mitenia.utils.Msg2Xml;
import com.mitenia.utils.SPHelper;
import com.mitenia.utils.XNLog;
import com.mitenia.utils.XNUtils;
import com.mitenia.xndb.ContrastedDbHelper;
import com.mitenia.xndb.XNDbhelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the login, keep-alive and close requests for one chat session. The ids it gets from login
 * are static and are read by the keep-alive, by the message handling and by the close request.
 */
public class LoginTChat {
	public static XNDbhelper ndb;
	static ContrastedDbHelper cd;
	private static LoginTChat mLoginTChat = null;
	CSInfo csInfo = null;
	UserInfo userInfo = null;
	public static String sessionid = null;
	public static String clientid = null;
	private static int tryLogin3 = 0;
	public static Boolean connectables = null;
	private static int hstMsghandled = 0;//计数已经处理出来的消息
	/**
	 * Creates the one shared instance on the first call and returns that same instance after.
	 */
	public static LoginTChat getInstance() {
		if (mLoginTChat == null) {
			mLoginTChat = new LoginTChat();
		}
		return mLoginTChat;
	}
	public void getCSInfo(CSInfo csInfo) {
		this.csInfo = csInfo;
	}
	public void getUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public int xflag = 1;
	

	/**
	 * Sends the login request. If XNUtils.mTchatgourl is null or empty, nothing is sent and the
	 * handler never runs.
	 */
	public void loginTChat(final Context context) {
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				boolean loginResult;
				switch (msg.what) {
				case XNRunnable.MSG_REPLY:
					if (msg.obj.toString().length() == 0) {
					} else {
						// Only callback-wrapped replies are parsed. Any other reply leaves the
						// connection flags as they are.
						if (msg.obj.toString().startsWith(
								"try{__NTKF_TCHAT__cometd_onSuccess(")) {
							try {
								JSONArray rc = JsonpToJson
										.getRoomConnectionJson(msg.obj
												.toString());
								// A reply that cannot be unpacked counts as a failed login. The
								// break skips the rest of case MSG_REPLY.
								if (rc == null) {
									ChatActivity.changeCometlight(100);
									ListAllServers.getInstance().connectTChat = false;
									ListAllServers.getInstance().connectKeepAlive = false;
									break;
								}
								// Index 6 of the reply holds the server time in ms. If the server
								// is 90000 ms ahead of the device, the offset is stored and
								// correction is switched on. If it is 30000 ms ahead, correction
								// stays off, since only gaps over 60000 ms count.
								long timestamp = Long.parseLong(rc.get(6)
										.toString());
								long timeTChatCorrectValue = timestamp
										- System.currentTimeMillis();
								if (Math.abs(timeTChatCorrectValue) > 60000) {
									XNMethod.servertimecorrect = timeTChatCorrectValue;
									XNMethod.timeneedcorrect = true;
								} else {
									XNMethod.timeneedcorrect = false;
								}
								// A missing or non-boolean value at index 1 is taken as a failed
								// login.
								try {
									loginResult = (Boolean) rc.get(1);
								} catch (Exception e) {
									loginResult = false;
								}

								if (loginResult) {
									// On success the reply is read by index: 2 is the client id, 3
									// is an object with "connectable", 4 is the session id.
									JSONObject rb = (JSONObject) rc.get(3);
									String connectable = rb
											.getString("connectable");
									connectables = Boolean
											.parseBoolean(connectable);
									clientid = rc.get(2).toString();
									XNLog.i("clientid1", clientid);
									sessionid = rc.get(4).toString();
									XNLog.i("loginT2D", "loginTChat,sessionid:"
											+ sessionid);
									if (clientid != null && sessionid != null) {
										if (!connectables) {
											ChatActivity.showTip2();
											ChatActivity.changeCometlight(100);
											ListAllServers.getInstance().connectT2D = false;
											ListAllServers.getInstance().getCSavailable = false;
											ListAllServers.getInstance().connectTChat = false;
											ListAllServers.getInstance().connectKeepAlive = false;
										} else {
											// The ids must reach XNSendMsg before the keep-alive
											// starts, because later requests are built from them.
											XNSendMsg.getInstance().getSessionId(
													sessionid);
											XNSendMsg.getInstance().getClientId(
													clientid);											
											// Goods and ERP info are sent on their own thread so
											// this handler is not blocked by the sleep in
											// MyRunnable.
											new Thread(new MyRunnable(context)).start();
											
											ChatActivity.dismissTip();
											ChatActivity.changeCometlight(0);
											ListAllServers.getInstance().connectTChat = true;
											ListAllServers.getInstance().connectKeepAlive = true;
											// 登录成功,开始保持心跳
											loginKalive(context);
										}

									} else {
										ChatActivity.changeCometlight(100);
										ListAllServers.getInstance().connectTChat = false;
										ListAllServers.getInstance().connectKeepAlive = false;
									}
								} else {
									if (!loginResult) {
										ChatActivity.changeCometlight(100);
										ListAllServers.getInstance().connectTChat = false;
										ListAllServers.getInstance().connectKeepAlive = false;
									}
								}
							} catch (JSONException e) {
							}
						}
					}
					break;
				case XNRunnable.MSG_NO_REPLY:
					ChatActivity.changeCometlight(100);
					ListAllServers.getInstance().connectTChat = false;
					ListAllServers.getInstance().connectKeepAlive = false;
					break;
				}
			};
		};
		if (XNUtils.mTchatgourl != null && !"".equals(XNUtils.mTchatgourl)) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "roomconnect"));
			param.add(new BasicNameValuePair("ac", "conn"));
			param.add(new BasicNameValuePair("login", "true"));
			param.add(new BasicNameValuePair("params", getParams(csInfo,
					userInfo)));
			param.add(new BasicNameValuePair("callbackname",
					"__NTKF_TCHAT__cometd_onSuccess"));
			param.add(new BasicNameValuePair("ts", System.currentTimeMillis()
					+ ""));
			String url = XNUtils.mTchatgourl;
			XNHttpClient.getInstance().addTaskpost(new XNRunnable(mHandler),
					url, mHandler, param);
		}
	}
	/**
	 * Sends one long-poll keep-alive request. After each good reply the handler calls this method
	 * again, so polling continues until a failed result, an error message (30) or a missing
	 * customer or setting id ends the chain.
	 */
	public void loginKalive(final Context context) {
		cd = new ContrastedDbHelper(context);
		ndb = new XNDbhelper(cd);
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case XNRunnable.MSG_REPLY:
					if (msg.obj.toString().length() == 0) {
					} else if (msg.obj.toString().startsWith(
							"try{__NTKF_TCHAT__cometd_onSuccess(")) {
						// Without a customer id and a setting id, nothing is parsed and no new
						// request is sent, so polling stops here.
						if (XNMethod.runXNInfoEntity.getCustomerId() != null
								&& XNMethod.runXNInfoEntity.getSettingId() != null) {
							try {
								String msgstr = JsonpToJson
										.getKaliveReturnJson(msg.obj
												.toString());
								if (msgstr != null) {
									JSONArray jm;
									try {
										jm = new JSONArray(msgstr);
										Boolean loginResult = (Boolean) jm
												.get(1);
										// A false result at index 1 stops the polling. The break
										// skips all further handling, including the next request.
										if (!loginResult) {
											ChatActivity.changeCometlight(100);
											ListAllServers.getInstance().connectTChat = false;
											ListAllServers.getInstance().connectKeepAlive = false;
											break;
										}
									} catch (JSONException e) {
									}
								}
							} catch (Exception e1) {
								Log.i("kalive", "解析错误");
							}

							try {
								JSONArray jArrayNUInfo = JsonpToJson.infoMapForKaliveReturnJson
										.get("remoteNotifyUserInformation");
								if (jArrayNUInfo != null) {
									// The status comes from the object at index 2. Only 1 and 2
									// keep the service side marked as connected. Any other value
									// clears every connection flag.
									LoginT2D.status = Integer
											.parseInt(jArrayNUInfo
													.getJSONObject(2).get(
															"status")
													.toString());
									if (LoginT2D.status == 1
											|| LoginT2D.status == 2) {
										ChatActivity.dismissTip();
										ChatActivity.changeCometlight(0);
										ListAllServers.getInstance().connectT2D = true;
									} else {
										XNMethod.userInfo
												.setUids(XNMethod.userInfo
														.getSettingid());
										ChatActivity.showTip2();
										ChatActivity.changeCometlight(100);
										ListAllServers.getInstance().connectT2D = false;
										ListAllServers.getInstance().getCSavailable = false;
										ListAllServers.getInstance().connectTChat = false;
										ListAllServers.getInstance().connectKeepAlive = false;
									}
								}
								JSONArray jArraySSInfo = JsonpToJson.infoMapForKaliveReturnJson
										.get("remoteNotifySessionScene");
								if (jArraySSInfo != null) {
									// The value at index 1 ("evaluable") sets whether the chat
									// window offers a rating.
									ChatActivity.evaluateFlagNum = Integer
											.parseInt(jArraySSInfo
													.getJSONObject(1)
													.getString("evaluable"));
								}
								JSONArray jArrayREInfo = JsonpToJson.infoMapForKaliveReturnJson
								.get("remoteRequestEvalute");
							  if (jArrayREInfo != null) {
								//在这里接收对应的json数据，进行评价弹框的弹出操作
								context.startActivity(new Intent(context, ValuationActivity.class));
								}
								JSONArray jhello = JsonpToJson.infoMapForKaliveReturnJson
										.get("remoteNotifyUserEnter");

								JSONArray johink = JsonpToJson.infoMapForKaliveReturnJson
										.get("remoteNotifyUserInputing");
								// History is handled before live messages so that older entries
								// reach the database first.
								if (JsonpToJson.historyMsgMapForKaliveReturnJson
										.size() != 0) {
									Set<Map.Entry<String, JSONArray>> sethistoryMsg = JsonpToJson.historyMsgMapForKaliveReturnJson
											.entrySet();
									handleAllMsg(context, sethistoryMsg);
								}

								// 当msgMap不为0的时候进行消息的处理
								if (JsonpToJson.msgMapForKaliveReturnJson
										.size() != 0) {

									Set<Map.Entry<String, JSONArray>> memberMsg = JsonpToJson.msgMapForKaliveReturnJson
											.entrySet();
									handleAllMsg(context, memberMsg);

								}
							} catch (JSONException e) {
							}

							// Starts the next poll only after this reply is fully handled.
							loginKalive(context);
						}
					}
					break;
				case XNRunnable.MSG_ERROR_REPLY:
					ChatActivity.changeCometlight(100);
					ListAllServers.getInstance().connectKeepAlive = false;
					break;
				}
			};
		};
		// When no chat address is held in memory, it is read from the "servicelist" preferences.
		if (XNUtils.mTchatgourl == null
				&& TextUtils.isEmpty(XNUtils.mTchatgourl)) {
			SPHelper spHelper = new SPHelper(context, "servicelist");
			XNUtils.mTchatgourl = spHelper.getValue("tchatgourl");
		}
		List<NameValuePair> mparam = new ArrayList<NameValuePair>();
		mparam.add(new BasicNameValuePair("action", "roomconnect"));
		mparam.add(new BasicNameValuePair("ac", "kalive"));
		mparam.add(new BasicNameValuePair("login", "false"));
		mparam.add(new BasicNameValuePair("params", getParams2(csInfo,
				userInfo)));
		mparam.add(new BasicNameValuePair("clientid", clientid));
		mparam.add(new BasicNameValuePair("timeout", String.valueOf(10)));
		mparam.add(new BasicNameValuePair("ts", System.currentTimeMillis() + ""));
		mparam.add(new BasicNameValuePair("callbackname",
				"__NTKF_TCHAT__cometd_onSuccess"));

		String chatUrl1 = XNUtils.mTchatgourl;
		String domain = chatUrl1.substring(chatUrl1.indexOf("http://") + 7,
				chatUrl1.indexOf("."));
		String chatUrl2 = chatUrl1.replace(domain, domain + "-0");
		String chatUrl3 = chatUrl1.replace(domain, domain + "-1");
		String chatUrl4 = chatUrl1.replace(domain, domain + "-2");
		// 系列tchaturl
		String[] tchaturls = new String[] { chatUrl1, chatUrl2, chatUrl3,
				chatUrl4, };
		// Each call uses the next of the four addresses in turn: 0, 1, 2, 3, then back to 0.
		String mTchatUrl = tchaturls[addressflag];
		addressflag += 1;
		if (addressflag > 3) {
			addressflag = 0;
		}
		XNHttpClient.getInstance().addTaskpost(new XNRunnable(mHandler),
				mTchatUrl, mHandler, mparam);

	}

	private int addressflag = 0;

	private static synchronized boolean addIfNewMsg(String msgid, ChatMsgEntity entity) {
		if (ndb.checkNewMsg(msgid)) {
			ndb.addMsg(entity);
			return true;
		}
		return false;
	}

	private static synchronized int addOneUnReadMsg(String settingid, String customerid) {
		int num = ndb.selectUnReadMsgNum(settingid, customerid);
		ndb.updateG(settingid, customerid, String.valueOf(num + 1));
		return num;
	}
	/**
	 * Turns each queued message array into a ChatMsgEntity and stores it. Live entries start with
	 * "remoteSendMessage" and keep their fields at indexes 1, 3 and 4. History entries keep theirs
	 * at 0, 2 and 3.
	 */
	private void handleAllMsg(Context context, Set<Map.Entry<String, JSONArray>> mset) {
		try{
		if (mset != null) {
			if (mset.size() != 0) {
				JSONObject userinfojsonObject = null;
				JSONObject msgjsonObject = null;
				String gettimejsonString = "";
				for (Map.Entry<String, JSONArray> memberMsg : mset) {
					try {
						JSONArray jValue = memberMsg.getValue();
						String value = jValue.toString();
						if (value.startsWith("[\"remoteSendMessage")) {
							try {
								gettimejsonString = jValue.get(1).toString();
								userinfojsonObject = jValue.getJSONObject(3);
								msgjsonObject = jValue.getJSONObject(4);
							} catch (Exception e) {
							}
						} else {
							try {
								// Counts history entries, so the history map can be cleared once
								// all of them have been seen.
								hstMsghandled = hstMsghandled +1 ;
								gettimejsonString = jValue.get(0).toString();
								userinfojsonObject = jValue.getJSONObject(2);
								msgjsonObject = jValue.getJSONObject(3);
							} catch (Exception e) {
							}
						}

						// Fields that may be missing fall back to "". The emotion falls back to
						// "0".
						String sellerid = null;
						try {
							sellerid = msgjsonObject.getString("sellerid");
						} catch (Exception e1) {
							sellerid = "";
						}
						String usericon = null;
						try {
							usericon = userinfojsonObject.getString("usericon");
						} catch (Exception e1) {
							usericon = "";
						}
						String extension = null;
						try {
							extension = msgjsonObject.getString("extension");
						} catch (Exception e1) {
							extension = "";
						}
						String length = null;
						try {
							length = msgjsonObject.getString("length");
						} catch (Exception e1) {
							length = "";
						}
						String emotion = "0";
						// 非表情
						try {
							emotion = msgjsonObject.getString("emotion");
						} catch (Exception e1) {
						}

						String settingid = XNMethod.runXNInfoEntity
								.getSettingId();
						final String userid = userinfojsonObject
								.getString("userid");
						final String msgid = msgjsonObject.getString("msgid");
						String fromusername = userinfojsonObject
								.getString("username");
						String type = msgjsonObject.getString("type");
						String jsonmsg = msgjsonObject.getString("jsonmsg")
								.replace("&amp;", "&").replace("&lt;", "<")
								.replace("&gt;", ">");
						ChatMsgEntity entity = new ChatMsgEntity();
						entity.setSettingid(settingid);
						entity.setSellerid(sellerid);
						entity.setCustomerid(XNMethod.runXNInfoEntity.getCustomerId());
						entity.setMsgid(msgid);
						entity.setUsericon(usericon);
						entity.setSessionid(sessionid);
						entity.setMsgtype(type);
						entity.setExtension(extension);
						entity.setCsgroup(XNMethod.runXNInfoEntity.getGroupName());
						long msgTime = 0;
						try {
							msgTime = Long.parseLong(gettimejsonString);
							long timeTChatCorrectValue = msgTime
									- System.currentTimeMillis();
							// A message time more than 60000 ms away from the device clock is kept
							// and turns correction on. Otherwise the device time is used as the
							// message date.
							if (Math.abs(timeTChatCorrectValue) > 60000) {
								XNMethod.servertimecorrect = timeTChatCorrectValue;
								XNMethod.timeneedcorrect = true;
								entity.setDate(Long
										.parseLong(gettimejsonString));
							} else {
								XNMethod.timeneedcorrect = false;
								entity.setDate(System.currentTimeMillis());
							}
						} catch (Exception e) {
							entity.setDate(System.currentTimeMillis());
						}
						// A userid containing "_T2D_" takes the service-side fields from the
						// sender. Any other userid takes them from LoginT2D, and the message is
						// marked with send status 1.
						if (userid.contains("_T2D_")) {
							entity.setCsid(userid);
							entity.setCsname(fromusername);
							entity.setCustomername(XNMethod.runXNInfoEntity.getCustomerName());
						} else {
							entity.setSendstatus(String.valueOf(1));
							entity.setCsid(LoginT2D.userid);
							entity.setCsname(LoginT2D.username);
							entity.setCustomername(fromusername);
						}

						// 文本
						if (String.valueOf(1).equals(type)) {
							entity.setText(jsonmsg);
							if (userid.contains("_T2D_")) {
								entity.setIsComMeg("0");
							} else {
								entity.setIsComMeg("1");
							}
						}
						// 表情
						else if (String.valueOf(2).equals(type)) {
							entity.setEmotion(emotion);
							entity.setUrl(msgjsonObject.getString("url")
									.replace("&amp;q", "&q"));
							entity.setSourceurl(msgjsonObject.getString(
									"sourceurl").replace("&amp;q", "&q"));

							if (userid.contains("_T2D_")) {
								entity.setIsComMeg("2");
							} else {
								entity.setIsComMeg("3");
							}
						}
						// 语音
						else if (String.valueOf(6).equals(type)) {
							entity.setIsComMeg("5");
							entity.setLength(length);
							entity.setUrl(msgjsonObject.getString("url")
									.replace("&amp;q", "&q"));
							entity.setSourceurl(msgjsonObject.getString(
									"sourceurl").replace("&amp;q", "&q"));
						}
						else if (String.valueOf(5).equals(type)) {

						}
						XNLog.i("头像网址", "客服头像0=" + entity.getUsericon() + ":"
								+ entity.getCsid());

						final String settingid2 = settingid;
						final String currentUsericon = usericon;

						// This Handler is created on the thread running the keep-alive handler.
						// That lets the worker thread post the chat refresh back to that thread.
						final Handler hander = new Handler();
						new Thread() {
							public void run() {
								// Types 5 and 4 are never stored.
								if (!String.valueOf(5).equals(entity.getMsgtype())&& !String.valueOf(4).equals(entity.getMsgtype())) {
									if (settingid2 != null) {
										//在这里获取未读消息，将新的消息插入到数据库中
										if (addIfNewMsg(msgid, entity)) {
											XNLog.i("消息去重", "msgid:" + msgid);
											if (userid.contains("_T2D_")) {
												XNLog.i("客服头像", "usericon，tchat："+ currentUsericon);
												String mUsericon = currentUsericon;//取出最新头像数据
												// The stored icon is replaced in both updateCS rows
												// (0 and 2) only when it differs from the one in the
												// message.
												if(ndb.checkNewIcon(userid,mUsericon)){
													//更新数据库里的客服头像										
													ndb.updateCS(userid,String.valueOf(0),mUsericon);
													ndb.updateCS(userid,String.valueOf(2),mUsericon);
												}
											}

											// When the chat window is not shown, the unread count
											// goes up by one. When it is shown, the count is reset
											// to 0 and the messages are redrawn.
											if (!XNMethod.chatwindowsing) {
												int num = addOneUnReadMsg(settingid,XNMethod.runXNInfoEntity.getCustomerId());
												// settingid must contain "link_" and, after it,
												// "_icon". The text between them is broadcast, so
												// "x_link_42_icon" gives "42".
												String settingidToOut = settingid.substring(settingid.indexOf("link_")+ 5, settingid.indexOf("_icon"));
												Intent intent1 = new Intent();
												intent1.setAction("com.mitenia.msgbroadcast");
												intent1.putExtra("total", String.valueOf(num + 1));
												intent1.putExtra("settingid", settingidToOut);
												context.sendBroadcast(intent1);
											} else {
												ndb.updateG(settingid,XNMethod.runXNInfoEntity.getCustomerId(),String.valueOf(0));
												String settingidToOut = settingid.substring(
														settingid.indexOf("link_")+ 5,settingid.indexOf("_icon"));
												Intent intent1 = new Intent();
												intent1.setAction("com.mitenia.msgbroadcast");
												intent1.putExtra("total", String.valueOf(0));
												intent1.putExtra("settingid",settingidToOut);
												context.sendBroadcast(intent1);
												
												hander.post(new Runnable() {

															public void run() {
																if (XNMethod.runXNInfoEntity.getCustomerId() != null&& XNMethod.runXNInfoEntity.getSettingId().equals(settingid)) {
																	XNMethod.ShowChatContent(XNMethod.showMsgNumCount,true);
																}
															}
														});
																										
											}
										}

										else {
											if (!userid.contains("_T2D_")) {
												ndb.updateC(msgid,String.valueOf(1),userid);
											}
										}
									}

								}
							};
						}.start();
						} catch (JSONException e) {
						}
						XNLog.i("清空消息","hstMsghandled,JsonpToJson.historyMsgMapForKaliveReturnJson.size():"+hstMsghandled+","+ JsonpToJson.historyMsgMapForKaliveReturnJson.size());
						// The history map is emptied only when the counter equals its size, and
						// the counter then starts again at 0.
						if(hstMsghandled==JsonpToJson.historyMsgMapForKaliveReturnJson.size()){
							JsonpToJson.historyMsgMapForKaliveReturnJson.clear();
							hstMsghandled = 0;
						}
					}
			}
		}
	}catch(Exception e){
		XNLog.i("kalive","nos");
	}
	}
	
	/**
	 * Parses the goods parameters and sends the goods message and the ERP message for the new
	 * session.
	 */
	public class MyRunnable implements Runnable{  

		private Context context;
			
			public MyRunnable(Context context){
				this.context=context;
			}
			
			@Override  
			public void run() {  
				//解析商品url
				String goods_url = null;

				String erpparam = null; 
				try {erpparam = XNMethod.runXNInfoEntity.getErpParam();} catch (Exception e1) {}
				String itemparam = null;
				try {itemparam = XNMethod.runXNInfoEntity.getItemParam();} catch (Exception e1) {}
				try{
					XNMethod.goodsjson = new JSONObject(itemparam);
					XNLog.i("转换参数", "goodsjson："+XNMethod.goodsjson.toString());
					XNMethod.appshowtype = Integer.parseInt(XNMethod.goodsjson.getString("appgoodsinfo_type"));
					XNMethod.clientshowtype = Integer.parseInt(XNMethod.goodsjson.getString("clientgoodsinfo_type"));
				}catch(Exception e){
					// 商品参数缺失或无法解析时使用默认展示方式
					XNLog.i("转换参数", "itemparam："+itemparam);
					// If the goods parameters are missing or cannot be parsed, both show types
					// fall back to 0, which sends no goods message.
					XNMethod.appshowtype = 0;
					XNMethod.clientshowtype = 0;
				}
				//商品网址
				try{
					if (XNUtils.mManageserver != null) {	
						try{
							// Show type 0 gives no address. Type 1 builds the address from the
							// manage server. Type 2 takes "goods_showurl" from the goods
							// parameters.
							if(XNMethod.clientshowtype==0){
								goods_url = null;
							}else if(XNMethod.clientshowtype==1){
								//  商品url
								goods_url = XNUtils.mManageserver + "/goodsinfo/api.php?siteid=" + XNMethod.runXNInfoEntity.getSiteId() 
										+ "&itemid=" + XNMethod.goodsjson.getString("goods_id") + "&itemparam=null"
										+ "&sellerid=" + XNMethod.runXNInfoEntity.getSellerId() + "&user_id=" + XNMethod.runXNInfoEntity.getCustomerId() + "&type=2";
								XNLog.i("商品网址", "itemparamURL:" + goods_url);				
							}else if(XNMethod.clientshowtype==2){
								goods_url=XNMethod.goodsjson.getString("goods_showurl");
							}
						}catch(JSONException e){
							goods_url = null;
						}
					}

					String str_goodsurl = Msg2Xml.getInstance().setItemMsg(XNUtils.getTime() + "j", goods_url);
					List<NameValuePair> param_goodsurl = XNSendMsg.getInstance().getParam(XNMethod.runXNInfoEntity.getCustomerId(), str_goodsurl, String.valueOf(5));
					if(goods_url!=null){
						GoodsItemschat.getInstance().getmReceivechat(context,XNMethod.runXNInfoEntity.getCustomerId(), XNMethod.ndb, param_goodsurl);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
				try{
					//延时一段时间
					SystemClock.sleep(1000);
					//ERP参数
					String str_erp = Msg2Xml.getInstance().setERPMsg(XNUtils.getTime() + "j", erpparam);
					List<NameValuePair> param_erp = XNSendMsg.getInstance().getParam(XNMethod.runXNInfoEntity.getCustomerId(), str_erp,String.valueOf(5));
					if(erpparam!=null){
						GoodsItemschat.getInstance().getmReceivechat(context,XNMethod.runXNInfoEntity.getCustomerId(), XNMethod.ndb, param_erp);
					}
				}catch(Exception e){
					e.printStackTrace();
				}

			}
		}
	/**
	 * Builds eleven comma-separated fields read by position. The third field is empty at login.
	 */
	public String getParams(CSInfo csInfo, UserInfo userInfo) {
		String params = userInfo.getUid() + "," + "" + "," + "" + "," + csInfo.getUserid()
				+ "," + userInfo.getCid() + ","
				+ 2 + "," + "0" + "," + "0" + "," + userInfo.getUsername() + "," + "0"
				+ "," + userInfo.getSettingid();
		return params;
	}

	/**
	 * Same fields as getParams, except that the third field carries the session id from login.
	 */
	public String getParams2(CSInfo csInfo, UserInfo userInfo) {
		String params = userInfo.getUid() + "," + "" + "," + sessionid
				+ "," + csInfo.getUserid() + "," + userInfo.getCid() + ","
				+ 2 + "," + "0" + "," + "0" + "," + userInfo.getUsername() + "," + "0"
				+ "," + userInfo.getSettingid();
		return params;
	}

	/**
	 * Tells the server the session is over. The reply is ignored.
	 */
	public void closeThisSession() {
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				default:
					break;
				}
			};
		};

		List<NameValuePair> mparam = new ArrayList<NameValuePair>();
		mparam.add(new BasicNameValuePair("from", "TCHAT"));
		mparam.add(new BasicNameValuePair("cid", clientid));
		mparam.add(new BasicNameValuePair("sitid", XNMethod.runXNInfoEntity.getSiteId()));
		mparam.add(new BasicNameValuePair("uid", XNMethod.runXNInfoEntity.getCustomerId()));
		mparam.add(new BasicNameValuePair("ts", System.currentTimeMillis() + ""));
		if (XNUtils.mTchatgourl != null) {
			// Close requests go to the address with "flashgo" replaced by "httpgo".
			String url = XNUtils.mTchatgourl.replace("flashgo", "httpgo");
			XNHttpClient.getInstance().addTaskpost(new XNRunnable(mHandler),
					url, mHandler, mparam);
		}
	}
}
