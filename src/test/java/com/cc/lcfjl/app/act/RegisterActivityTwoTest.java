/*
 * Checks step two of registration, opened with the phone and code extras step one would pass. With
 * a password set and the agreement ticked, it registers, logs in, closes the login page and
 * itself, and starts the review page. Otherwise it refuses a missing password, an unticked
 * agreement, a wrong code and an already registered phone. Its toggle switches the password
 * between shown and hidden.
 */
package com.cc.lcfjl.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.app.LoginManager;
import com.cc.lcfjl.app.constant.UrlConstant;
import com.rennevan.applib.http.Result;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

public class RegisterActivityTwoTest extends AppTest {

	/** Step two for phone with code, or with the code the phone got when code is null. */
	private RegisterActivityTwo open(String phone, String code) {
		// Asks the backend to send a code, with the phone and type 1 in the url path, so that
		// server.smsCode has a code for this phone.
		Result<String> sms = call(UrlConstant.URL_SENDSMS + "_" + phone + "_1", new HashMap<>());
		// The answer must not carry the code itself, so the test takes it from server.smsCode
		// instead.
		assertNull("the SMS answer carries no code", sms.getData());
		Intent in = new Intent().putExtra("phone", phone).putExtra("code", code == null ? server.smsCode(phone) : code);
		return Robolectric.buildActivity(RegisterActivityTwo.class, in).setup().get();
	}

	@Test
	public void registersLogsInClosesOtherPagesAndOpensReview() {
		// The login page is opened first so the test can see step two close it after registering.
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		String phone = newPhone();
		RegisterActivityTwo activity = open(phone, null);
		((EditText) activity.findViewById(R.id.et_pwd)).setText("abc123");
		((CheckBox) activity.findViewById(R.id.cb_tongyi)).setChecked(true);
		activity.findViewById(R.id.bt_next).performClick();
		waitForDialogAndDismiss("注册成功");
		assertTrue(login.isFinishing());
		assertTrue(activity.isFinishing());
		assertTrue(LoginManager.getInstance().isLogin());
		assertEquals(phone, LoginManager.getInstance().getUserInfo().getPhone());
		assertEquals(ZiLiaoShenHeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusalsAndPasswordToggle() {
		String phone = newPhone();
		// A code the backend did not send, used for the wrong-code refusal.
		RegisterActivityTwo activity = open(phone, "000000");
		EditText pwd = (EditText) activity.findViewById(R.id.et_pwd);
		TextView toggle = (TextView) activity.findViewById(R.id.tv_yincang);
		activity.findViewById(R.id.bt_login).performClick();
		waitForToast("请输入密码");
		pwd.setText("abc123");
		activity.findViewById(R.id.bt_login).performClick();
		waitForToast("请同意《用户协议》");
		// Each tap flips the label and input type: first to a visible password, then back to a
		// hidden one.
		toggle.performClick();
		assertEquals("隐藏密码", toggle.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
		toggle.performClick();
		assertEquals("显示密码", toggle.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
		((CheckBox) activity.findViewById(R.id.cb_tongyi)).setChecked(true);
		activity.findViewById(R.id.bt_login).performClick();
		// With a password set and the agreement ticked, the request reaches the backend, which
		// refuses the unsent code.
		waitForToast("验证码错误");
		// Once the phone is registered, the backend answers with its already-registered message,
		// even though the code is still wrong.
		registerCoach(phone, "abc123");
		activity.findViewById(R.id.bt_login).performClick();
		waitForToast("该手机号已注册");
		// None of the refusals closes the page.
		assertFalse(activity.isFinishing());
	}
}
