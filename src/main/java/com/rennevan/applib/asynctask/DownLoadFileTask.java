/*
 * Downloads one URL to a local file on an AsyncTask and reports preparation, progress, success,
 * error or cancellation through DownLoadListener. The setters fill in the URL, folder, name,
 * suffix and timeout, and start reads them. start cancels a running task and then builds and runs
 * a new one. Bytes go to a temporary file, which is renamed to the final path on success and
 * deleted on failure or cancellation. The background step writes the shared errorCode field, and
 * onPostExecute reads it.
 */
package com.rennevan.applib.asynctask;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.rennevan.applib.common.Common;
import com.rennevan.applib.config.FileConfig;
import com.rennevan.applib.config.HttpConfig;
import com.rennevan.applib.log.LogUtil;
import com.rennevan.applib.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * @name   DownLoadFileTask
 * @describe 文件下载
 */
public class DownLoadFileTask {
	
	private static final String TAG = "DownLoadFileTask";
	
	/**
	 * These codes are what onError receives. errorCode is reset to -1 before each run.
	 */
	public static final int ERROR_TIMEOUT = 0;
	public static final int ERROR_FILENOTFOUND = 1;
	public static final int ERROR_IO = 2;
	
	private DownLoadListener mDownLoadListener;
	private AsyncTask<String, Integer, Boolean> mTask;
	
	private int errorCode;
	
	private String downloadUrl;
	
	/** The folder set by setFilePath; filepath is this folder plus the file name once started. */
	private String filedir;
	private String filepath;
	private String filename;
	private String filesuffix = "";
	
	private int timeout = HttpConfig.TIMEOUT_DOWNLOAD;
	
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	/**
	 * Stays true after a task finishes normally, because mTask is kept and only cancel marks it
	 * cancelled.
	 */
	public boolean isRunning(){
		return mTask != null && !mTask.isCancelled();
	}
	
	public void setFileSuffix(String filesuffix) {
		this.filesuffix = filesuffix;
	}
	
	public void setFileName(String filename) {
		this.filename = filename;
	}
	
	public void setFilePath(String filepath) {
		this.filedir = filepath;
	}
	
	/**
	 * Only meaningful after the task has started, since the background step sets filepath to the
	 * folder plus the file name. Example: "/dl/" + "a" + ".apk" gives "/dl/a.apk".
	 */
	public String getDownloadFilePath(){
		return filepath + filesuffix;
	}
	
	public void setDownLoadListener(DownLoadListener listener){
		mDownLoadListener = listener;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	
	public void cancel(){
		if(mTask != null){
			// cancel(true) may interrupt the background thread, and AsyncTask then calls
			// onCancelled instead of onPostExecute.
			mTask.cancel(true);
		}
	}
	
	public void start(){
		if(isRunning()){
			cancel();
		}
		// An AsyncTask instance can run only once, so each start builds a new one.
		mTask = new AsyncTask<String, Integer, Boolean>() {
	
			@Override
			protected Boolean doInBackground(String... params) {
				HttpURLConnection connection = null;
				InputStream in = null;
				FileOutputStream out = null;
				// The generated name is stored in the field, so later starts on this object reuse
				// it instead of making a new one.
				if(TextUtils.isEmpty(filename)){
					filename = "" + System.currentTimeMillis();
				}
				if(TextUtils.isEmpty(filedir)){
					filedir = FileUtil.getDataRootDir() + File.separator + FileConfig.FILE_DOWNLOAD_DIR;
				}
				FileUtil.createDir(filedir);
				// The folder and name are joined directly, so the folder must end with a
				// separator: "/dl/" and "a" give "/dl/a".
				filepath = filedir + filename;
				
				// Download into a temporary file that is renamed on success
				File file = new File(filepath + FileConfig.SUFFIX_TEMP);
				// A leftover temporary file from an earlier attempt is removed before writing.
				if(file.exists()){
					file.delete();
				}
				try {
					file.createNewFile();
					out = new FileOutputStream(file);
					// A malformed URL string throws MalformedURLException, an IOException, which
					// ends as ERROR_IO.
					URL url = new URL(params[0]);
					connection = (HttpURLConnection) url.openConnection();
					connection = Common.setHttpURLConnection(connection, timeout);
					int t_length = 0;
					in = connection.getInputStream();
					// HttpURLConnection gives -1 here when the server sends no length, and that
					// value goes to getPercent unchanged.
					int sum_length = connection.getContentLength();
					byte[] buffer = new byte[1024];
					int length;
					while((length = in.read(buffer)) != -1){
						t_length += length;
						// After cancel, the remaining bytes are still read but no longer written
						// or reported. Each task checks its own state, not the newest task's.
						if(!isCancelled()){
							out.write(buffer, 0, length);
							publishProgress(Common.getPercent(t_length, sum_length));
						}
					}
					if(!isCancelled()){
						out.flush();
					}
					// A cancelled task still returns true here, but AsyncTask then runs
					// onCancelled, not onPostExecute, so no rename happens.
					return true;
				} catch (SocketTimeoutException e) {
					LogUtil.log(TAG + "-doInBackground-SocketTimeoutException-e>" + e.getMessage());
					errorCode = ERROR_TIMEOUT;
					return false;
				} catch (FileNotFoundException e) {
					LogUtil.log(TAG + "-doInBackground-FileNotFoundException-e>" + e.getMessage());
					errorCode = ERROR_FILENOTFOUND;
					return false;
				} catch (IOException e) {
					LogUtil.log(TAG + "-doInBackground-IOException-e>" + e.getMessage());
					errorCode = ERROR_IO;
					return false;
				} finally {
					try {
						if (in != null) {
							in.close();
						}
						if(out != null){
							out.close();
						}
						if(connection != null){
							connection.disconnect();
						}
					} catch (IOException e) {
						LogUtil.log(TAG + "-doInBackground-IOException-e>" + e.getMessage());
						errorCode = ERROR_IO;
						// A return inside finally overrides the earlier return true, so a failed
						// close turns a completed download into an ERROR_IO failure.
						return false;
					}
				}
			}
	
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Runs on the UI thread before doInBackground, so each run starts with no error
				// code.
				errorCode = -1;
				if(mDownLoadListener != null){
					mDownLoadListener.onPrepare();
				}
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if(result){
					// Moves the temporary file to the folder plus name plus suffix, the path
					// getDownloadFilePath returns.
					FileUtil.renameFileName(filepath + FileConfig.SUFFIX_TEMP, getDownloadFilePath());
					if(mDownLoadListener != null){
						mDownLoadListener.onFinished();
					}
				}else{
					FileUtil.deleteFile(filepath + FileConfig.SUFFIX_TEMP);
					if(mDownLoadListener != null){
						mDownLoadListener.onError(errorCode);
					}
				}
			}
			
			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				if(mDownLoadListener != null){
					mDownLoadListener.onUpdate(values[0]);
				}
			}
			
			@Override
			protected void onCancelled() {
				super.onCancelled();
				FileUtil.deleteFile(filepath + FileConfig.SUFFIX_TEMP);
				if(mDownLoadListener != null){
					mDownLoadListener.onCancel();
				}
			}
			
		};
		// The URL is passed as params[0] and read only by the background step.
		mTask.execute(downloadUrl);
	}
	
	public interface DownLoadListener{
		void onPrepare();
		void onUpdate(int num);
		void onFinished();
		void onError(int errorCode);
		void onCancel();
	}
}
