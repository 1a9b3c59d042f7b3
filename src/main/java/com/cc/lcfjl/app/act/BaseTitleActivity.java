/*
 * Lays out a screen as a title bar above a container: onCreate sets the shared frame and wires the
 * bar's back button to finish, then subclasses inflate their own layout into ll_container with
 * setContentLayout and set the title. Both helpers need super.onCreate to have run first.
 */
package com.cc.lcfjl.app.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.view.TitleLayout;

/** A screen with a TitleLayout over its content; the back button finishes it. */
public class BaseTitleActivity extends BaseActivity {

	private TitleLayout mTitleLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_title);
		mTitleLayout = (TitleLayout) findViewById(R.id.layout_title);
		mTitleLayout.setCallback(new TitleLayout.TitleLayoutCallback() {
			@Override
			public void onButtonClick(int btnId, View v) {
				if (btnId == TitleLayout.BTN_ID_BACK) {
					finish();
				}
			}
		});
	}

	protected void setContentLayout(int layoutId) {
		getLayoutInflater().inflate(layoutId, (ViewGroup) findViewById(R.id.ll_container));
	}

	protected void setTitleText(String title) {
		mTitleLayout.setTitle(title);
	}
}
