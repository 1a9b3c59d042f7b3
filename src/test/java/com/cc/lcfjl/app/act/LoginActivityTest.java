/*
 * Drives the login page against the backend replacement. A registered coach logs in, after which
 * LoginManager holds the user and a profile update through UserDao reaches the backend. A wrong
 * password shows the backend's message and keeps the page open. Empty fields are refused, and the
 * register button starts the register page.
 */
package com.cc.lcfjl.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.app.LoginManager;
import com.cc.lcfjl.app.dao.UserDao;
import com.cc.lcfjl.app.entity.UserInfo;
import com.rennevan.applib.http.Result;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

public class LoginActivityTest extends AppTest {

	/**
	 * Starts a fresh login page on each call, fills both fields and taps login. The outcome comes
	 * later through the main looper.
	 */
	private LoginActivity loginWith(String phone, String pwd) {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
		((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
		activity.findViewById(R.id.bt_login).performClick();
		return activity;
	}

	@Test
	public void registeredCoachLogsInAndRequestsCarryTheToken() {
		String phone = newPhone();
		registerCoach(phone, "abc123");
		LoginActivity activity = loginWith(phone, "abc123");
		// Waiting for the page to finish lets the login answer be handled before LoginManager is
		// read.
		waitFor(activity::isFinishing);
		assertTrue(LoginManager.getInstance().isLogin());
		assertEquals(phone, LoginManager.getInstance().getUserInfo().getPhone());
		UserInfo info = LoginManager.getInstance().getUserInfo();
		info.setName("王教练");
		AtomicReference<Result<String>> out = new AtomicReference<>();
		UserDao.updateUserInfo(info, handler(out));
		waitFor(() -> out.get() != null);
		assertEquals("修改成功", out.get().getMsg());
		// The changed name has to reach the backend's coach record, where it is read back as
		// coachName.
		assertEquals("王教练", server.coach(info.getId()).getString("coachName"));
	}

	@Test
	public void wrongPasswordShowsTheBackendsMessage() {
		String phone = newPhone();
		registerCoach(phone, "abc123");
		LoginActivity activity = loginWith(phone, "wrong1");
		waitForToast("手机号或密码错误");
		assertFalse(activity.isFinishing());
		// A failed login leaves no user in LoginManager.
		assertFalse(LoginManager.getInstance().isLogin());
	}

	@Test
	public void emptyFieldsAreRefusedAndRegisterOpens() {
		LoginActivity activity = loginWith("", "abc123");
		waitForToast("请输入手机号");
		// A second page is opened for the empty password. The first page is kept for the register
		// button.
		loginWith("13900000000", "");
		waitForToast("请输入密码");
		activity.findViewById(R.id.bt_register).performClick();
		// Register is started plainly, not for a result, so getNextStartedActivity sees it.
		assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
