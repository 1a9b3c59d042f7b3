/*
 * Lays out tab views supplied by a TitleSingleSelectCallback in an equal-width row and keeps one
 * of them selected, telling the callback which view gains or loses selection. Items are built only
 * once setCallback receives a callback reporting at least one item, and the first item then starts
 * selected. Each tap goes through the shared click listener, which compares against
 * mCurrentSelectItem.
 */
package com.cc.lcfjl.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TitleSingleSelectLayout extends LinearLayout {

	private View mCurrentSelectItem = null;

	private TitleSingleSelectCallback mCallback = null;

	private Context mContext = null;

	public interface TitleSingleSelectCallback {

		public void onItemSelect(View item);

		public View getItemView(int index);

		public int getCount();

		public void onItemDisselect(View item);

	}

	private OnClickListener mOnclickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mCurrentSelectItem != null && mCurrentSelectItem != v) {
				mCallback.onItemDisselect(mCurrentSelectItem);
			}
			// Tapping the already selected item fails both checks, so no callback fires; otherwise
			// the old item is deselected before the new one is selected.
			if (mCurrentSelectItem != v) {
				mCurrentSelectItem = v;
				mCallback.onItemSelect(v);
			}
		}
	};

	public TitleSingleSelectLayout(Context context) {
		super(context);
		init(context);
	}

	public TitleSingleSelectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TitleSingleSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		initItemData();
	}

	private void initItemData() {
		// At construction mCallback is still null, so the call from init returns at once.
		if (mCallback == null || mCallback.getCount() < 1)
			return;
		removeAllViews();
		// Width 0 with weight 1 splits the row evenly: four items each get a quarter. One params
		// object serves every child.
		LayoutParams params = new LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		for (int i = 0; i < mCallback.getCount(); i++) {
			View v = mCallback.getItemView(i);
			if (i == 0) {
				mCurrentSelectItem = v;
			}
			v.setOnClickListener(mOnclickListener);
			addView(v, params);
		}
		// A repeated setCallback announces only the new first item; the previously selected item
		// gets no onItemDisselect.
		mCallback.onItemSelect(mCurrentSelectItem);
	}

	public void setCallback(TitleSingleSelectCallback callback) {
		mCallback = callback;
		initItemData();
	}

}
