/*
 * Exercises the user info page inside the home activity: showing data and pictures already on the
 * backend, uploading a head photo and licence from the picker and the camera, opening the name
 * editor, and logging out. openUserInfo must run first in each test because it creates the
 * controller and home that current and later lookups use. The camera case recreates the activity
 * while the request is open, then delivers the result to the new instance to check the page still
 * handles it.
 */
package com.cc.lcfjl.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.act.MainActivity;
import com.cc.lcfjl.app.app.LoginManager;
import com.cc.lcfjl.app.dao.UserDao;
import com.cc.lcfjl.app.entity.UserInfo;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.http.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

public class UserInfoFragmentTest extends AppTest {

	/**
	 * Kept so the camera test can recreate the same activity.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity home;

	/**
	 * Builds and shows the home activity, taps the user row, and advances the main looper 400 ms
	 * so the fragment is in the container before its view is returned.
	 */
	private View openUserInfo() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		home = controller.get();
		home.findViewById(R.id.rl_user).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		return home.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
	}

	private android.support.v4.app.Fragment current() {
		return home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
	}

	@Test
	public void showsTheCoachWithPicturesFromTheBackend() throws Exception {
		UserInfo coach = loginNewCoach();
		coach.setName("赵教练");
		AtomicReference<Result<String>> out = new AtomicReference<>();
		// The name and head picture are saved on the backend before the page opens, so the page
		// can only have them from the server.
		UserDao.updateUserInfo(coach, handler(out));
		waitFor(() -> out.get() != null);
		RequestParams params = new RequestParams();
		params.put("userId", coach.getId());
		// Sent with the picture as given; the test does not show what "1" selects.
		params.put("type", "1");
		params.put("file", pictureFile("head.png"));
		AtomicReference<Result<String>> upload = new AtomicReference<>();
		UserDao.updateImg(params, handler(upload));
		waitFor(() -> upload.get() != null);

		View page = openUserInfo();
		// The page loads asynchronously; waiting on the phone number makes sure the server's data
		// has arrived before the name is checked.
		waitFor(() -> text(page, R.id.tv_mobile).equals(coach.getPhone()));
		assertEquals("赵教练", text(page, R.id.tv_real_name));
		ImageView photo = (ImageView) page.findViewById(R.id.iv_photo);
		waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void photoAndLicenceRowsUploadAndNameRowOpensTheEditor() throws Exception {
		UserInfo coach = loginNewCoach();
		View page = openUserInfo();
		page.findViewById(R.id.rl_img_head).performClick();
		pickPicture(home, Uri.fromFile(pictureFile("me.png")));
		// The picked photo shows at once, before its upload finishes; the next wait is for the
		// server side.
		assertTrue(((ImageView) page.findViewById(R.id.iv_photo)).getDrawable() instanceof BitmapDrawable);
		waitFor(() -> server.coach(coach.getId()).getString("headerPic") != null);
		page.findViewById(R.id.rl_jiazhao).performClick();
		pickPicture(home, Uri.fromFile(pictureFile("licence.png")));
		waitFor(() -> server.coach(coach.getId()).getString("driverPic") != null);
		page.findViewById(R.id.rl_img_head).performClick();
		Intent camera = takePicture(home, "shot.png");
		// The head picture name is taken before the camera result so the upload it causes can be
		// told apart by its changed value.
		String headerPic = server.coach(coach.getId()).getString("headerPic");
		// The system recreates the screen while the camera is open.
		home = controller.recreate().get();
		View again = current().getView();
		((ImageView) again.findViewById(R.id.iv_photo)).setImageDrawable(null);
		shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertTrue(((ImageView) again.findViewById(R.id.iv_photo)).getDrawable() instanceof BitmapDrawable);
		waitFor(() -> !headerPic.equals(server.coach(coach.getId()).getString("headerPic")));
		again.findViewById(R.id.rl_real_name).performClick();
		waitFor(() -> current() instanceof UserNameModifyFragment);
	}

	@Test
	public void logOutCleansTheUserAndGoesBack() {
		loginNewCoach();
		View page = openUserInfo();
		page.findViewById(R.id.btn_login_out).performClick();
		// Logging in state is cleared as soon as the button is clicked, before the confirmation
		// dialog is dismissed.
		assertFalse(LoginManager.getInstance().isLogin());
		waitForDialogAndDismiss("已退出登录");
		// After the dialog the page leaves the container, leaving no fragment there.
		waitFor(() -> current() == null);
	}
}
