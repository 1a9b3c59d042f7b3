/*
 * Runs the library's HTTP layer against the backend replacement: HttpUtil's entity, list and
 * string requests, the routing of refused answers to onError, and how library and app parsers
 * treat an answer with no flag. QuickHttpClient is then checked for plain GET and POST, the return
 * of pooled connections after misses, and its cache, which must answer from stored content while
 * the backend is stopped. stored uploads any text body to the backend so it can be served back at
 * a URL, which lets the tests choose exact response bodies.
 */
package com.rennevan.applib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.constant.UrlConstant;
import com.cc.lcfjl.app.entity.UserInfo;
import com.cc.lcfjl.app.httputil.HttpPostUtil;
import com.cc.lcfjl.stub.BackendServer;
import com.rennevan.applib.http.HttpHelper;
import com.rennevan.applib.http.HttpUtil;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.normal.QuickHttpClient;
import com.rennevan.applib.http.normal.ResponseInfo;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** L1 HttpUtil with the library's parsers, L2 QuickHttpClient, against the backend replacement. */
public class HttpTest extends AppTest {

	/** Stores body on the backend, which then serves it at the returned URL. */
	private String stored(String body) throws Exception {
		// The body is written to a picture file and uploaded through updateImg; the returned name,
		// joined to the image base URL, serves those bytes back.
		java.io.File file = pictureFile("answer.json");
		Files.write(file.toPath(), body.getBytes("UTF-8"));
		Map<String, String> none = new HashMap<>();
		com.loopj.android.http.RequestParams params = HttpHelper.getRequestParams(none);
		params.put("file", file);
		AtomicReference<Result<String>> out = new AtomicReference<>();
		com.cc.lcfjl.app.dao.UserDao.updateImg(params, handler(out));
		waitFor(() -> out.get() != null);
		return UrlConstant.BASE_IMG_NAME + out.get().getData();
	}

	@Test
	public void httpUtilParsesEntitiesListsAndStringsAndRoutesRefusals() throws Exception {
		String phone = newPhone();
		registerCoach(phone, "abc123");
		Map<String, String> login = new HashMap<>();
		login.put("phone", phone);
		login.put("pwd", "abc123");
		AtomicReference<Result<UserInfo>> user = new AtomicReference<>();
		HttpUtil.entityRequest(UrlConstant.URL_LOGIN, handler(user), HttpHelper.getRequestParams(login), UserInfo.class);
		waitFor(() -> user.get() != null);
		assertEquals(phone, user.get().getData().getPhone());
		// The token is set only for the submit call and cleared in finally, so later requests in
		// the run do not carry it.
		HttpUtil.TOKEN_VALUE = user.get().getData().getTokenValue();
		try {
			AtomicReference<Result<String>> submitted = new AtomicReference<>();
			HttpUtil.stringRequest(UrlConstant.URL_USER_SUBMIT_COACH, handler(submitted), null);
			waitFor(() -> submitted.get() != null);
			assertEquals("提交成功，请等待审核", submitted.get().getMsg());
		} finally {
			HttpUtil.TOKEN_VALUE = "";
		}

		login.put("pwd", "wrong1");
		AtomicReference<Result<UserInfo>> refused = new AtomicReference<>();
		// A wrong password must reach onError with the server's message; reaching onSuccess fails
		// the test.
		HttpUtil.entityRequest(UrlConstant.URL_LOGIN, new com.rennevan.applib.http.UIHandler<UserInfo>() {
			@Override
			public void onSuccess(Result<UserInfo> rs) {
				throw new AssertionError("refusal reached onSuccess");
			}

			@Override
			public void onError(Result<UserInfo> rs) {
				refused.set(rs);
			}
		}, HttpHelper.getRequestParams(login), UserInfo.class);
		waitFor(() -> refused.get() != null);
		assertEquals("手机号或密码错误", refused.get().getMsg());

		AtomicReference<Result<String>> code = new AtomicReference<>();
		// The URL's suffix holds a fresh phone and a trailing 1.
		HttpUtil.stringRequest(UrlConstant.URL_SENDSMS + "_" + newPhone() + "_1", handler(code), null);
		waitFor(() -> code.get() != null);
		assertEquals("验证码已发送", code.get().getMsg());

		String url = stored("{\"flag\":\"1\",\"message\":\"ok\",\"data\":[{\"phone\":\"1\"},{\"phone\":\"2\"}]}");
		AtomicReference<Result<List<UserInfo>>> list = new AtomicReference<>();
		// The data array is parsed into a list of UserInfo in order, so index 1 has phone "2".
		HttpUtil.listDataRequest(url, handler(list), null, UserInfo.class);
		waitFor(() -> list.get() != null);
		assertEquals("2", list.get().getData().get(1).getPhone());

		String noFlag = stored("{\"message\":\"维护中\"}");
		AtomicReference<Result<String>> libAnswer = new AtomicReference<>();
		HttpUtil.stringRequest(noFlag, handler(libAnswer), null);
		AtomicReference<Result<String>> appString = new AtomicReference<>();
		HttpPostUtil.stringRequest(noFlag, handler(appString), null);
		AtomicReference<Result<UserInfo>> appEntity = new AtomicReference<>();
		HttpPostUtil.entityRequest(noFlag, handler(appEntity), null, UserInfo.class);
		// All three requests fetch the same body with no flag: the library's string parse leaves
		// the flag null, while both app parsers still pass the message through.
		waitFor(() -> libAnswer.get() != null && appString.get() != null && appEntity.get() != null);
		assertNull(libAnswer.get().getFlag());
		assertEquals("维护中", appString.get().getMsg());
		assertEquals("维护中", appEntity.get().getMsg());
	}

	@Test
	public void quickHttpClientGetsPostsAndFallsBackToItsCache() throws Exception {
		String url = stored("cached body");
		ResponseInfo get = QuickHttpClient.getContent(new HttpGet(url));
		assertEquals(ResponseInfo.STATUS_OK, get.getStatus());
		assertEquals("cached body", get.getContent());
		// More misses than the shared client's 10 pooled connections: each must give its back.
		for (int i = 0; i < 11; i++) {
			assertEquals(ResponseInfo.STATUS_NOFIND, QuickHttpClient.getContent(new HttpGet(url + "x")).getStatus());
		}

		List<NameValuePair> pairs = Arrays.asList(new BasicNameValuePair("phone", "13900000000"), new BasicNameValuePair("pwd", "x"));
		// The phone posted here was never registered, so the server answers with flag "0".
		ResponseInfo post = QuickHttpClient.getContent(new HttpPost(UrlConstant.URL_LOGIN), pairs);
		assertEquals(ResponseInfo.STATUS_OK, post.getStatus());
		assertTrue(post.getContent().contains("\"flag\":\"0\""));

		QuickHttpClient.initCache(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 11; i++) {
			// Cache misses must also return their connections, or the eleventh call would find the
			// pool exhausted.
			assertEquals(ResponseInfo.STATUS_NOFIND, QuickHttpClient.getContentForCache(new HttpGet(url + "x")).getStatus());
		}
		// An empty body is returned as an empty string, not null.
		String empty = stored("");
		assertEquals("", QuickHttpClient.getContentForCache(new HttpGet(empty)).getContent());
		QuickHttpClient.saveCache(empty, "");
		// Saving twice under one URL keeps the last value.
		QuickHttpClient.saveCache(empty, "saved");
		assertEquals("saved", QuickHttpClient.getCacheContent(empty));
		// This successful fetch stores the body, which the offline fetch below falls back to.
		assertEquals("cached body", QuickHttpClient.getContentForCache(new HttpGet(url)).getContent());
		BackendServer.stop();
		try {
			ResponseInfo offline = QuickHttpClient.getContentForCache(new HttpGet(url));
			// With the backend stopped, the status is an error but the content still comes from
			// the cache.
			assertEquals(ResponseInfo.STATUS_ERROR, offline.getStatus());
			assertEquals("cached body", offline.getContent());
			assertTrue(QuickHttpClient.deleteCache(url));
			assertNull(QuickHttpClient.getCacheContent(url));
			// Once the cache entry is deleted, an offline fetch has no content to return.
			assertNull(QuickHttpClient.getContentForCache(new HttpGet(url)).getContent());
		} finally {
			// The cache is released and the backend restarted even when an assertion fails, so
			// later tests find both as usual.
			QuickHttpClient.releaseCache();
			BackendServer.start();
		}
	}
}
