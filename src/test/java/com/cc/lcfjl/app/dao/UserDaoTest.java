/*
 * Calls UserDao's password reset, feedback and account methods directly and waits for each answer
 * through a handler, checking the backend replacement's reply and stored state. The reset test
 * needs a particular order: a guessed code is refused, an SMS is requested, then the code the
 * server recorded resets the password, and logging in with it proves the change.
 */
package com.cc.lcfjl.app.dao;

import static org.junit.Assert.assertEquals;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.constant.UrlConstant;
import com.cc.lcfjl.app.entity.AccountDetail;
import com.cc.lcfjl.app.entity.UserInfo;
import com.rennevan.applib.http.Result;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** A18: the backend calls that have no screen yet. */
public class UserDaoTest extends AppTest {

	/**
	 * Builds the reset request from phone, code and new password, then blocks until the handler
	 * stores the answer and returns it whole so callers can read its message.
	 */
	private Result<String> findPwd(String phone, String code, String pwd) {
		Map<String, String> map = new HashMap<>();
		map.put("phone", phone);
		map.put("randomCode", code);
		map.put("pwd", pwd);
		AtomicReference<Result<String>> out = new AtomicReference<>();
		UserDao.findPwd(map, handler(out));
		waitFor(() -> out.get() != null);
		return out.get();
	}

	@Test
	public void findPwdResetsThePasswordWithTheSmsCode() {
		String phone = newPhone();
		registerCoach(phone, "abc123");
		// A guessed code is refused before any SMS has been requested for this phone.
		assertEquals("验证码错误", findPwd(phone, "000000", "new456").getMsg());
		// Requests an SMS for the phone; the URL carries the phone and a trailing 2, and the
		// backend replacement records the code so smsCode can return it.
		call(UrlConstant.URL_SENDSMS + "_" + phone + "_2", new HashMap<>());
		assertEquals("密码已重置", findPwd(phone, server.smsCode(phone), "new456").getMsg());
		Map<String, String> login = new HashMap<>();
		login.put("phone", phone);
		login.put("pwd", "new456");
		AtomicReference<Result<UserInfo>> user = new AtomicReference<>();
		UserDao.Login(login, handler(user));
		waitFor(() -> user.get() != null);
		// Flag "1" from a login with the new password shows the reset took effect.
		assertEquals("1", user.get().getFlag());
	}

	@Test
	public void feedBackAndMyMoneyReachTheBackend() {
		UserInfo coach = loginNewCoach();
		Map<String, String> feedback = new HashMap<>();
		feedback.put("content", "预约很方便");
		AtomicReference<Result<String>> out = new AtomicReference<>();
		UserDao.feedBack(feedback, handler(out));
		waitFor(() -> out.get() != null);
		assertEquals("感谢您的反馈", out.get().getMsg());
		// The newest feedback is the last entry in the server's list.
		assertEquals("预约很方便", server.feedbacks().get(server.feedbacks().size() - 1).get("content"));

		appoint("学员", 1, 1, "88", 4);
		Map<String, String> money = new HashMap<>();
		money.put("userId", coach.getId());
		AtomicReference<Result<AccountDetail>> account = new AtomicReference<>();
		UserDao.myMoney(money, handler(account));
		waitFor(() -> account.get() != null);
		// The appointment priced "88" is the only one this new coach has, so the account total
		// equals it.
		assertEquals(new BigDecimal("88"), account.get().getData().getTotalMoney());
	}
}
