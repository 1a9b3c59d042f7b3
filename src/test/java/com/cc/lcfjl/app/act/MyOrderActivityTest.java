/*
 * Checks the coach's order list against the backend replacement. The first tab holds orders in
 * practice, the second accepted ones still waiting, and the third finished ones. A row's button
 * moves its order to the next status, which drops it from the current tab. Finished orders lead to
 * the evaluation page and a detail page. Pulling up loads the next page of ten until the backend
 * has no more.
 */
package com.cc.lcfjl.app.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.entity.MyOrder;
import com.cc.lcfjl.app.view.CCPullToRefresh;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyOrderActivityTest extends AppTest {

	/**
	 * Set by open. Each test calls open after seeding appointments, so the first load already sees
	 * them.
	 */
	private MyOrderActivity activity;
	private CCPullToRefresh list;

	private void open() {
		activity = Robolectric.setupActivity(MyOrderActivity.class);
		list = (CCPullToRefresh) activity.findViewById(R.id.pf_order_list);
	}

	/**
	 * Taps the tab at index in the tab bar, and the list reloads for that tab.
	 */
	private void tab(int index) {
		((ViewGroup) activity.findViewById(R.id.tl_single_select)).getChildAt(index).performClick();
	}

	private MyOrder order(int i) {
		return (MyOrder) list.getData().get(i);
	}

	@Test
	public void tabsFilterAndRowButtonsMoveOrdersOn() {
		loginNewCoach();
		int practising = appoint("学员甲", 1, 1, "100", 3);
		int waiting = appoint("学员乙", 0, 1, "200", 1);
		int finished = appoint("学员丙", 1, 1, "300", 4);
		open();
		// Only the status-3 appointment shows on the opening tab.
		waitFor(() -> list.getData().size() == 1);
		View row = row(list, 0);
		assertEquals("学员甲", text(row, R.id.tv_name));
		Date start = new Date(order(0).getAppointDate());
		// Expected time text: the start as yy-MM-dd HH:mm, then a dash and the end hour, which is
		// the start hour plus appointHours 2. For example, a 09:30 start ends in "09:30-11".
		assertEquals(new SimpleDateFormat("yy-MM-dd HH:mm").format(start) + "-" + (start.getHours() + 2), text(row, R.id.tv_time));
		assertEquals("正在练车", text(row, R.id.btn_state));
		assertEquals("结束练车", text(row, R.id.btn_opt));
		row.findViewById(R.id.btn_opt).performClick();
		waitForToast("已结束练车");
		// Ending practice sets status 4, so the first tab empties.
		waitFor(() -> list.getData().isEmpty());
		assertEquals(4, server.appointment(practising).getIntValue("status"));

		tab(1);
		// The id check makes the wait end on the waiting order itself, not just on any list of one
		// row.
		waitFor(() -> list.getData().size() == 1 && order(0).getId() == waiting);
		row = row(list, 0);
		assertEquals("待练车", text(row, R.id.btn_state));
		assertEquals("开始练车", text(row, R.id.btn_opt));
		row.findViewById(R.id.btn_opt).performClick();
		waitForToast("已开始练车");
		waitFor(() -> list.getData().isEmpty());
		assertEquals(3, server.appointment(waiting).getIntValue("status"));

		tab(2);
		// The third tab now holds the order ended on the first tab plus finished. Finished comes
		// second, at index 1.
		waitFor(() -> list.getData().size() == 2);
		row = row(list, 1);
		assertEquals(finished, (int) order(1).getId());
		assertEquals("未测评", text(row, R.id.btn_state));
		assertEquals("评测", text(row, R.id.btn_opt));
		row.findViewById(R.id.btn_opt).performClick();
		// The evaluate button starts CePingActivity with the id as a string extra, the same form
		// CePingActivityTest passes.
		Intent evaluate = shadowOf(activity).getNextStartedActivity();
		assertEquals(CePingActivity.class.getName(), evaluate.getComponent().getClassName());
		assertEquals("" + finished, evaluate.getStringExtra("appointId"));

		// clickRow adds one for the header, so this taps the second order.
		clickRow(list, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		MyOrderDetailActivity page = Robolectric.buildActivity(MyOrderDetailActivity.class, detail).setup().get();
		assertEquals("学员丙", text(page.getWindow().getDecorView(), R.id.tv_name));
		assertEquals("已练完", text(page.getWindow().getDecorView(), R.id.tv_status));
	}

	@Test
	public void pullUpLoadsTheNextPageUntilThereIsNoMore() throws Exception {
		loginNewCoach();
		// Eleven orders in practice, one more than the ten a page holds.
		for (int i = 0; i < 11; i++) {
			appoint("学员" + i, i % 2, 1, "10", 3);
		}
		open();
		// The first load brings only the first page of ten.
		waitFor(() -> list.getData().size() == 10);
		pullUp(list);
		waitFor(() -> list.getData().size() == 11);
		assertEquals("学员10", order(10).getUserName());
		pullUp(list);
		// The second pull finds nothing more, and the list keeps its 11 rows.
		waitForToast("没有更多数据了...");
		assertEquals(11, list.getData().size());
	}
}
