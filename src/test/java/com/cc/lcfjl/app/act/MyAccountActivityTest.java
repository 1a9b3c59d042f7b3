/*
 * Checks that the wallet page sums the amounts of finished appointments, and that withdraw answers
 * with a toast.
 */
package com.cc.lcfjl.app.act;

import static org.junit.Assert.assertEquals;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyAccountActivityTest extends AppTest {

	@Test
	public void walletSumsFinishedAppointmentsAndWithdrawShowsItsToast() {
		loginNewCoach();
		appoint("学员一", 1, 1, "100", 4);
		appoint("学员二", 1, 1, "50.5", 4);
		// Status 3 is still in practice, so its 30 is left out of the total: 100 + 50.5 = 150.5.
		appoint("学员三", 1, 1, "30", 3);
		MyAccountActivity activity = Robolectric.setupActivity(MyAccountActivity.class);
		// The amounts come from a backend answer, so wait until the text is set.
		waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_amount_total).length() > 0);
		assertEquals("￥150.5元", text(activity.getWindow().getDecorView(), R.id.tv_amount_total));
		assertEquals("￥150.5元", text(activity.getWindow().getDecorView(), R.id.tv_amount_rest));
		assertEquals("￥0元", text(activity.getWindow().getDecorView(), R.id.tv_amount_withdraw));
		activity.findViewById(R.id.btn_widthdraw).performClick();
		waitForToast("请联系客服人员进行取现操作...");
	}
}
