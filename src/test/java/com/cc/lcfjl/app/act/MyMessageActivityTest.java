/*
 * Checks that the message list shows only new appointments, those with status 0. Accepting one
 * moves it to status 1 and drops it from the list. Tapping a row opens its detail page with the
 * trainee's name and portrait.
 */
package com.cc.lcfjl.app.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.view.CCPullToRefresh;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyMessageActivityTest extends AppTest {

	@Test
	public void newAppointmentsAreAcceptedAndOpenTheirDetail() {
		loginNewCoach();
		int first = appoint("学员己", 1, 1, "100", 0);
		int second = appoint("学员庚", 0, 1, "100", 0);
		// Status 1 means the appointment is already accepted, so it never appears in the list,
		// which leaves 2 rows.
		appoint("学员辛", 0, 1, "100", 1);
		MyMessageActivity activity = Robolectric.setupActivity(MyMessageActivity.class);
		CCPullToRefresh list = (CCPullToRefresh) activity.findViewById(R.id.pf_message_list);
		waitFor(() -> list.getData().size() == 2);
		View row = row(list, 0);
		assertEquals("学员己", text(row, R.id.tv_name));
		row.findViewById(R.id.btn_state).performClick();
		waitForDialogAndDismiss("接单成功");
		// After the accept, the list reloads with only the second appointment.
		waitFor(() -> list.getData().size() == 1);
		assertEquals(1, server.appointment(first).getIntValue("status"));

		clickRow(list, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
		MyMessageDetailActivity page = Robolectric.buildActivity(MyMessageDetailActivity.class, detail).setup().get();
		assertEquals("学员庚", text(page.getWindow().getDecorView(), R.id.tv_name));
		assertEquals(R.drawable.icon_headportrait_female, shadowOf(((ImageView) page.findViewById(R.id.cv_img)).getDrawable()).getCreatedFromResId());
		// Sex 0 shows the female portrait. Opening the detail page does not accept the
		// appointment, so its status stays 0.
		assertEquals(0, server.appointment(second).getIntValue("status"));
	}
}
