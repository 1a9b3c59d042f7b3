/*
 * Pins the input checks and display formats of CommonUtil with fixed inputs and their expected
 * strings or numbers, including null and divide-by-zero cases, plus an image download that must
 * still answer when the file is missing. It runs under Robolectric without the app test base,
 * borrowing only AppTest's static wait.
 */
package com.cc.lcfjl.app.httputil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.constant.UrlConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicBoolean;

/** A19: CommonUtil's checks and formats. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

	@Test
	public void checks() {
		// A password needs both letters and digits: only letters, only digits, or four characters
		// are refused.
		assertTrue(CommonUtil.isRightPwdFormat("abc123"));
		assertFalse(CommonUtil.isRightPwdFormat("123456"));
		assertFalse(CommonUtil.isRightPwdFormat("abcdef"));
		assertFalse(CommonUtil.isRightPwdFormat("ab12"));
		assertTrue(CommonUtil.isRightMobileFormat("13812345678"));
		// A number starting 12 is refused, and so is one with ten digits.
		assertFalse(CommonUtil.isRightMobileFormat("12812345678"));
		assertFalse(CommonUtil.isRightMobileFormat("1381234567"));
		assertTrue(CommonUtil.isRightMail("coach@drivetrain.com"));
		assertFalse(CommonUtil.isRightMail("ab@x.c"));
		// An 18-character number ending in X and a 15-digit one pass; 16 digits do not.
		assertTrue(CommonUtil.isRightIDCardFormat("11010119900101123X"));
		assertTrue(CommonUtil.isRightIDCardFormat("110101900101123"));
		assertFalse(CommonUtil.isRightIDCardFormat("1101011990010112"));
		// A tab counts as no space; only a plain space is refused.
		assertTrue(CommonUtil.isNoSpace("a\tb"));
		assertFalse(CommonUtil.isNoSpace("a b"));
	}

	@Test
	public void displayFormats() {
		Date date = new GregorianCalendar(2024, Calendar.MAY, 3, 9, 5, 0).getTime();
		assertEquals("2024-05-03", CommonUtil.getFormatDate(date));
		assertEquals("24/05/03", CommonUtil.getShortFormatDate(date));
		assertEquals("2024-05-03 09:05", CommonUtil.getLongFormatData(date));
		assertEquals("", CommonUtil.getFormatDate(null));
		assertEquals(date, CommonUtil.parseDate("2024-05-03 09:05:00"));
		assertNull(CommonUtil.parseDate("bad"));
		// The first three and last five digits stay, and the "123" between them becomes four
		// stars.
		assertEquals("138****45678", CommonUtil.getDisplayMobileNo("13812345678"));
		assertEquals("", CommonUtil.getDisplayMobileNo(null));
		// The first four characters of the local part stay; a local part of two, as in "ab", is
		// kept whole.
		assertEquals("coac****@x.com", CommonUtil.getDisplayEmail("coach@x.com"));
		assertEquals("ab****@x.com", CommonUtil.getDisplayEmail("ab@x.com"));
		// 12.349 becomes "12.34", cut rather than rounded; null gives "0".
		assertEquals("12.34", CommonUtil.getDisplayPrice(new BigDecimal("12.349")));
		assertEquals("0", CommonUtil.getDisplayPrice(null));
		assertEquals("*三", CommonUtil.getDisplayRealName("张三"));
		assertEquals("110*************234", CommonUtil.getDisplayIdCard("110101199001011234"));
		// The fraction is shown as a percent: 0.0825 × 100 = 8.25; null gives "0.00".
		assertEquals("8.25", CommonUtil.getDisplayPercent(new BigDecimal("0.0825")));
		assertEquals("0.00", CommonUtil.getDisplayPercent(null));
		// 12345 gives "1.23", which matches 12345 / 10000 cut to two places.
		assertEquals("1.23", CommonUtil.getDisplayPriceByMillion(new BigDecimal("12345")));
		// The quotient keeps four places (1 / 3 = 0.3333), and a zero divisor gives 0 instead of
		// throwing.
		assertEquals(new BigDecimal("0.3333"), CommonUtil.getDivide(BigDecimal.ONE, new BigDecimal(3)));
		assertEquals(new BigDecimal(0), CommonUtil.getDivide(BigDecimal.ONE, BigDecimal.ZERO));
		// 10000 gives 9000, that is 90 percent.
		assertEquals(new BigDecimal(9000.0), CommonUtil.getFbbPrice(new BigDecimal(10000)));
		// 0.25 gives 90, which is 0.25 of 360.
		assertEquals(90, CommonUtil.getRoundProgress(new BigDecimal("0.25")));
		assertEquals(3, CommonUtil.getPartsOfCrowd(new BigDecimal(250)));
		// These pairs fit (300 − 100) / 100 = 2, and the reversed pair gives 0 instead of a
		// negative count.
		assertEquals(2, CommonUtil.getRestPartsOfCrowd(new BigDecimal(100), new BigDecimal(300)));
		assertEquals(0, CommonUtil.getRestPartsOfCrowd(new BigDecimal(300), new BigDecimal(100)));
		// Hours of 24 or more split into days only past 24: "26:3" becomes 1 day 2 hours 3
		// minutes, while "24:5" stays 24 hours 5 minutes.
		assertEquals("1天2小时3分钟", CommonUtil.getSurplusString("26:3"));
		assertEquals("24小时5分钟", CommonUtil.getSurplusString("24:5"));
		assertEquals("您需在2小时30分钟内选定服务方并完成支付，否则本订单将流标", CommonUtil.getExpireString("2:30"));
		assertEquals("F931B13AEAD002D7FCDB02F84E0F794F", CommonUtil.MD5("coach"));
		// Passing 15 divided by the density must come back as exactly 15 pixels.
		assertEquals(15, CommonUtil.dip2px(RuntimeEnvironment.getApplication(), 15 / RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density));
	}

	@Test
	public void daysDiffAndRepayMonths() {
		Date now = new Date();
		// 90 minutes ahead shows as 2 hours, rounded up, while 45 hours shows as 1 day, the whole
		// days only.
		assertEquals("还剩2小时", CommonUtil.getDisplayDaysDiff(new Date(now.getTime() + 90 * 60 * 1000L), now));
		assertEquals("还剩1天", CommonUtil.getDisplayDaysDiff(new Date(now.getTime() + 45 * 60 * 60 * 1000L), now));
		assertEquals("", CommonUtil.getDisplayDaysDiff(null, now));
		assertTrue(CommonUtil.isAfterToday(new Date(now.getTime() + 60000)));
		// Each model pairs with the month count it must give for a first argument of 3; the
		// unlisted model 5 gives 0, as does a null first argument.
		int[] models = { 1, 2, 3, 6, 12, 5 };
		int[] months = { 36, 34, 33, 30, 25, 0 };
		for (int i = 0; i < models.length; i++) {
			assertEquals(months[i], CommonUtil.getRepayMonth(3, models[i]));
		}
		assertEquals(0, CommonUtil.getRepayMonth(null, 1));
	}

	@Test
	public void aFailedImageDownloadStillAnswersWithNoBitmap() throws Exception {
		AtomicBoolean answered = new AtomicBoolean();
		// The callback must still run when the file is missing, passing a null bitmap.
		CommonUtil.onLoadImage(new URL(UrlConstant.BASE_IMG_NAME + "missing.png"), (bitmap, path) -> answered.set(bitmap == null));
		AppTest.waitFor(answered::get);
	}
}
