package com.cc.lcfjl.app.act;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.fragment.BaseFragment;

/** A screen whose fl_container shows fragments, each on the back stack. */
public class BaseFragmentActivity extends BaseActivity {

	public void replaceFragment(BaseFragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).addToBackStack(null).commit();
	}

	public void goBack() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			finish();
		}
	}
}
