package com.cc.lcfjl.app;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cc.lcfjl.app.app.CCApplication;
import com.cc.lcfjl.app.app.LoginManager;
import com.cc.lcfjl.app.constant.UrlConstant;
import com.cc.lcfjl.app.dao.UserDao;
import com.cc.lcfjl.app.entity.UserInfo;
import com.cc.lcfjl.app.httputil.HttpPostUtil;
import com.cc.lcfjl.app.util.LocalKeeper;
import com.cc.lcfjl.app.view.CCPullToRefresh;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cc.lcfjl.stub.BackendServer;
import com.rennevan.applib.http.HttpHelper;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.UIHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Base of the tests: a fresh app against the backend replacement, with helpers to wait and seed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));
	protected BackendServer server;

	@Before
	public void startBackend() throws Exception {
		server = BackendServer.start();
		LoginManager.releaseInstance();
	}

	/** Runs what the app's background work still posts, until 300 ms pass without any. */
	@After
	public void drain() throws InterruptedException {
		long quietSince = System.currentTimeMillis();
		long end = quietSince + 5000;
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 300) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).idle();
				quietSince = System.currentTimeMillis();
			}
			Thread.sleep(10);
		}
	}

	/** Runs the main looper until done holds, for at most 10 s. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for a toast with text. */
	public static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for the toast dialog with text, then lets it cancel itself. */
	public static void waitForDialogAndDismiss(String text) {
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			TextView msg = d == null ? null : (TextView) d.findViewById(R.id.tv_msg);
			return msg != null && text.equals(msg.getText().toString()) && d.isShowing();
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	public static String newPhone() {
		return String.format("139%08d", PHONES.incrementAndGet());
	}

	/** Sends a request through the app's HttpPostUtil and waits for its answer. */
	public static Result<String> call(String url, Map<String, String> params) {
		AtomicReference<Result<String>> out = new AtomicReference<>();
		HttpPostUtil.stringRequest(url, handler(out), HttpHelper.getRequestParams(params));
		waitFor(() -> out.get() != null);
		return out.get();
	}

	public static <T> UIHandler<T> handler(AtomicReference<Result<T>> out) {
		return new UIHandler<T>() {
			@Override
			public void onSuccess(Result<T> rs) {
				out.set(rs);
			}

			@Override
			public void onError(Result<T> rs) {
				out.set(rs);
			}
		};
	}

	/** Registers a coach through UserDao with the SMS code the phone got; returns it. */
	public UserInfo registerCoach(String phone, String pwd) {
		Map<String, String> sms = new HashMap<>();
		sms.put("phone", phone);
		sms.put("type", "1");
		AtomicReference<Result<String>> code = new AtomicReference<>();
		UserDao.sendSms(sms, handler(code));
		waitFor(() -> code.get() != null);
		Map<String, String> map = new HashMap<>();
		map.put("phone", phone);
		map.put("randomCode", server.smsCode(phone));
		map.put("pwd", pwd);
		map.put("type", "2");
		AtomicReference<Result<UserInfo>> user = new AtomicReference<>();
		UserDao.Register(map, handler(user));
		waitFor(() -> user.get() != null);
		assertTrue(user.get().getMsg(), "1".equals(user.get().getFlag()));
		return user.get().getData();
	}

	/** A new coach, stored as the logged-in user. */
	public UserInfo loginNewCoach() {
		UserInfo info = registerCoach(newPhone(), "abc123");
		LocalKeeper.writeUserInfo(CCApplication.getAppContext(), info);
		return info;
	}

	/** A trainee's appointment with the logged-in coach, moved on to status; returns its id. */
	public int appoint(String userName, int sex, int type, String money, int status) {
		String coachId = LoginManager.getInstance().getUserInfo().getId();
		Map<String, String> map = new HashMap<>();
		map.put("coachId", coachId);
		map.put("userName", userName);
		map.put("sex", "" + sex);
		map.put("appointDate", "" + System.currentTimeMillis());
		map.put("appointHours", "2");
		map.put("appointType", "" + type);
		map.put("monery", money);
		map.put("appointAddress", "训练场");
		String id = call(UrlConstant.URL_APPOINT_COACH, map).getData();
		for (int s : new int[] { 1, 3, 4 }) {
			if (s <= status) {
				Map<String, String> move = new HashMap<>();
				move.put("coachId", coachId);
				move.put("status", "" + s);
				move.put("appointId", id);
				call(UrlConstant.URL_GET_ORDER_RESULT, move);
			}
		}
		return Integer.parseInt(id);
	}

	/** A 300x300 PNG in the cache folder. */
	public static File pictureFile(String name) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Taps button in the open picture popup; returns the intent it starts for activity's result. */
	public static Intent tapInPicturePopup(Activity activity, int button) {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	/** Takes a photo from the open picture popup: writes picture name where the camera would; returns its intent. */
	public static Intent takePicture(Activity activity, String name) throws IOException {
		Intent camera = tapInPicturePopup(activity, R.id.btn_take_photo);
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(pictureFile(name).toPath(), new File(shot.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		return camera;
	}

	/** Picks uri in the open picture popup as the gallery would answer activity. */
	public static void pickPicture(Activity activity, Uri uri) {
		Intent pick = tapInPicturePopup(activity, R.id.btn_pick_photo);
		assertTrue(Intent.ACTION_PICK.equals(pick.getAction()));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** Row i of a list as its adapter builds it. */
	public static View row(CCPullToRefresh list, int i) {
		ListAdapter adapter = list.getListView().getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter.getView(i, null, list.getListView());
	}

	/** Taps row i (the list's header comes first). */
	public static void clickRow(CCPullToRefresh list, int i) {
		list.getListView().performItemClick(null, i + 1, 0);
	}

	/** Pulls the list up, as the finger would, to load the next page. */
	@SuppressWarnings("unchecked")
	public static void pullUp(CCPullToRefresh list) throws Exception {
		PullToRefreshBase<android.widget.ListView> view = (PullToRefreshBase<android.widget.ListView>) list.findViewById(R.id.pv_pull_to_refresh);
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<android.widget.ListView>) field.get(view)).onPullUpToRefresh(view);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
