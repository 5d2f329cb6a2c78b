/*
 * Sends HTTP requests asynchronously through one shared OkHttpClient and hands the outcome back on
 * the main thread. post, put and delete go through run, which form-encodes the map into a body,
 * while get appends the map to the URL. Both reuse one Request.Builder, so headers set by
 * addHeadToken ride on every later request. Each request gets an OkHttpCallBack that turns the
 * response into a Message, and its MyHandler checks that the text parses as JSON before calling
 * onSuccess or onFail.
 */
package com.beltatia.business.HttpView;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.beltatia.business.Tools.Log;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtil {
	private static String TAG = "OkHttpUtil";
	private static OkHttpClient client;
	// Shared by every request: only touched in the synchronized methods below.
	private static Request.Builder requestBuilder = new Request.Builder();

	static {
		OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		clientBuilder.readTimeout(30, TimeUnit.SECONDS);// 读取超时
		clientBuilder.connectTimeout(30, TimeUnit.SECONDS);// 连接超时
		clientBuilder.writeTimeout(60, TimeUnit.SECONDS);// 写入超时
		client = clientBuilder.build();
	}

	//接口调用返回
	public interface OnNetWorkSuccess {
		/**
		 * Both methods are called on the main thread. onFail receives either the raw error body or
		 * the codes 000 and 401 set in OkHttpCallBack.
		 */
		void onSuccess(String data);

		void onFail(String data);
	}

	/**
	 * POST method
	 *
	 * @param url request Network path
	 * @param map request parameter
	 */
	public static void post(String url, Map map, OnNetWorkSuccess netWorkSuccess) {
		run("POST", url, map, netWorkSuccess);
	}

	/**
	 * PUT method
	 *
	 * @param url request Network path
	 * @param map request parameter
	 */
	public static void put(String url, Map map, OnNetWorkSuccess netWorkSuccess) {
		run("PUT", url, map, netWorkSuccess);
	}

	/**
	 * DELETE method
	 *
	 * @param url request Network path
	 * @param map request parameter
	 */
	public static void delete(String url, Map map, OnNetWorkSuccess netWorkSuccess) {
		run("DELETE", url, map, netWorkSuccess);
	}

	/**
	 * The static synchronized lock serialises all builder changes; url and method are overwritten
	 * on each call, while headers persist. The map must be non-null and hold no null key or value,
	 * since each is converted with toString; an empty map still sends an empty form body.
	 */
	public static synchronized void run(String method, String url, Map map, OnNetWorkSuccess netWorkSuccess) {
		FormBody.Builder formbodyBuilder = new FormBody.Builder();
		Iterator iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			formbodyBuilder.add(entry.getKey().toString(), entry.getValue().toString());
		}
		RequestBody formBody = formbodyBuilder.build();
		requestBuilder.url(url);
		requestBuilder.method(method, formBody);
		final Request request = requestBuilder.build();

		Call mcall = client.newCall(request);
		// Queued rather than executed, so this returns at once and the callback later runs on an
		// OkHttp worker thread.
		mcall.enqueue(new OkHttpCallBack(netWorkSuccess));
		Log.i(TAG, request.toString());
		Log.i(TAG, "params--"+map.toString());
	}

	/**
	 * GET method
	 *
	 * @param url request Network path
	 * @param map request parameter
	 */
	public static synchronized <T> void get(String url, Map map, OnNetWorkSuccess netWorkSuccess) {
		// Keys are added as given and values go through Uri.encode, in the map's iteration order;
		// for example, page=1 then q=a b turns url into url?page=1&q=a%20b. An entry with an empty
		// key appends its value raw and unencoded.
		Iterator iter = map.entrySet().iterator();
		boolean isFirst = true;
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			if (isFirst) {
				if (TextUtils.isEmpty(entry.getKey().toString())) {
					url = url + "?" + entry.getValue().toString();
				} else {
					url = url + "?" + entry.getKey().toString() + "=" + Uri.encode(entry.getValue().toString());
				}
			} else {
				if (TextUtils.isEmpty(entry.getKey().toString())) {
					url = url + "&" + entry.getValue().toString();
				} else {
					url = url + "&" + entry.getKey().toString() + "=" + Uri.encode(entry.getValue().toString());
				}
			}
			isFirst = false;
		}

		requestBuilder.url(url);
		// The null body is required because OkHttp rejects a body on GET; it also replaces the
		// form body left on the shared builder by the previous run call.
		requestBuilder.method("GET",null);
		final Request request = requestBuilder.build();

		Call mcall = client.newCall(request);
		mcall.enqueue(new OkHttpCallBack(netWorkSuccess));
		Log.i(TAG, request.toString());
		Log.i(TAG, "param--"+map.toString());
	}

	/**
	 * add AuthorizationToken
	 *
	 * @param token
	 * @param platform
	 */
	public static synchronized void addHeadToken(String token, String platform) {
		// Removing first matters because addHeader appends, so repeated calls would otherwise
		// stack several Authorization headers; header() already replaces platform.
		removeHeadToken();
		requestBuilder.addHeader("Authorization", token);
		requestBuilder.header("platform", platform);
	}

	/**
	 * remove Authorization Token
	 */
	public static synchronized void removeHeadToken() {
		// Only Authorization is removed, so the platform header stays on later requests.
		requestBuilder.removeHeader("Authorization");
	}

	static class OkHttpCallBack implements okhttp3.Callback {
		OnNetWorkSuccess netWorkSuccess;
		MyHandler myHandler;

		public OkHttpCallBack(OnNetWorkSuccess netWorkSuccess) {
			super();
			this.netWorkSuccess = netWorkSuccess;
			// Each request gets its own handler bound to the main looper, so the listener runs on
			// the UI thread even though this callback runs on a worker thread.
			myHandler = new MyHandler(netWorkSuccess);
		}

		@Override
		public void onFailure(Call call, IOException e) {
			e.printStackTrace();
			Log.e(TAG, "fail--网络超时");
			Message msg = Message.obtain();
			msg.obj = "000";
			msg.what = CALLBACK_FAILED;
			myHandler.sendMessage(msg);
		}

		@Override
		public void onResponse(Call call, Response response) throws IOException {
			// The body is read once, before the status check, so error bodies can be passed on. A
			// 500 response is logged and reported as 000 instead of its body.
			String str = response.body().string();
			if (response.isSuccessful()) {
				Log.i(TAG, "successful--" + str);
				Message msg = Message.obtain();
				msg.obj = str;
				msg.what = CALLBACK_SUCCESSFUL;
				myHandler.sendMessage(msg);
			} else if(response.code() == 401){
				Log.e(TAG, "fail--登陆过期--" + str);
				Message msg = Message.obtain();
				msg.obj = "401";
				msg.what = CALLBACK_FAILED;
				myHandler.sendMessage(msg);
			}else if (response.code() == 500){
				Log.e(TAG, "fail--服务器返回 error:500");
				Message msg = Message.obtain();
				msg.obj = "000";
				msg.what = CALLBACK_FAILED;
				myHandler.sendMessage(msg);
			}else{
				Log.e(TAG, "fail--" + str);
				Message msg = Message.obtain();
				msg.obj = str;
				msg.what = CALLBACK_FAILED;
				myHandler.sendMessage(msg);
			}
		}
	}

	private static class MyHandler extends Handler {

		OnNetWorkSuccess onNetWorkSuccess;

		public MyHandler(OnNetWorkSuccess onNetWorkSuccess) {
			super(Looper.getMainLooper());
			this.onNetWorkSuccess = onNetWorkSuccess;
		}

		@Override
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;
			JsonParser jsonParser = new JsonParser();
			try {
				// Only validates: the parsed tree is discarded and the original string is passed
				// on.
				jsonParser.parse(str);
			} catch (Exception e) {
				Log.e(TAG, "handleMessage: 返回值不是json格式");
				onNetWorkSuccess.onFail("000");
				return;
			}
			switch (msg.what) {
				case CALLBACK_SUCCESSFUL:
					onNetWorkSuccess.onSuccess(str);
					break;
				case CALLBACK_FAILED:
					onNetWorkSuccess.onFail(str);
					break;
			}
		}
	}
	private static final int CALLBACK_SUCCESSFUL = 0;
	private static final int CALLBACK_FAILED = 1;

}
