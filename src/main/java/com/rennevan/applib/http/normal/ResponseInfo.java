/*
 * Carries one request's outcome between the client and its callers: a status code, the body text,
 * and the server's Last-Modified value for later If-Modified-Since requests. It is Parcelable so
 * it can cross Android component boundaries. writeToParcel and CREATOR handle the three fields in
 * the same order (status, content, lastmodifiedTime), and that order must stay matched.
 */
package com.rennevan.applib.http.normal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 封装HTTP server响应返回的数据信息
 * 
 * 
 */
public class ResponseInfo implements Parcelable {

	/**
	 * The status starts as STATUS_ERROR, so any path that never calls setStatus reports an error.
	 */
	public static final int STATUS_ERROR = 0;
	public static final int STATUS_OK = 1;
	public static final int STATUS_NOFIND = -1;
	public static final int STATUS_NONET = -2;

	/**
	 * 请求响应状态
	 */
	private int status = STATUS_ERROR;

	/**
	 * 请求响应数据内容
	 */
	private String content = null;

	/**
	 * 文件最后修改时间
	 */
	private String lastmodifiedTime = null;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLastmodifiedTime() {
		return lastmodifiedTime;
	}

	public void setLastmodifiedTime(String lastmodifiedTime) {
		this.lastmodifiedTime = lastmodifiedTime;
	}

	
	/**
	 * Reads the fields back in the exact order writeToParcel wrote them; reordering either side
	 * would mix up content and lastmodifiedTime.
	 */
	public static final Parcelable.Creator<ResponseInfo> CREATOR = new Parcelable.Creator<ResponseInfo>() {
		@Override
		public ResponseInfo createFromParcel(Parcel source) {
			ResponseInfo info = new ResponseInfo();
			info.setStatus(source.readInt());
			info.setContent(source.readString());
			info.setLastmodifiedTime(source.readString());
			return info;
		}

		@Override
		public ResponseInfo[] newArray(int size) {
			return new ResponseInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null strings are written as null and read back as null, so an absent body or
		// Last-Modified value survives the round trip.
		dest.writeInt(status);
		dest.writeString(content);
		dest.writeString(lastmodifiedTime);
	}
}
