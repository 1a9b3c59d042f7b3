/*
 * Checks step one of registration. A valid new phone gets an SMS code, the send button starts its
 * countdown, and the entered code opens step two carrying the phone and code. A malformed phone,
 * an already registered phone and an empty code are each refused with a toast.
 */
package com.cc.lcfjl.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterActivityTest extends AppTest {

	private RegisterActivity activity;

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void smsCodeOpensStepTwo() {
		activity = Robolectric.setupActivity(RegisterActivity.class);
		String phone = newPhone();
		type(R.id.et_phone, phone);
		activity.findViewById(R.id.bt_hqyzm).performClick();
		waitForToast("验证码已发送");
		// Once the send succeeds, the button text turns into the resend countdown.
		waitFor(() -> ((Button) activity.findViewById(R.id.bt_hqyzm)).getText().toString().startsWith("重新发送("));
		// The backend replacement reports the code it sent, as the user would read it from the
		// SMS.
		type(R.id.et_yzm, server.smsCode(phone));
		activity.findViewById(R.id.bt_next).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RegisterActivityTwo.class.getName(), next.getComponent().getClassName());
		assertEquals(phone, next.getStringExtra("phone"));
		assertEquals(server.smsCode(phone), next.getStringExtra("code"));
	}

	@Test
	public void badPhoneRegisteredPhoneAndBadCodesAreRefused() {
		activity = Robolectric.setupActivity(RegisterActivity.class);
		// Five digits are refused as a malformed phone.
		type(R.id.et_phone, "12345");
		activity.findViewById(R.id.bt_hqyzm).performClick();
		waitForToast("手机格式错误");
		String phone = newPhone();
		// Registering the phone first makes the next send be refused as already registered.
		registerCoach(phone, "abc123");
		type(R.id.et_phone, phone);
		activity.findViewById(R.id.bt_hqyzm).performClick();
		waitForToast("该手机号已注册");
		type(R.id.et_yzm, "");
		activity.findViewById(R.id.bt_next).performClick();
		waitForToast("请输入验证码");
		// No page was started, so step two never opened.
		assertTrue(shadowOf(activity).getNextStartedActivity() == null);
	}
}
