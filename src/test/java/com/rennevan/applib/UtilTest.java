/*
 * Covers four utilities. It checks the pager adapter's create, init and destroy callbacks with and
 * without caching, and the JSON helpers on a sample page object. It also checks that the crash
 * handler writes a log and calls its delegate, and Base64 and MD5 against known outputs.
 */
package com.rennevan.applib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.cc.lcfjl.app.entity.UserInfo;
import com.rennevan.applib.adapter.BaseViewPagerAdapter;
import com.rennevan.applib.exception.CrashHandler;
import com.rennevan.applib.http.JsonHelper;
import com.rennevan.applib.json.JsonUtil;
import com.rennevan.applib.secure.Base64;
import com.rennevan.applib.secure.MD5;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** L10 BaseViewPagerAdapter, L11 JsonHelper/JsonUtil, L12 CrashHandler, L13 Base64 and MD5. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void pagerAdapterCreatesCachesAndRebuildsPages() {
		List<String> calls = new ArrayList<>();
		// Two pages; the listener records each callback so the full sequence can be compared at
		// the end.
		BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(RuntimeEnvironment.getApplication(), 2, new BaseViewPagerAdapter.OnListener() {
			public View createItemView(int position) {
				calls.add("create" + position);
				return new View(RuntimeEnvironment.getApplication());
			}

			public void initItem(boolean first, int position) {
				calls.add("init" + position + first);
			}

			public void destroyItem(int position) {
				calls.add("destroy" + position);
			}
		});
		FrameLayout pager = new FrameLayout(RuntimeEnvironment.getApplication());
		Object page = adapter.instantiateItem(pager, 0);
		assertTrue(adapter.isViewFromObject(pager.getChildAt(0), page));
		// The first setPrimaryItem on a page gives init with first=true, and the repeat gives
		// first=false.
		adapter.setPrimaryItem(pager, 0, page);
		adapter.setPrimaryItem(pager, 0, page);
		// Without caching, destroying the page also drops its container.
		adapter.destroyItem(pager, 0, page);
		assertNull(adapter.getContainer(0));
		// With caching on, a destroyed page is kept: instantiating it again returns the same
		// object without another create0 call.
		adapter.setCache(true);
		page = adapter.instantiateItem(pager, 0);
		adapter.destroyItem(pager, 0, page);
		assertSame(page, adapter.instantiateItem(pager, 0));
		// Changing the size drops the cached containers, so position 0 has none afterwards.
		adapter.setSize(3);
		assertEquals(3, adapter.getCount());
		assertNull(adapter.getContainer(0));
		Object last = adapter.instantiateItem(pager, 2);
		// After shrinking to one page, destroying positions 0 and 2 still reaches the listener and
		// removes both views from the parent.
		adapter.setSize(1);
		adapter.destroyItem(pager, 0, page);
		adapter.destroyItem(pager, 2, last);
		assertEquals(0, pager.getChildCount());
		assertEquals(List.of("create0", "init0true", "init0false", "destroy0", "create0", "destroy0", "create2", "destroy0", "destroy2"), calls);
	}

	@Test
	public void jsonHelpers() throws Exception {
		// Sample fields hold strings: "null" as text, numbers as strings ("5", "2") and an empty
		// pageCount.
		JSONObject jo = new JSONObject("{\"data\":\"x\",\"list\":[1,2],\"empty\":\"null\",\"count\":\"5\",\"pageNo\":\"2\",\"pageCount\":\"\"}");
		assertEquals("x", JsonHelper.parseDataString(jo));
		// A JSON null data field gives an empty string, not null.
		assertEquals("", JsonHelper.parseDataString(new JSONObject("{\"data\":null}")));
		assertEquals(2, JsonHelper.parseDataStringByListPager(jo).length());
		// A list that is only a space gives null.
		assertNull(JsonHelper.parseDataStringByListPager("{\"list\":\" \"}"));
		assertEquals("[1,2]", JsonHelper.parseListPagerByString(jo.toString()));
		assertNull(JsonHelper.parseListPagerByString("{}"));
		Map<String, Object> params = JsonHelper.parseDataParamsByListPager(jo);
		// Numeric strings come back as integers (count "5" becomes 5, pageNo "2" becomes 2), and
		// the empty pageCount leaves its key out.
		assertEquals(5, params.get(JsonHelper.FLAG_PAGE_TOTAL));
		assertEquals(2, params.get(JsonHelper.FLAG_PAGE_INDEX));
		assertFalse(params.containsKey(JsonHelper.FLAG_PAGE_COUNT));
		assertTrue(JsonHelper.isJSONArray(jo, "list"));
		assertFalse(JsonHelper.isJSONArray(jo, "data"));
		// The text "null" counts as not parseable.
		assertFalse(JsonUtil.isParseJson(jo, "empty"));
		assertEquals("13900000000", JsonHelper.fromJson("{\"phone\":\"13900000000\"}", UserInfo.class).getPhone());
		// Empty input gives null rather than an exception.
		assertNull(JsonHelper.fromJson("", UserInfo.class));
		assertEquals(2, JsonHelper.fromJsonByList("[{},{}]", UserInfo.class).size());

		UserInfo info = new UserInfo();
		info.setId("7");
		String json = JsonUtil.objectToJson(info);
		assertEquals("7", JsonUtil.jsonToBean(json, UserInfo.class).getId());
		assertEquals(1, JsonUtil.jsonToList("[" + json + "]", UserInfo.class).size());
		assertEquals("7", JsonUtil.getMapJsonByValue(json, "id"));
		assertNull(JsonUtil.getMapJsonByValue("{}", "id"));
	}

	@Test
	public void crashHandlerWritesTheCrashAndCallsItsListener() throws Exception {
		// The crash log is expected under the application's files directory, in a folder named
		// log.
		MainApp.init(RuntimeEnvironment.getApplication());
		CountDownLatch exited = new CountDownLatch(1);
		Thread crashed = new Thread();
		// The lambda is the delegate handler; it counts the latch down only when given the crashed
		// thread, and the test waits up to five seconds for that.
		new CrashHandler((t, e) -> {
			if (t == crashed) {
				exited.countDown();
			}
		}).uncaughtException(crashed, new IllegalStateException("boom"));
		assertTrue(exited.await(5, TimeUnit.SECONDS));
		File[] logs = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log").listFiles();
		// Exactly one log file, whose text must contain the exception's class and message.
		assertEquals(1, logs.length);
		assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("IllegalStateException: boom"));
	}

	@Test
	public void base64AndMd5() {
		// trim() lets the encoded text end in whitespace such as a line break.
		assertEquals("aGVsbG8=", Base64.encode("hello").trim());
		// A round trip of non-ASCII text must give back the same string.
		assertEquals("驾培", Base64.decode(Base64.encode("驾培")));
		// MD5 of "hello" as 32 lowercase hex digits.
		assertEquals("5d41402abc4b2a76b9719d911017c592", MD5.encode("hello"));
	}
}
