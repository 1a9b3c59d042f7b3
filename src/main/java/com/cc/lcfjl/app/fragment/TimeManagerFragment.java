/*
 * Shows the first seven entries of CCApplication.mTimeManagers as tiles in rows of three,
 * rebuilding them on every resume, and opens a NoTimeNameSelectFragment for the tapped entry.
 */
package com.cc.lcfjl.app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.act.NoTimeNameSelectFragment;
import com.cc.lcfjl.app.app.CCApplication;
import com.cc.lcfjl.app.entity.TimeManager;
import com.cc.lcfjl.app.view.TimeManagerItemLayout;

public class TimeManagerFragment extends BaseTitleFragment {

	private View mLayout = null;
	private LinearLayout ll_content = null;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		mLayout = inflater.inflate(R.layout.fragment_time_manager, null);
		init();
		return mLayout;
	}

	private void init() {
		setTitleText("时间管理");
		ll_content = (LinearLayout) mLayout.findViewById(R.id.ll_content);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilding on each resume shows the list's current contents, including after returning
		// from the pushed fragment.
		initItemData();
	}

	
	/**
	 * 初始化数据
	 */
	private void initItemData() {
		// Clears the previous rows first; otherwise each resume would append a second set of
		// tiles.
		ll_content.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Width 0 with weight 1 in a row whose weight sum is 3 gives each tile a third of the row,
		// even in the last row, which has one tile.
		LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpItem.weight = 1;
		LinearLayout linearLayout = new LinearLayout(getActivity());
		// Rows start at i = 0, 3 and 6, giving rows of 3, 3 and 1 tiles. The shared list must hold
		// at least seven entries. The row made before the loop is replaced at i = 0 before it is
		// used.
		for (int i = 0; i < 7; i++) {
			TimeManager tm = CCApplication.mTimeManagers.get(i);
			//每三个创建一个layout
			if(i % 3 == 0){
				linearLayout = new LinearLayout(getActivity());
				linearLayout.setWeightSum(3);
				ll_content.addView(linearLayout,lp);
			}
			TimeManagerItemLayout item = new TimeManagerItemLayout(getActivity());
			item.setData(tm);
			item.setCallback(mCallback);
			linearLayout.addView(item,lpItem);
		}
	}

	//按钮点击事件
	private TimeManagerItemLayout.TimeManagerItemLaoutCallback mCallback = new TimeManagerItemLayout.TimeManagerItemLaoutCallback() {
		@Override
		public void onItemClick(View v, TimeManager data) {
			// The tapped entry is handed to the new fragment, which replaces this one.
			NoTimeNameSelectFragment f= new NoTimeNameSelectFragment();
			f.setData(data);
			replaceFragment(f);
		};
	};

}
