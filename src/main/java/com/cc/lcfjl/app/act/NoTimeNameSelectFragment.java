/*
 * Lets the user pick one of four names from TimeManager.timeName as the noTimeName of a
 * TimeManager handed over through setData, or clear it, and then returns. The click handler writes
 * into that same object, so whoever passed it in sees the choice after goback. The adapter marks
 * the row whose name equals the current noTimeName.
 */
package com.cc.lcfjl.app.act;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.entity.TimeManager;
import com.cc.lcfjl.app.fragment.BaseTitleFragment;
import com.cc.lcfjl.app.view.NameSelectItemLayout;

public class NoTimeNameSelectFragment extends BaseTitleFragment {
	private View mLayout = null;
	private ListView lv_list = null;
	private TimeManager mData = null;
	private NameSelectAdapter mAdapter = null;
	@Override
	protected View getContentView(LayoutInflater inflater) {
		mLayout = inflater.inflate(R.layout.fragment_time_manager_name_select, null);
		init();
		return mLayout;
	}
	
	private void init() {
		setTitleText("时间管理");
		mAdapter = new NameSelectAdapter();
		lv_list = (ListView) mLayout.findViewById(R.id.lv_list);
		lv_list.setAdapter(mAdapter);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Selecting the already chosen name clears it
				if (mData.getNoTimeName() == null || !mData.getNoTimeName().equals(TimeManager.timeName[position])) {
					mData.setNoTimeName(TimeManager.timeName[position]);
				} else {
					mData.setNoTimeName(null);
				}
				goback();
			}
		});
	}
	
	public void setData(TimeManager data) {
		this.mData = data;
	}
	
	private class NameSelectAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Rows 0 to 3 index TimeManager.timeName directly, so that array needs at least four
			// entries.
			return 4;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row view passed back by the list is reused, so the chosen flag is worked out
			// afresh on every call rather than kept in the view.
			if (convertView == null) {
				convertView = new NameSelectItemLayout(getActivity());
			}
			boolean chosen = false;
			if (mData != null && !TextUtils.isEmpty(mData.getNoTimeName())) {
				if (TimeManager.timeName[position].equals(mData.getNoTimeName())) {
					chosen = true;
				}
			}
			((NameSelectItemLayout) convertView).setData(TimeManager.timeName[position], chosen);
			return convertView;
		}
		
	}
}
