/*
 * Opens the order detail page with a MyOrder built in the test and passed as the data extra. For
 * each status and sex it checks the status label and the portrait.
 */
package com.cc.lcfjl.app.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.entity.MyOrder;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyOrderDetailActivityTest extends AppTest {

	@Test
	public void statusLabelsAndPortraits() {
		// statuses and labels pair by index. Status 0 is an order not yet accepted.
		int[] statuses = { 1, 3, 4, 0 };
		String[] labels = { "待练车", "正在练车", "已练完", "未接单" };
		for (int i = 0; i < statuses.length; i++) {
			MyOrder order = new MyOrder();
			order.setUserName("学员");
			order.setStatus(statuses[i]);
			order.setAppointDate(0L);
			order.setAppointHours(2);
			order.setSex(i % 2);
			MyOrderDetailActivity page = Robolectric.buildActivity(MyOrderDetailActivity.class, new Intent().putExtra("data", order)).setup().get();
			assertEquals(labels[i], text(page.getWindow().getDecorView(), R.id.tv_status));
			// Odd i sets sex 1, which shows the male portrait. Sex 0 shows the female one.
			int portrait = i % 2 == 1 ? R.drawable.icon_headportrait_male : R.drawable.icon_headportrait_female;
			assertEquals(portrait, shadowOf(((ImageView) page.findViewById(R.id.cv_img)).getDrawable()).getCreatedFromResId());
		}
	}
}
