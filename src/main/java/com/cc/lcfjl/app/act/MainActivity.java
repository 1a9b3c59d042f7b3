/*
 * Shows the home with nine entries sharing one click listener; two of them swap a fragment into
 * the container through replaceFragment, so Back pops them, and the rest start their own screens.
 * Each onResume checks the login and, with nobody logged in, starts LoginActivity on top, so
 * leaving it without logging in opens it again.
 */
package com.cc.lcfjl.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.app.LoginManager;
import com.cc.lcfjl.app.fragment.TimeManagerFragment;
import com.cc.lcfjl.app.fragment.UserInfoFragment;

/** The home: lists the coach's pages; with nobody logged in it opens the login page. */
public class MainActivity extends BaseFragmentActivity {

	/**
	 * Every id here must exist in activity_main, since onCreate sets a listener on each without a
	 * null check; a new entry also needs its case in mClick, or its click does nothing.
	 */
	private static final int[] ENTRIES = { R.id.ll_order, R.id.ll_mesage, R.id.ll_info, R.id.rl_my_card_bag,
			R.id.rl_user, R.id.ll_time_manage, R.id.rl_my_appoinr, R.id.rl_my_apply, R.id.rl_my_setting };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int id : ENTRIES) {
			findViewById(id).setOnClickListener(mClick);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, not only on the first start.
		if (!LoginManager.getInstance().isLogin()) {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	private View.OnClickListener mClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_user:
				replaceFragment(new UserInfoFragment());
				break;
			case R.id.ll_time_manage:
				replaceFragment(new TimeManagerFragment());
				break;
			case R.id.ll_order:
				startActivity(new Intent(MainActivity.this, MyOrderActivity.class));
				break;
			case R.id.ll_mesage:
				startActivity(new Intent(MainActivity.this, MyMessageActivity.class));
				break;
			case R.id.ll_info:
				startActivity(new Intent(MainActivity.this, SignInfoActivity.class));
				break;
			case R.id.rl_my_card_bag:
				startActivity(new Intent(MainActivity.this, MyAccountActivity.class));
				break;
			case R.id.rl_my_appoinr:
				startActivity(new Intent(MainActivity.this, PerfectInfoActivity.class));
				break;
			case R.id.rl_my_apply:
				startActivity(new Intent(MainActivity.this, ZiLiaoShenHeActivity.class));
				break;
			case R.id.rl_my_setting:
				startActivity(new Intent(MainActivity.this, PrivatyAgreementActivity.class));
				break;
			default:
				break;
			}
		}
	};
}
