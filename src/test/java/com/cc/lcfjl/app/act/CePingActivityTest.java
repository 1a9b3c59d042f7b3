/*
 * Checks the evaluation page against the backend replacement. An evaluation typed for a finished
 * appointment is stored and shows as evaluated in the order list. Blank text and an appointment
 * still in practice are refused with toasts.
 */
package com.cc.lcfjl.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.view.CCPullToRefresh;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CePingActivityTest extends AppTest {

	/**
	 * Opens the page with the appointment id as a string extra, types text and taps confirm. The
	 * answer arrives later, so callers wait for its toast or dialog.
	 */
	private CePingActivity evaluate(int appointId, String text) {
		CePingActivity activity = Robolectric.buildActivity(CePingActivity.class, new Intent().putExtra("appointId", "" + appointId)).setup().get();
		((EditText) activity.findViewById(R.id.et_content)).setText(text);
		activity.findViewById(R.id.btn_confirm).performClick();
		return activity;
	}

	@Test
	public void evaluationIsSentAndTheFinishedRowReadsEvaluated() {
		loginNewCoach();
		// Status 4 makes appoint move the appointment through statuses 1, 3 and 4, leaving it
		// finished.
		int id = appoint("学员丁", 1, 1, "100", 4);
		CePingActivity activity = evaluate(id, "倒车入库熟练");
		waitForDialogAndDismiss("测评成功");
		assertTrue(activity.isFinishing());
		assertEquals("倒车入库熟练", server.appointment(id).getString("evalContent"));
		MyOrderActivity orders = Robolectric.setupActivity(MyOrderActivity.class);
		CCPullToRefresh list = (CCPullToRefresh) orders.findViewById(R.id.pf_order_list);
		((ViewGroup) orders.findViewById(R.id.tl_single_select)).getChildAt(2).performClick();
		// The tab at index 2 lists finished orders, and this coach has only the one just
		// evaluated.
		waitFor(() -> list.getData().size() == 1);
		assertEquals("已测评", text(row(list, 0), R.id.btn_state));
	}

	@Test
	public void emptyTextAndUnfinishedOrderAreRefused() {
		loginNewCoach();
		int id = appoint("学员戊", 0, 1, "100", 3);
		// A single space counts as empty text. Status 3 leaves the appointment in practice, which
		// is why the second evaluation is refused.
		evaluate(id, " ");
		waitForToast("请输入测评内容");
		CePingActivity activity = evaluate(id, "还没练完");
		waitForToast("只能测评已练完的订单");
		assertFalse(activity.isFinishing());
	}
}
