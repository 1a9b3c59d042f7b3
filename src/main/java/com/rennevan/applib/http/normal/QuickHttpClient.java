/*
 * Sends HTTP GET and form POST requests through Apache HttpClient and keeps response bodies in an
 * on-disk LRU cache keyed by the lowercased MD5 text of a URL or of a key the caller gives. GET
 * requests share one client that is created on first use and held in a static field. Each POST
 * builds its own client and shuts down that client's connection manager when done. Results come
 * back as ResponseInfo with status OK, NOFIND or ERROR; in getContentForCache the content falls
 * back to the cached copy when no fresh body was read. The cache has no effect until initCache or
 * getCache opens it, and releaseCache closes it until initCache runs again.
 */
package com.rennevan.applib.http.normal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.jakewharton.disklrucache.DiskLruCache;
import com.rennevan.applib.config.FileConfig;
import com.rennevan.applib.log.LogUtil;
import com.rennevan.applib.secure.MD5;
import com.rennevan.applib.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HeaderElementIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeaderElementIterator;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * HTTP请求客户端类，封装对网络请求的相关操作到该类中
 * 
 * 
 */
public class QuickHttpClient {
	private static final String TAG = "QuickHttpClient";

	/**
	 * Shared client for GET requests, built by getHttpClient; POST paths never store their clients
	 * here.
	 */
	private static DefaultHttpClient httpclient = null;

	/**
	 * Stays null until initCache succeeds; while it is null or closed, the save, delete and read
	 * methods return without touching disk.
	 */
	private static DiskLruCache cache = null;

	/**
	 * Compared with the retry handler's execution count, so a failed request is retried at most
	 * once.
	 */
	private static final int RETRYCOUNT = 1; // 模拟请求重试次数

	/**
	 * Both timeouts are 30 000 ms; getHttpParams narrows them to int for the connection and socket
	 * settings.
	 */
	private static final long CONNECTION_TIMEOUT = 30 * 1000; // 连接超时30秒

	private static final long SOCKET_TIMEOUT = 30 * 1000; // 等待数据超时30秒

	private static final String USERAGENT = "ANDROID"; // User-Agent

	/**
	 * Pool limits handed to the connection manager params in createHttpClient, one overall and one
	 * per route.
	 */
	private static final int MAXTOTALCONNECTIONS = 10;

	private static final int MAXPERROUTER = 20;

	/**
	 * 128 * 1024 * 1024 = 134 217 728 bytes, the most the disk cache may hold.
	 */
	private static final long HTTPCACHESIZE = 128 * 1024 * 1024;

	private static final int VERSION = 2014;

	/**
	 * Each cache entry has ENTRY_COUNT = 1 value, and the response body lives at index ENTRY_BODY
	 * = 0.
	 */
	private static final int ENTRY_BODY = 0;
	private static final int ENTRY_COUNT = 1;

	private static final String LAST_MODIFIED = "Last-Modified";
	private static final String IF_MODIFIED_SINCE = "If-Modified-Since";

	private static final boolean ISOPEN_GZIP = false;

	/**
	 * Opens the cache first if it is null or closed, so the result may still be null when opening
	 * fails.
	 */
	public static DiskLruCache getCache(Context context) {
		initCache(context);
		return cache;
	}

	/**
	 * Builds a pooled, thread-safe client with HTTP on port 80, HTTPS on 443, UTF-8 content and
	 * HTTP/1.1. The params object passed in is changed in place. If the empty keystore or the TLS
	 * factory cannot be set up, it returns a plain DefaultHttpClient, and none of these settings,
	 * the retry handler or the keep-alive rule are applied.
	 */
	public static DefaultHttpClient createHttpClient(HttpParams params) {

		SSLSocketFactory sf = null;

		try {
			// Loading with null stream and password creates an empty keystore; the certificate
			// checks come from the default TLS context in MySSLSocketFactory.
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			sf = new MySSLSocketFactory(trustStore);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}

		sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", sf, 443));

		ConnManagerParams.setTimeout(params, CONNECTION_TIMEOUT);
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(MAXPERROUTER));
		ConnManagerParams.setMaxTotalConnections(params, MAXTOTALCONNECTIONS);

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

		// A ThreadSafeClientConnManager lets the shared GET client be used from several threads at
		// once.
		DefaultHttpClient hc = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);

		hc.setHttpRequestRetryHandler(new HttpRequestRetryHandler() {
			@Override
			public boolean retryRequest(IOException e, int count, HttpContext context) {

				boolean flag = false;

				// Within the limit, timeouts and no-response errors are retried for any method.
				// Other IOExceptions are retried only when the request carries no entity, so a
				// POST is not sent twice. Example: a SocketTimeoutException on count 1 retries;
				// the same error on count 2 gives up.
				if (count <= RETRYCOUNT) {
					// 重复请求次数内的不同情况处理
					if ((e instanceof NoHttpResponseException) || (e instanceof SocketTimeoutException) || (e instanceof ConnectTimeoutException)) {
						flag = true;
						// 如果是 POST 的请求则通常认为不是 idempotent 的， 因为重复执行并不能得到相同的结果
					} else if (!(context.getAttribute(ExecutionContext.HTTP_REQUEST) instanceof HttpEntityEnclosingRequest)) {
						flag = true;
					}
				}

				return flag;
			}
		});

		// Keeps pooled connections alive for the server's Keep-Alive timeout, or 20 000 ms when
		// none is given.
		hc.setKeepAliveStrategy(new ConnectionKeepAliveStrategy() {
			public long getKeepAliveDuration(HttpResponse response, HttpContext context) {

				long rs = 20 * 1000;

				HeaderElementIterator it = new BasicHeaderElementIterator(response.headerIterator(HTTP.CONN_KEEP_ALIVE));

				while (it.hasNext()) {
					HeaderElement he = it.nextElement();
					String param = he.getName();
					String value = he.getValue();

					// "Keep-Alive: timeout=5" gives 5 * 1000 = 5000 ms. A non-numeric value is
					// ignored and the default stays, and if several timeout elements appear the
					// last one wins.
					if (value != null && param.equalsIgnoreCase("timeout")) {
						try {
							rs = Long.parseLong(value) * 1000;
						} catch (NumberFormatException e) {
						}
					}
				}

				return rs;
			}
		});

		hc.setParams(params);
		return hc;
	}

	/**
	 * Lazy initialisation; synchronised so that two threads calling this at the same time share
	 * one client.
	 */
	public static synchronized DefaultHttpClient getHttpClient() {
		if (httpclient == null) {
			httpclient = createHttpClient(getHttpParams());
		}
		return httpclient;
	}

	/**
	 * Creates the TLS sockets from its own SSLContext, set up with the platform's default key and
	 * trust managers, rather than from the base factory's keystore.
	 */
	private static class MySSLSocketFactory extends SSLSocketFactory {
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			// 使用系统默认的证书信任管理
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
			// Layers TLS over an existing socket, then runs the browser-compatible hostname check
			// set in createHttpClient; a mismatch throws and the socket is not returned.
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}

	/**
	 * Builds a new params object on each call, so the shared client and each POST client get
	 * separate copies.
	 */
	private static HttpParams getHttpParams() {
		HttpParams params = new BasicHttpParams();
		// 设置等待数据超时30秒
		HttpConnectionParams.setSoTimeout(params, (int) SOCKET_TIMEOUT);
		// 设置连接超时30秒
		HttpConnectionParams.setConnectionTimeout(params, (int) CONNECTION_TIMEOUT);
		// 设置User-Agent
		HttpProtocolParams.setUserAgent(params, USERAGENT);

		return params;
	}

	/**
	 * Runs on the shared client. Only 200 and 404 set a status; any other code keeps the
	 * ResponseInfo default, STATUS_ERROR. Content is non-null only for a 200 with a body.
	 */
	public static ResponseInfo getContent(HttpGet httpGet) {
		ResponseInfo info = new ResponseInfo();
		String content = null;
		HttpResponse response = null;
		try {
			response = getHttpClient().execute(httpGet);
			int statuscode = response.getStatusLine().getStatusCode();
			switch (statuscode) {
			case HttpStatus.SC_OK:
				// 获取服务器返回的数据
				info.setStatus(ResponseInfo.STATUS_OK);
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					content = EntityUtils.toString(entity, HTTP.UTF_8);
				}
				break;
			case HttpStatus.SC_NOT_FOUND:
				info.setStatus(ResponseInfo.STATUS_NOFIND);
				break;
			}
			// Any other body is read to its end so the shared client's connection goes back to
			// its pool.
			if (statuscode != HttpStatus.SC_OK && response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		} catch (IOException e) {
			LogUtil.log(TAG + "-getContent-HttpGet-IOException-e>" + e.getMessage());
			info.setStatus(ResponseInfo.STATUS_ERROR);
		} finally {
			// Runs on both success and failure, so content is null after an exception or any
			// non-200 reply.
			info.setContent(content);
		}
		return info;
	}

	/**
	 * Encodes the pairs as a UTF-8 form body and sends it on a new client. Status mapping is the
	 * same as the GET overload: 200 gives OK with the body, 404 gives NOFIND, anything else or an
	 * IOException gives ERROR.
	 */
	public static ResponseInfo getContent(HttpPost httpPost, List<NameValuePair> pairs) {
		ResponseInfo info = new ResponseInfo();
		String content = null;
		HttpResponse response = null;
		HttpClient _HttpClient = createHttpClient(getHttpParams());
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
			response = _HttpClient.execute(httpPost);
			int statuscode = response.getStatusLine().getStatusCode();
			switch (statuscode) {
			case HttpStatus.SC_OK:
				info.setStatus(ResponseInfo.STATUS_OK);
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					content = EntityUtils.toString(entity, HTTP.UTF_8);
				}
				break;
			case HttpStatus.SC_NOT_FOUND:
				info.setStatus(ResponseInfo.STATUS_NOFIND);
				break;
			}
		} catch (IOException e) {
			LogUtil.log(TAG + "-getContent-HttpPost-IOException-e>" + e.getMessage());
			info.setStatus(ResponseInfo.STATUS_ERROR);
		} finally {
			info.setContent(content);
			// Shutting down the per-call manager closes its connections, so an unread non-200 body
			// does not hold a pooled connection.
			if(_HttpClient != null){
				_HttpClient.getConnectionManager().shutdown();
			}
		}
		return info;
	}

	/**
	 * Does nothing if the cache is uninitialised or closed, or if the content is empty. In the
	 * empty case the editor is aborted.
	 */
	public static void saveCache(String url, String content) {
		// The key is the hash of the URL, matching what getContentForCache uses for GET requests,
		// so both write the same entry.
		String key = getCacheFileName(url);

		if (cache != null) {
			DiskLruCache.Editor editor = null;
			try {
				if (!cache.isClosed()) {
					editor = cache.edit(key);
					if (!TextUtils.isEmpty(content)) {
						editor.set(ENTRY_BODY, content);
						editor.commit();
					} else {
						editor.abort();
					}
				}
			} catch (IOException e) {
				LogUtil.log(TAG + "-saveCache-IOException-e>" + e.getMessage());
			}
		}
	}

	/**
	 * Returns true only when an open cache held an entry for the URL and removed it; a null or
	 * closed cache or an IOException gives false.
	 */
	public static boolean deleteCache(String url) {
		boolean rs = false;
		String key = getCacheFileName(url);

		if (cache != null) {
			try {
				if (!cache.isClosed()) {
					rs = cache.remove(key);
				}
			} catch (IOException e) {
				LogUtil.log(TAG + "-deleteCache-IOException-e>" + e.getMessage());
			}
		}
		return rs;
	}

	public static ResponseInfo getContentForCache(HttpGet httpGet) {
		return getContentForCache(httpGet, null, null, null);
	}

	public static ResponseInfo getContentForCache(HttpPost httpPost, String key, List<NameValuePair> pairs) {
		return getContentForCache(httpPost, null, key, pairs);
	}

	/**
	 * An empty key means a GET: the URI becomes the cache key and the shared client is used. A
	 * non-empty key means a POST: the request must be an HttpPost, and it gets its own client. The
	 * cached snapshot is taken before the request so it can be used as a fallback.
	 */
	public static ResponseInfo getContentForCache(HttpRequestBase httpBase, String lastmodifiedTime, String key, List<NameValuePair> pairs) {
		ResponseInfo info = new ResponseInfo();
		String content = null;
		DiskLruCache.Snapshot snapshot = null;
		HttpResponse response = null;
		int state = ResponseInfo.STATUS_ERROR;
		boolean isPost = false;
		HttpClient _HttpClient = null;

		if (TextUtils.isEmpty(key)) {
			key = httpBase.getURI().toString();
			_HttpClient = getHttpClient();
		} else {
			isPost = true;
			_HttpClient = createHttpClient(getHttpParams());
		}

		key = getCacheFileName(key);

		try {
			// The form body is attached only for a POST with at least one pair; otherwise the
			// HttpPost keeps whatever entity it already had.
			if (isPost && pairs != null && pairs.size() != 0) {
				HttpPost httpPost = (HttpPost) httpBase;
				httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
			}

			// The snapshot is taken only if the cache was opened beforehand; this method never
			// calls initCache.
			if (cache != null) {
				snapshot = cache.get(key);
			}

			// 设置If-Modified-Since，进行条件请求
			if (!TextUtils.isEmpty(lastmodifiedTime)) {
				httpBase.setHeader(IF_MODIFIED_SINCE, lastmodifiedTime);
			}

			response = _HttpClient.execute(httpBase);
			int statuscode = response.getStatusLine().getStatusCode();
			switch (statuscode) {
			case HttpStatus.SC_NOT_MODIFIED:
				// 资源没有被修改直接读取本地缓存
				state = ResponseInfo.STATUS_OK;
				break;
			case HttpStatus.SC_OK:
				// 获取服务器返回的数据
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					content = EntityUtils.toString(entity, HTTP.UTF_8);
					// 获取文件最后修改时间
					Header header = response.getLastHeader(LAST_MODIFIED);
					if (header != null) {
						info.setLastmodifiedTime(header.getValue());
					}
					state = ResponseInfo.STATUS_OK;
					// An empty 200 body is not stored, so the previous cached copy is kept and is
					// not overwritten with nothing.
					if (cache != null) {
						try {
							DiskLruCache.Editor editor = cache.edit(key);
							// 如果content内容是空的不存储缓存
							if (!TextUtils.isEmpty(content)) {
								editor.set(ENTRY_BODY, content);
								editor.commit();
							} else {
								editor.abort();
							}
						} catch (Exception e) {
						}
					}
				}
				break;
			case HttpStatus.SC_NOT_FOUND:
				state = ResponseInfo.STATUS_NOFIND;
				break;
			}
			// Reads any leftover non-200 body to its end so the connection can be reused.
			if (statuscode != HttpStatus.SC_OK && response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		} catch (IOException e) {
			LogUtil.log(TAG + "-getContentForCache-IOException-e>" + e.getMessage());
		} finally {
			// The cached body replaces content whenever no 200 body was read: on 304 (status OK),
			// 404 (NOFIND), other codes or an IOException (ERROR). Example: a 304 with no cached
			// entry gives status OK and null content.
			if (content == null) {
				if (snapshot != null) {
					try {
						content = snapshot.getString(ENTRY_BODY);
					} catch (IOException e1) {
					}
				}
			}
			if (snapshot != null) {
				snapshot.close();
			}

			info.setStatus(state);
			info.setContent(content);

			// Only a POST's private client is shut down; the shared GET client stays open.
			if(_HttpClient != null && isPost){
				_HttpClient.getConnectionManager().shutdown();
			}
		}
		return info;
	}

	/**
	 * Reads only from disk and never contacts the server. Returns null when the cache is unopened,
	 * has no entry for the URL, or an IOException occurs.
	 */
	public static String getCacheContent(String url) {
		String content = null;

		String key = getCacheFileName(url);

		try {
			if (cache != null) {
				DiskLruCache.Snapshot snapshot = cache.get(key);
				if (snapshot != null) {
					content = snapshot.getString(ENTRY_BODY);
					snapshot.close();
				}
			}
		} catch (IOException e1) {
			LogUtil.log(TAG + "-getCacheContent-IOException-e>" + e1.getMessage());
		}

		return content;
	}

	/**
	 * Creates the cache directory under FileUtil's data root, then opens the cache only when none
	 * is open, so repeated calls reuse the same instance. If opening fails, the error is logged
	 * and the cache is left as it was.
	 */
	public static void initCache(Context context) {
		String filepath = FileUtil.getDataRootDir() + FileConfig.FILE_CACHE_DIR;
		File file = new File(filepath);
		FileUtil.createDir(file);
		try {
			if (cache == null || cache.isClosed()) {
				cache = DiskLruCache.open(file, VERSION, ENTRY_COUNT, HTTPCACHESIZE);
			}
		} catch (IOException e) {
			LogUtil.log(TAG + "-initCache-IOException-e>" + e.getMessage());
		}
	}

	/**
	 * Closes expired connections and those idle for more than 20 seconds, but does not shut the
	 * client down, so later GETs still work.
	 */
	public static void releaseHttpClient() {
		if (httpclient != null) {
			ClientConnectionManager manager = httpclient.getConnectionManager();
			if (manager != null) {
				manager.closeExpiredConnections();
				manager.closeIdleConnections(20, TimeUnit.SECONDS);
			}
		}
	}

	/**
	 * After this, save and delete calls do nothing until initCache opens the cache again.
	 */
	public static void releaseCache() {
		if (cache != null && !cache.isClosed()) {
			try {
				cache.close();
			} catch (IOException e) {
			}
		}
	}

	// 处理HTTP GZIP
	private static void executeHTTPForGZIP() {
		// Expects the shared client to exist already, so getHttpClient must run first. Adds
		// "Accept-Encoding: gzip" unless the request sets that header itself, and wraps any
		// response whose Content-Encoding lists gzip so callers read plain bytes.
		httpclient.addRequestInterceptor(new HttpRequestInterceptor() {

			@Override
			public void process(final HttpRequest request, final HttpContext context) throws HttpException, IOException {
				if (!request.containsHeader("Accept-Encoding")) {
					request.addHeader("Accept-Encoding", "gzip");
				}
			}
		});
		httpclient.addResponseInterceptor(new HttpResponseInterceptor() {
			@Override
			public void process(final HttpResponse response, final HttpContext context) throws HttpException, IOException {
				final HttpEntity entity = response.getEntity();
				if (entity == null)
					return;
				final Header ceheader = entity.getContentEncoding();
				if (ceheader != null) {
					final HeaderElement[] codecs = ceheader.getElements();
					final int len = codecs.length;
					for (int i = 0; i < len; i++) {
						if (codecs[i].getName().equalsIgnoreCase("gzip")) {
							response.setEntity(new GzipDecompressingEntity(entity));
							return;
						}
					}
				}
			}
		});
	}

	/**
	 * Each getContent call wraps a new stream from the underlying entity in a GZIPInputStream.
	 */
	public static class GzipDecompressingEntity extends HttpEntityWrapper {
		public GzipDecompressingEntity(HttpEntity entity) {
			super(entity);
		}

		@Override
		public InputStream getContent() throws IOException {
			InputStream wrappedin = wrappedEntity.getContent();
			return new GZIPInputStream(wrappedin);
		}

		@Override
		public long getContentLength() {
			// -1 marks the length as unknown, because the decompressed size cannot be known from
			// the compressed header.
			return -1;
		}
	}

	/**
	 * Turns any URL or caller key into the text MD5.encode returns, lowercased, so the same input
	 * always maps to the same cache entry.
	 */
	@SuppressLint("DefaultLocale")
	public static String getCacheFileName(String key) {
		return MD5.encode(key).toLowerCase();
	}
}
