/*
 * Connects the SuperSY SDK to the bridge's login, payment, role-data and exit flows. login starts
 * SDK init on first use. The init listener marks the plugin ready, starts login and turns SDK
 * result codes into bridge notifications; a successful login is verified on a worker thread before
 * the user is set. Role, level and server values from onSubmitGameInfo are kept in fields and
 * reused by pay and submitExtraData. Each activity lifecycle call is forwarded to the SDK before
 * the superclass.
 */
package com.zenvoza.usdk.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvoza.usdk.api.GameInfo;
import com.zenvoza.usdk.api.IExitGameListener;
import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.api.UserInfo;
import com.zenvoza.usdk.bridge.AbsSDKPlugin;
import com.ssy185.sdk.SuperSYExitListener;
import com.ssy185.sdk.SuperSYInitListener;
import com.ssy185.sdk.SuperSYSDK;
import com.ssy185.sdk.UserExtraData;

import java.util.Hashtable;

import org.json.JSONObject;
import org.wlf.filedownloader.base.Log;

public class SSY185SDKPlugin extends AbsSDKPlugin
{
	/**
	 * Set only by init result code 1; until then, login runs initSDK instead of calling the SDK
	 * login directly.
	 */
	private boolean isInited;
	/**
	 * Data type for the next role submission. It is 0 until login sets 3, and becomes 4 after the
	 * first submission that goes out; exit submits 5 directly.
	 */
	private int submitDataType;
	/**
	 * Defaults are used until onSubmitGameInfo supplies values. pay and submitExtraData parse
	 * serverId and roleLevel as integers.
	 */
	private String serverId = "1";
	private String roleLevel ="1";
	private String roleId ="";
	private String roleName ="";
	private String serverName ="1";
	/**
	 * The level seen on the previous onSubmitGameInfo call that had a role, used to skip
	 * submissions when the level has not changed.
	 */
	String tempRoleLevel = "";
	public SSY185SDKPlugin(Context context) {
		super(context);
	}
	
	@Override
	public void onApplicationCreate(Application application) {
	}

	@Override
	public void login(Activity activity) {
		// Resetting to 3 on every login means the first role submission after a new login uses
		// type 3 again.
		submitDataType = 3;
		if(isInited)
		{
			SuperSYSDK.getInstance().login(activity);
		}
		else
		{
			initSDK(activity);
		}
	}

	private void initSDK(final Activity activity) {
		// The callbacks capture this activity for the login that follows init. Account switch and
		// logout both restart the app through mContext.
		SuperSYSDK.getInstance().init(activity,new SuperSYInitListener() {

			@Override
			public void onSwitchAccount(String userID, String token) {
				Log.i("", "userID:" + userID);
				restartApp(mContext);
			}

			@Override
			public void onPayResult(int code, String msg) {
				Log.d("", "pay result. code:" + code + ";msg:" + msg);
				// Code 34 is treated like 11, as a failure. Any other code ends without notifying
				// the bridge.
				switch (code) {
					case 10:
						Log.i("", "");
						// 支付成功
						notifyPaySuccess();
						break;
					case 11:
						Log.i("", "");
						// 支付失败
						notifyPayFailed("");
						break;
					case 33:
						Log.i("", "");
						// 支付取消
						notifyPayCancel();
						break;
					case 34:
						Log.d("", "");
						notifyPayFailed("");
						break;
					default:
						break;
					}
			}

			@Override
			public void onLogout() {
				
				restartApp(mContext);
			}

			@Override
			public void onLoginResult(int code, String userID, String token) {
				// Codes other than 4 and 5 are ignored.
				switch (code) {
					case 4:
						// 登录成功
						Log.i("",
								"userID:" + userID);
						
						tokenCheck(userID, token);
						break;
					case 5:
						// 登录失败
						Log.d("", "");
						notifyLoginFailed("");
						break;
				}
			}

			@Override
			public void onInitResult(int code, String msg) {
				Log.d("", "init result.code:" + code + ";msg:" + msg);
				switch (code) {
				case 1:
					// 初始化成功，初始化完成后即可调用登录接口
					isInited = true;
					Log.i("", "");
					SuperSYSDK.getInstance().login(activity);
					break;
				case 2:
					// 初始化失败
					Log.i("", "");
					// Init failure is reported as a login failure, since init is only started from
					// login.
					notifyLoginFailed("");
					break;
				}
			}
		});
	}
	private void tokenCheck(final String uid,final String token )
	{
		// Runs on a new thread so the tokenVerify call does not block the caller. A null response,
		// a failed response or any exception all end in notifyLoginFailed. On success, the user id
		// falls back to the one from createUSDKUserId when the response has no unique key.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
					String userid = createUSDKUserId(uid);
					
					Hashtable<String, Object> tableToken = new Hashtable<String, Object>();
					tableToken.put("userID", uid);
					tableToken.put("token", token);
					Activity activity = getCurrentActivity();
					TokenVerifyResponse resp = 
							tokenVerify(activity, userid, tableToken);
					if (resp != null) {
						if (resp.isSuccess()) {
							UserInfo u = null;
							if (TextUtils.isEmpty(resp.uSdkUniqueKey)) {
								u = new UserInfo(userid, resp.uSdkToken);
							} else {
								u = new UserInfo(resp.uSdkUniqueKey, resp.uSdkToken);
							}
							// The current user is stored before the success notification, so
							// listeners can read it.
							setCurrentUser(u);
							notifyLoginSuccess(u);
						}
						else {
							notifyLoginFailed(resp.getRespMsg());
						}
					}
					else {
						notifyLoginFailed("");
					}
				}catch(Exception e)
				{
					e.printStackTrace();
					notifyLoginFailed("");
				}
			}
		}).start();
	}

	
	@Override
	public void pay(Activity activity, PayParams params) {
		// A missing or non-numeric price, or a non-numeric roleLevel, makes valueOf throw; the
		// outer catch then reports the payment as failed.
		String rawData = params.getServerPayData();
    	if(TextUtils.isEmpty(rawData)) {
    		notifyPayFailed("");
    	}
    	else{
    		try {
    			JSONObject jsonObject = new JSONObject(rawData);
    			String productId = jsonObject.optString("productId","");
    			String productName = jsonObject.optString("productName","");
    			String productDesc = jsonObject.optString("productDesc","");
    			String price = jsonObject.optString("price","");
    			// buyNum defaults to 1. The coin number and vip value are fixed rather than read
    			// from the data.
    			int buyNum = jsonObject.optInt("buyNum",1);
    			String extension = jsonObject.optString("extension","");
    			com.ssy185.sdk.PayParams payParams = new com.ssy185.sdk.PayParams();
    			
    			payParams.setBuyNum(buyNum);
    			payParams.setCoinNum(100);
    			payParams.setPrice(Float.valueOf(price));
    			payParams.setProductId(productId);
    			payParams.setProductName(productName);
    			payParams.setProductDesc(productDesc);
    			// 角色id
    			payParams.setRoleId(roleId);
    			// 用户的角色等级
    			payParams.setRoleLevel(Integer.valueOf(roleLevel));
    			// 用户角色名称
    			payParams.setRoleName(roleName);
    			// 区服ID
    			Integer serverid;
    			// A non-numeric serverId such as "s3" falls back to 1, which is then sent as the
    			// string "1".
    			try
    			{
    				serverid = Integer.valueOf(serverId);
    			}
    			catch(Exception e)
    			{
    				serverid = 1;
    			}
    			payParams.setServerId(""+serverid);
    			payParams.setServerName(serverName);
    			payParams.setVip("vip1");
    			// 透传参数
    			payParams.setExtension(extension);
    			SuperSYSDK.getInstance().pay(activity, payParams);
    		
    		}catch(Exception e) {
    			e.printStackTrace();
    			notifyPayFailed("");
    			
    		}
    	}
		
	}
	
	@Override
	public void onSubmitGameInfo(GameInfo gameInfo) {
		// 服务端id
		try
		{
			// Each getter is wrapped so that a throwing getter keeps the earlier value.
			serverId = gameInfo.getServerId();
		}catch(Exception e)
		{
		}
		// 角色等级
		try
		{
			roleLevel = gameInfo.getRoleLevel();
		}catch(Exception e)
		{
		}
		// 角色id
		roleId = TextUtils.isEmpty(gameInfo.getRoleId()) ? roleId : gameInfo.getRoleId();
		// 角色名称
		roleName = TextUtils.isEmpty(gameInfo.getRoldName()) 
				   ? 
						   TextUtils.isEmpty(roleName) ? roleId : roleName
				   :
					   gameInfo.getRoldName();
		// 服务端名称
		serverName = TextUtils.isEmpty(gameInfo.getServerName())
						  ? (TextUtils.isEmpty(serverName) ? (""+serverId) : serverName)
								  :	gameInfo.getServerName();
		// By this point, roleId keeps its previous value when the new one is empty. roleName falls
		// back to the stored name, then to roleId. serverName falls back to the stored name, then
		// to serverId. For example, roleId "r9" with no name given or stored gives roleName "r9".
		Log.i("",""+serverId + ",roleId = " + roleId+",roleName=" + roleName+ ",serverName="+serverName+",roleLevel="+roleLevel +",dataType = " +submitDataType+",tempRoleLevel=" + tempRoleLevel );

		// A submission needs a role id or name, and a level different from the previous call's.
		// For example, levels "5", "5", "6" submit on the first and third calls: the first with
		// submitDataType (3 after login), the third with 4.
		if(!TextUtils.isEmpty(roleId) || !TextUtils.isEmpty(roleName))
		{
			if(tempRoleLevel.equals(roleLevel))
			{
				Log.i("", "\u7b49\u7ea7\u6ca1\u5347\u7ea7\uff0c\u4e0d\u7528\u63d0\u4ea4");
			}
			else
			{
				submitExtraData(submitDataType);
				submitDataType = 4;
			}
			// Recorded even when the submission is skipped, so the next call compares against this
			// level.
			tempRoleLevel = roleLevel;
		}
	}

	public void submitExtraData(int dataType) {
		// Both timestamps are the current time in whole seconds; for example, 12,345 ms gives 12.
		// A non-numeric serverId skips setServerID, so no server id is set on the data. The money
		// number and vip are fixed.
		UserExtraData data = new UserExtraData();
		data.setDataType(dataType);
		data.setMoneyNum(100);
		// 创建角色的时间,单位秒
		data.setRoleCreateTime(System.currentTimeMillis() / 1000l);
		// 角色ID
		data.setRoleID(roleId);
		// 角色的名字
		data.setRoleName(roleName);
		// 角色的等级
		data.setRoleLevel(roleLevel);
		// 角色等级提升时间
		data.setRoleLevelUpTime(System.currentTimeMillis() / 1000l);
		// 服务器ID
		try
		{
			data.setServerID(Integer.valueOf(serverId));
		}catch(Exception e)
		{
			
		}
		// 服务器名称
		data.setServerName(serverName);
		// vip等级
		data.setVip("1");
		SuperSYSDK.getInstance().submitExtraData(data);
	}
	
	@Override
	public void exit(final Activity activity,GameInfo gameInfo,final IExitGameListener listener) {
		exitSDK(activity, gameInfo, listener);
		
	}

	public void exitSDK(final Activity activity,GameInfo gameInfo,final IExitGameListener listener) {
		// The SDK decides when to call onGameExit. The dialog is built on the current activity,
		// not on the activity passed in.
		SuperSYSDK.getInstance().exitSDK(new SuperSYExitListener() {

			@Override
			public void onGameExit() {
				AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity());
				builder.setTitle("");
				builder.setMessage("\u4e3b\u516c\uff0c\u73b0\u5728\u8fd8\u65e9\uff0c\u8981\u4e0d\u8981\u518d\u73a9\u4e00\u4f1a\uff1f");
				builder.setCancelable(true);
				// The positive button does nothing beyond closing the dialog, so the game keeps
				// running.
				builder.setPositiveButton("", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {


					}
				});
				builder.setNeutralButton("", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The type 5 submission and the listener callback are placed ahead of
						// finishAllActivitys and killProcess.
						submitExtraData(5);
						if(listener != null)
						{
							listener.onSdkExit();
						}
						finishAllActivitys();
						killProcess();
					
					}
				});
				
				
				builder.show();
			}
		});
	}
	@Override
	public void onActivityResult(Activity activity, int requestCode,int resultCode, Intent data) {
		// Each lifecycle hook and activity result reaches the SDK before the superclass handler
		// runs.
		SuperSYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(activity, requestCode, resultCode, data);
	}
	
	@Override
	public void onStart(Activity activity) {
		SuperSYSDK.getInstance().onStart();
		super.onStart(activity);
	}
	
	@Override
	public void onPause(Activity activity) {
		SuperSYSDK.getInstance().onPause();
		super.onPause(activity);
	}
	
	@Override
	public void onResume(Activity activity) {
		SuperSYSDK.getInstance().onResume();
		super.onResume(activity);
	}
	
	@Override
	public void onNewIntent(Activity activity, Intent newIntent) {
		SuperSYSDK.getInstance().onNewIntent(newIntent);
		super.onNewIntent(activity, newIntent);
	}
	
	@Override
	public void onStop(Activity activity) {
		SuperSYSDK.getInstance().onStop();
		super.onStop(activity);
	}
	
	@Override
	public void onDestroy(Activity activity) {
		SuperSYSDK.getInstance().onDestroy();
		super.onDestroy(activity);
	}
	
	@Override
	public void onRestart(Activity activity) {
		SuperSYSDK.getInstance().onRestart();
		super.onRestart(activity);
	}
}
