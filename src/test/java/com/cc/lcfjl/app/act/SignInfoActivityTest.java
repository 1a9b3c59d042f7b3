/*
 * Checks that a fresh coach who receives two appointments sees only one of them in the sign-up
 * list, and that tapping that row opens the order detail screen with the order attached. The two
 * appointments differ in student name and in the third and fifth arguments given to appoint.
 */
package com.cc.lcfjl.app.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.entity.MyOrder;
import com.cc.lcfjl.app.view.CCPullToRefresh;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignInfoActivityTest extends AppTest {

	@Test
	public void listsSignUpsAndOpensTheirDetail() {
		loginNewCoach();
		appoint("学员壬", 1, 1, "100", 0);
		appoint("学员癸", 1, 2, "100", 1);
		SignInfoActivity activity = Robolectric.setupActivity(SignInfoActivity.class);
		CCPullToRefresh list = (CCPullToRefresh) activity.findViewById(R.id.pf_message_list);
		// The list fills asynchronously, so the test waits for exactly one row rather than reading
		// it at once.
		waitFor(() -> list.getData().size() == 1);
		assertEquals("学员癸", text(row(list, 0), R.id.tv_name));
		clickRow(list, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The order travels as a Serializable extra under "data"; its appoint type 2 matches the
		// second appointment, the one whose row was shown.
		assertEquals(2, (int) ((MyOrder) detail.getSerializableExtra("data")).getAppointType());
	}
}
