/*
 * Posts one local file to a URL as a multipart/form-data request on an AsyncTask and reports the
 * outcome to an UploadFileListener on the main thread. Callers set the URL, file path, optional
 * timeout and listener, then call start, which stops any earlier task and runs a new one. The
 * background step writes the part header, streams the file in 1024-byte chunks while publishing
 * progress, writes the closing boundary, then reads the whole response as text. It leaves its
 * outcome in errorCode and returnValue, which onPostExecute reads to choose between onFinished and
 * onError.
 */
package com.rennevan.applib.asynctask;

import android.os.AsyncTask;

import com.rennevan.applib.common.Common;
import com.rennevan.applib.config.HttpConfig;
import com.rennevan.applib.log.LogUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.UUID;

public class UploadFileTask {

	private final static String TAG = "UploadFileTask";
 
	/**
	 * Holds only the newest task started; cancel and isRunning act on it alone.
	 */
	private AsyncTask<String, Integer, Boolean> mTask;

	public static final int ERROR_TIMEOUT = 0;
	public static final int ERROR_FILENOTFOUND = 1;
	public static final int ERROR_IO = 2;

	/**
	 * Written on the background thread and read in onPostExecute, which AsyncTask runs after
	 * doInBackground returns.
	 */
	private int errorCode;
	private String returnValue;
	
	/**
	 * Milliseconds, used for both the connect and the read timeout; it is read when the background
	 * step runs, so set it before start.
	 */
	private int timeout = HttpConfig.TIMEOUT_UPLOADFILE;
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	private String uploadUrl;

	public String getUploadUrl() {
		return uploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	private String filepath;
	
	public void setFilePath(String filepath) {
		this.filepath = filepath;
	}

	public interface UploadFileListener{
		void onPrepare();
		void onUpdate(int progress);
		void onError(int errorCode);
		void onFinished(String returnValue);
		void onCancel();
	}
	
	private UploadFileListener mUploadFileListener;
	public void setUploadFileListener(UploadFileListener uploadFileListener){
		this.mUploadFileListener = uploadFileListener;
	}

	/**
	 * Checks only the cancelled flag of the newest task started.
	 */
	public boolean isRunning() {
		return mTask != null && !mTask.isCancelled();
	}

	public void cancel() {
		if (mTask != null) {
			mTask.cancel(true);
		}
	}

	public void start() {
		// A second start stops the running upload first; the old task's onCancel arrives once its
		// background step returns.
		if (isRunning())
			cancel();
		
		mTask = new AsyncTask<String, Integer, Boolean>() {
			
			@Override
			protected Boolean doInBackground(String... params) {
	        	
	        	InputStream uploadInputStream = null;
	        	InputStream responseInputStream = null;

	    		// filepath is read here on the background thread; a missing file ends the task
	    		// with ERROR_FILENOTFOUND before any connection opens.
	    		File uploadFile = new File(filepath);

	    		if (!uploadFile.exists()) {
	    			errorCode = ERROR_FILENOTFOUND;
	    			return false;
	    		}

	    		int sumLength = (int) uploadFile.length();
	    		int sendLength = 0;

	    		DataOutputStream dos = null;

	    		HttpURLConnection conn = null;

	    		StringBuffer response = null;

	    		try {
					// params[0] is the uploadUrl passed to execute in start.
					URL url = new URL(params[0]);

					conn = (HttpURLConnection) url.openConnection();
					
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);

					conn.setRequestMethod("POST");

					conn.setReadTimeout(timeout);
					conn.setConnectTimeout(timeout);

					conn.setRequestProperty("Connection", "Keep-Alive");
					conn.setRequestProperty("Charset", "UTF-8");
					// The boundary named here must match the delimiters written into the body.
					conn.setRequestProperty("Content-Type",
							"multipart/form-data;boundary=" + BOUNDARY);

					dos = new DataOutputStream(conn.getOutputStream());

					StringBuffer sb = new StringBuffer();
					// Part header: delimiter line, disposition naming the field up_file and the
					// file's own name, content type, then a blank line before the raw bytes.
					sb.append(PREFIX);
					sb.append(BOUNDARY);
					sb.append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"up_file\";"
							+ "filename=\"");
					sb.append(uploadFile.getName());
					sb.append("\"");
					sb.append(LINE_END);
					sb.append("Content-Type: application/octet-stream; charset="
							+ "UTF-8");
					sb.append(LINE_END);
					sb.append(LINE_END);
					dos.writeBytes(sb.toString());

					uploadInputStream = new FileInputStream(uploadFile);

					byte[] bytes = new byte[1024];
					int len = 0;

					while ((len = uploadInputStream.read(bytes)) != -1) {
						sendLength += len;
						// After a cancel the loop keeps reading the file but stops writing and
						// stops publishing progress. Each task checks its own state, not the
						// newest task's.
						if (!isCancelled()) {
							dos.write(bytes, 0, len);
							// 更新进度
							publishProgress(Common.getPercent(sendLength,
									sumLength));
						}
					}

					if (!isCancelled()) {
						// CRLF ends the file data, then --BOUNDARY-- closes the multipart body.
						dos.writeBytes(LINE_END);
						dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
						dos.flush();
					}

					if (!isCancelled()) {
						// getInputStream completes the request and waits for the reply; an error
						// status or timeout here lands in the catch blocks.
						responseInputStream = conn.getInputStream();
						InputStreamReader responseReader = new InputStreamReader(responseInputStream, "UTF-8");

						int ch = 0;

						response = new StringBuffer();

						// Reads one char at a time to end of stream and keeps the whole body as
						// returnValue.
						while ((ch = responseReader.read()) != -1) {
							response.append((char) ch);
						}
						
						returnValue =response.toString();
					}

	    		} catch (SocketTimeoutException e) {
	    			// SocketTimeoutException is an IOException, so it is caught first to report
	    			// ERROR_TIMEOUT rather than ERROR_IO.
	    			LogUtil.log(TAG + "-doInBackground-SocketTimeoutException-e>"
	    					+ e.getMessage());
	    			errorCode = ERROR_TIMEOUT;
	    			return false;
	    		} catch (IOException e) {
	    			LogUtil.log(TAG + "-doInBackground-IOException-e>"
	    					+ e.getMessage());
	    			errorCode = ERROR_IO;
	    			return false;
	    		} finally {

	    			// A return in finally replaces the try block's result, so a failure while
	    			// closing reports ERROR_IO even after a full upload.
	    			try {
	    				if (uploadInputStream != null) {
	    					uploadInputStream.close();
	    				}
	    				if (dos != null) {
	    					dos.close();
	    				}
	    				if (responseInputStream != null) {
	    					responseInputStream.close();
	    				}
	    				if (conn != null) {
	    					conn.disconnect();
	    				}
	    			} catch (IOException e) {
	    				LogUtil.log(TAG + "-doInBackground-IOException-e>"
	    						+ e.getMessage());
	    				errorCode = ERROR_IO;
	    				return false;
	    			}

	    		}
				
				return true;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if(mUploadFileListener != null){
					mUploadFileListener.onPrepare();
				}
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// Only tasks not cancelled reach here; cancelled ones go to onCancelled.
				if (result) {
					if(mUploadFileListener != null){
						mUploadFileListener.onFinished(returnValue);
					}
				}else{
					if(mUploadFileListener != null){
						mUploadFileListener.onError(errorCode);
					}
				}
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				if(mUploadFileListener != null){
					mUploadFileListener.onUpdate(values[0]);
				}
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				if(mUploadFileListener != null){
					mUploadFileListener.onCancel();
				}
			}
			
			
		};
		
		// uploadUrl becomes params[0]; execute must be called on the main thread.
		mTask.execute(uploadUrl);
	}

	/**
	 * 边界标识 随机生成
	 */
	private static final String BOUNDARY = UUID.randomUUID().toString();
	/**
	 * Opens each delimiter and, repeated after BOUNDARY, closes the body; BOUNDARY is one random
	 * UUID shared by every upload in the process.
	 */
	private static final String PREFIX = "--";
	/**
	 * 换行
	 */
	private static final String LINE_END = "\r\n";
	
}
