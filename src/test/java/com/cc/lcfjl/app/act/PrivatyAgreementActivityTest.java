/*
 * Checks that the agreement page shows its title and agreement text, and that the back icon
 * finishes it. It needs no backend, so it runs on its own runner without AppTest.
 */
package com.cc.lcfjl.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cc.lcfjl.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivatyAgreementActivityTest {

	@Test
	public void showsTitleAndAgreementAndBackFinishes() {
		PrivatyAgreementActivity activity = Robolectric.setupActivity(PrivatyAgreementActivity.class);
		assertEquals("隐私协议", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		// The agreement text is the first child of the first child of ll_container.
		TextView agreement = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.ll_container)).getChildAt(0)).getChildAt(0);
		assertTrue(agreement.getText().toString().startsWith("本应用尊重并保护"));
		activity.findViewById(R.id.common_title_back_img).performClick();
		assertTrue(activity.isFinishing());
	}
}
