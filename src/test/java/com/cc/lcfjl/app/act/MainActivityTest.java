/*
 * Checks the home page. With nobody logged in it starts the login page. With a coach stored it
 * starts nothing on open, each listed entry starts its own page, and two entries swap the fragment
 * shown in fl_container.
 */
package com.cc.lcfjl.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.fragment.TimeManagerFragment;
import com.cc.lcfjl.app.fragment.UserInfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

	@Test
	public void withNobodyLoggedInTheLoginPageOpens() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		// setupActivity runs the lifecycle through resume, so the redirect is already recorded.
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeOpensEveryPageItLists() {
		loginNewCoach();
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		// With a coach logged in, opening the home page starts no other page.
		assertNull(shadowOf(home).getNextStartedActivity());
		// ids and pages pair by index. Each click's started intent is taken off the queue before
		// the next click, so every assertion sees only its own page.
		int[] ids = { R.id.ll_order, R.id.ll_mesage, R.id.ll_info, R.id.rl_my_card_bag, R.id.rl_my_appoinr, R.id.rl_my_apply, R.id.rl_my_setting };
		Class<?>[] pages = { MyOrderActivity.class, MyMessageActivity.class, SignInfoActivity.class, MyAccountActivity.class,
				PerfectInfoActivity.class, ZiLiaoShenHeActivity.class, PrivatyAgreementActivity.class };
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(ids[i]).performClick();
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(pages[i].getName(), started.getComponent().getClassName());
		}
		home.findViewById(R.id.rl_user).performClick();
		waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof UserInfoFragment);
		// Leaves the user-info fragment before tapping the next entry.
		home.goBack();
		home.findViewById(R.id.ll_time_manage).performClick();
		waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof TimeManagerFragment);
	}
}
