package com.cc.lcfjl.app.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.cc.lcfjl.app.R;

/** Root of a fragment's page: it covers and takes the touches of what lies below it. */
public class CCLinearLayout extends LinearLayout {

	public CCLinearLayout(Context context) {
		super(context);
		setClickable(true);
		setBackgroundResource(R.color.white);
	}
}
