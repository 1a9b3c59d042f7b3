/*
 * Builds the photo popup: it inflates layout_pic_pop and gives all three buttons the same
 * listener, so the caller tells them apart by view id, and it spans the full screen width.
 */
package com.cc.lcfjl.app.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cc.lcfjl.app.R;

/** The bottom popup to take a photo, pick one or cancel; each button calls the caller's listener. */
public class Picpopw extends PopupWindow {

	public Picpopw(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View view = context.getLayoutInflater().inflate(R.layout.layout_pic_pop, null);
		view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_quxiao).setOnClickListener(itemsOnClick);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable together with a non-null background, so Back or a touch outside dismisses the
		// popup.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
