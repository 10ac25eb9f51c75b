/*
 * Builds JSON requests for chat messages (send, mark received, mark read) and for a file-picker
 * upload token, hands them to the shared NetManager under numeric command ids, and turns the
 * matching responses back into calls on a typed handler passed in as an untyped callback.
 * canHandle and handleResponse must agree on the same four ids so each response reaches the parser
 * that casts the callback to that command's handler type. Separately, upload turns a Uri or a path
 * into a stream and a length. It then posts the bytes over HTTP on a new thread and reports
 * progress and the outcome on the main looper.
 */
package com.netease.ntunisdk.ingamechat.biz;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.netease.ntunisdk.ingamechat.handlers.GetFPTokenHandler;
import com.netease.ntunisdk.ingamechat.handlers.MessageHandler;
import com.netease.ntunisdk.ingamechat.handlers.ReadMessageHandler;
import com.netease.ntunisdk.ingamechat.handlers.ReceivedMessageHandler;
import com.netease.ntunisdk.ingamechat.handlers.UploadHandler;
import com.netease.ntunisdk.ingamechat.log.L;
import com.netease.ntunisdk.ingamechat.net.NetManager;
import com.netease.ntunisdk.ingamechat.net.RpcId;
import com.netease.ntunisdk.ingamechat.net.lobby.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class MessageBiz extends BaseBiz {
	
	private static final String TAG = "msg";
	
	/**
	 * Command ids are shared by the request methods, canHandle and handleResponse, so changing one
	 * means keeping all three in step.
	 */
	private static final int CMD_SENDMESSAGE = 55;

	private static final int CMD_READMESSAGE = 57;

	private static final int CMD_RECVMESSAGE = 117;
	
	private static final int CMD_GETFILEPICKERTOKEN = 137;;
	
	
	public MessageBiz(NetManager manager) {
		super(manager);
	}
	
	/**
	 * Packs every argument into one JSON object. If a put throws, the error is only logged and the
	 * request line is never reached, so nothing is sent.
	 */
	public void sendMessage(String channelId, String message, int messageType, String push_title, String push_content, boolean disable_push, String push_ext, RpcId rpcId) {
		try {
			JSONObject msgObj = new JSONObject();
			msgObj.put("channelId", channelId);
			msgObj.put("message", message);
			msgObj.put("messageType", messageType);
			msgObj.put("push_title", push_title);
			msgObj.put("push_content", push_content);
			msgObj.put("disable_push", disable_push);
			msgObj.put("push_ext", push_ext);
			L.d(TAG, "[sendMessage] send :\n" + msgObj.toString());
			mNetManager.request(CMD_SENDMESSAGE, msgObj, rpcId);
		} catch (Exception e) {
			L.e(TAG, "[sendMessage] :: " + e.getMessage());
		}
	}
	
	/**
	 * Same request shape as readMessage under a different command id; aid, channelId and ts go out
	 * unchanged.
	 */
	public void recvMessage(String aid, String channelId, long ts, RpcId rpcId) {
		try {
			JSONObject msgObj = new JSONObject();
			msgObj.put("aid", aid);
			msgObj.put("channelId", channelId);
			msgObj.put("ts", ts);
			mNetManager.request(CMD_RECVMESSAGE, msgObj, rpcId);
		} catch (Exception e) {
			L.e(TAG, "[recvMessage] :: " + e.getMessage());
		}
	}
	
	public void readMessage(String aid, String channelId, long ts, RpcId rpcId) {
		try {
			JSONObject msgObj = new JSONObject();
			msgObj.put("aid", aid);
			msgObj.put("channelId", channelId);
			msgObj.put("ts", ts);
			mNetManager.request(CMD_READMESSAGE, msgObj, rpcId);
		} catch (Exception e) {
			L.e(TAG, "[readMessage] :: " + e.getMessage());
		}
	}
	
	/**
	 * Asks for the token and upload URL that the HTTP upload below later needs, keyed by aid,
	 * project and mimeType.
	 */
	public void getFilePickerToken(String aid, String project, String mimeType, RpcId rpcId) {
		try {
			JSONObject msgObj = new JSONObject();
			msgObj.put("aid", aid);
			msgObj.put("project", project);
			msgObj.put("mimeType", mimeType);
			mNetManager.request(CMD_GETFILEPICKERTOKEN, msgObj, rpcId);
		} catch (Exception e) {
			L.e(TAG, "[getFilePickerToken] :: " + e.getMessage());
		}
	}

	/**
	 * Accepts exactly the four ids that handleResponse routes; any other id is left for other
	 * handlers.
	 */
	@Override
	public boolean canHandle(int cmd) {
		return cmd == CMD_SENDMESSAGE || cmd == CMD_RECVMESSAGE || cmd == CMD_READMESSAGE || cmd == CMD_GETFILEPICKERTOKEN;
	}
	
	/**
	 * messageId stays null and done stays false unless errorcode is 0. The handler is still called
	 * once in every case with the server's code and message.
	 */
	private void sendMessageResponse(final Response response, Object cb) {
		MessageHandler cb2 = (MessageHandler)cb;
		int errorcode = response.getErrorcode();
		String messageId = null;
		boolean done = false;
		if (errorcode == 0) {
			JSONObject payload = response.getPayloadJson();
			L.d(TAG, "[sendMessage] recv :\n" + payload.toString());
			messageId = payload.optString("messageId");
			done = payload.optBoolean("done");
		}
		cb2.onResult(done, messageId, errorcode, response.getErrormsg());
	}
	
	private void recvMessageResponse(final Response response, Object cb) {
		ReceivedMessageHandler cb2 = (ReceivedMessageHandler)cb;
		cb2.onResult(response.getErrorcode(), response.getErrormsg());
	}
	
	private void readMessageResponse(final Response response, Object cb) {
		ReadMessageHandler cb2 = (ReadMessageHandler)cb;
		cb2.onResult(response.getErrorcode(), response.getErrormsg());
	}
	
	/**
	 * The payload is read whatever the errorcode. optString turns a missing token or uploadUrl
	 * into an empty string rather than null.
	 */
	private void getFilePickerTokenResponse(final Response response, Object cb) {
		GetFPTokenHandler cb2 = (GetFPTokenHandler)cb;
		JSONObject payload = response.getPayloadJson();
		cb2.onResult(payload.optString("token"), payload.optString("uploadUrl"), response.getErrorcode(), response.getErrormsg());
	}

	/**
	 * Each branch casts cb to the handler type of its command, so the callback registered with a
	 * request must match that command. Unknown ids do nothing.
	 */
	@Override
	public void handleResponse(int cmd, Response response, Object cb) {
		switch (cmd) {
		case CMD_SENDMESSAGE:
			sendMessageResponse(response, cb);
			break;
		case CMD_RECVMESSAGE:
			recvMessageResponse(response, cb);
			break;
		case CMD_READMESSAGE:
			readMessageResponse(response, cb);
			break;
		case CMD_GETFILEPICKERTOKEN:
			getFilePickerTokenResponse(response, cb);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The content Uri is resolved to a filesystem path through the MediaStore DATA column only to
	 * learn the file length; the bytes themselves are read from the Uri stream. It fails with -1
	 * and "file error" when no path is found, the stream cannot be opened, or the length is 0
	 * (File.length also gives 0 for a missing file).
	 */
	public void upload(Context context, String token, String uploadUrl, Uri uri, UploadHandler uploadHandler) {
		String filePath = uri2File(context, uri);
		if (TextUtils.isEmpty(filePath)) {
			uploadHandler.onFailure(-1, "file error");
			return;
		}
		File file = new File(filePath);
		InputStream inputStream = null;
		try {
			inputStream = context.getContentResolver().openInputStream(uri);
		} catch (FileNotFoundException e) {
			// 文件未找到
		}
		// Closes any stream that did open before failing, because the background upload that would
		// otherwise close it never starts.
		if (inputStream == null || file.length() == 0) {
			closeQuietly(inputStream);
			uploadHandler.onFailure(-1, "file error");
			return;
		}
		upload(uploadUrl, token, inputStream, file.length(), uploadHandler);
	}
	
	/**
	 * Wraps the path in a file Uri and opens it through the content resolver, so both overloads
	 * end in the same private upload with a stream and a length.
	 */
	public void upload(Context context, String token, String uploadUrl, String filePath, UploadHandler uploadHandler) {
		Uri uri = file2Uri(filePath);
		if (uri == null) {
			uploadHandler.onFailure(-1, "file error");
			return;
		}
		File file = new File(filePath);
		InputStream inputStream = null;
		try {
			inputStream = context.getContentResolver().openInputStream(uri);
		} catch (FileNotFoundException e) {
			// 文件未找到
		}
		if (inputStream == null || file.length() == 0) {
			closeQuietly(inputStream);
			uploadHandler.onFailure(-1, "file error");
			return;
		}
		upload(uploadUrl, token, inputStream, file.length(), uploadHandler);
	}

	/**
	 * Swallows close errors after logging them, so cleanup never replaces the failure already
	 * being reported.
	 */
	private void closeQuietly(InputStream inputStream) {
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (Exception e) {
			L.e(TAG, "[closeQuietly] :: " + e.getMessage());
		}
	}
	
	private Uri file2Uri(String filePath) {
		try {
			File file = new File(filePath);
			return Uri.fromFile(file);
		} catch (Exception e) {
			L.e(TAG, "[file2Uri] :: " + e.getMessage());
		}
		return null;
	}
	
	/**
	 * Any exception, including a null cursor, is logged and yields null, which the caller treats
	 * as "file error" through its TextUtils.isEmpty check.
	 */
	private String uri2File(Context context, Uri uri) {
		try {
			// uri to file path
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
			try {
				cursor.moveToFirst();
				return cursor.getString(cursor.getColumnIndex(proj[0]));
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			L.e(TAG, "[uri2File] :: " + e.getMessage());
		}
		return null;
	}
	
	/**
	 * Runs the transfer on a fresh thread to keep network I/O off the caller's thread. Every
	 * UploadHandler callback is posted to the main looper, so the handler always runs there.
	 */
	private void upload(final String uploadUrl, final String token, final InputStream inputStream, final long size, final UploadHandler uploadHandler) {
		new Thread() {
			@Override
			public void run() {
				Handler handler = new Handler(Looper.getMainLooper());
				InputStream is = null;
				OutputStream os = null;
				try {
					// 采用HttpURLConnection
					URL url = new URL(uploadUrl);
					HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
					urlc.setUseCaches(false);
					urlc.setDoOutput(true);
					urlc.setDoInput(true);
					urlc.setRequestMethod("POST");
					urlc.setRequestProperty("User-Agent", "com.netease.ps.filepicker/1.0.0");
					urlc.setRequestProperty("Accept", "*/*");
					urlc.setRequestProperty("Authorization", token);
					urlc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					
					os = urlc.getOutputStream();

					long uploadBytes = 0;
					byte[] buf = new byte[1024];
					int length;
					// Copies in 1 KiB chunks and posts progress after each chunk as uploaded bytes
					// over size. For size 4096 this reports 0.25, 0.5, 0.75 and 1.0.
					// finalUploadBytes is a per-chunk copy because the anonymous Runnable can
					// capture only an effectively final value.
					while ((length = inputStream.read(buf)) != -1) {
						os.write(buf, 0, length);
						uploadBytes += length;
						final long finalUploadBytes = uploadBytes;
						handler.post(new Runnable() {
							@Override
							public void run() {
								uploadHandler.onProgress(finalUploadBytes * 1.0f / size);
							}
						});
					}
					// A CRLF is written after the file bytes, so the body is two bytes longer than
					// size.
					os.write("\r\n".getBytes());
					os.flush();

					// Any status other than 200 is reported with the HTTP reason phrase and skips
					// body parsing. The finally block still closes the streams.
					final int code = urlc.getResponseCode();
					if (code != 200) {
						final String fail = urlc.getResponseMessage();
						handler.post(new Runnable() {
							@Override
							public void run() {
								uploadHandler.onFailure(code, fail);
							}
						});
						return;
					}

					StringBuilder sb = new StringBuilder();
					is = urlc.getInputStream();
					// Each chunk is decoded on its own with the platform default charset, and the
					// loop ends when read returns 0 or -1.
					while ((length = is.read(buf)) > 0) {
						sb.append(new String(buf, 0, length));
					}

					// The body must be a JSON object with a string "url". Otherwise getString or
					// the parser throws, and the catch reports onFailure(-1, message).
					final String fileUrl = new JSONObject(sb.toString()).getString("url");

					handler.post(new Runnable() {
						@Override
						public void run() {
							uploadHandler.onSuccess(fileUrl);
						}
					});
				} catch (final Exception e) {
					L.e(TAG, "[upload] :: " + e.getMessage());
					handler.post(new Runnable() {
						@Override
						public void run() {
							uploadHandler.onFailure(-1, e.getMessage());
						}
					});
				} finally {
					// Also closes the stream passed in, so once this method is called it owns that
					// stream.
					try {
						if (inputStream != null) {
							inputStream.close();
						}
						if (os != null) {
							os.close();
						}
						if (is != null) {
							is.close();
						}
					} catch (Exception e) {
						L.e(TAG, "[upload] :: " + e.getMessage());
					}
				}
			};
		}.start();
    }

}
