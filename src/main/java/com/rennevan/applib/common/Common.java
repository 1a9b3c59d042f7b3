package com.rennevan.applib.common;

import java.net.HttpURLConnection;

public class Common {

	/** Sets the timeouts of a download connection. */
	public static HttpURLConnection setHttpURLConnection(HttpURLConnection connection, int timeout) {
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		return connection;
	}

	/** done of sum in whole percent; 0 when the sum is unknown. */
	public static int getPercent(int done, int sum) {
		return sum <= 0 ? 0 : (int) (done * 100L / sum);
	}
}
