/*
 * Carries one parsed server answer: flag, code, message, the typed data and an exception.
 * LoginActivity and CePingActivity show getMsg() on both success and error, so msg is the text the
 * user reads.
 */
package com.rennevan.applib.http;

/** One parsed answer of the server: flag "1" is success, msg the server's message. */
public class Result<T> {

	private String flag;
	private String code;
	private String msg;
	private T data;
	private Exception exception;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}
}
