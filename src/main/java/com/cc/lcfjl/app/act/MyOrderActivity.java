/*
 * Lists the coach's orders in a paged pull-to-refresh list filtered by one of three tabs, and lets
 * the coach move an order to its next stage. The tab callback turns the chosen title into a status
 * code kept in status, and onLoadData reads that field each time the list loads, so the list must
 * be refreshed after status changes. Each row carries mCallback: its option button opens the
 * rating screen for finished orders or calls optOrder otherwise. Tapping a row opens
 * MyOrderDetailActivity.
 */
package com.cc.lcfjl.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.dao.OrderDao;
import com.cc.lcfjl.app.entity.MyOrder;
import com.cc.lcfjl.app.view.CCPullToRefresh;
import com.cc.lcfjl.app.view.OrderItemViewLayout;
import com.cc.lcfjl.app.view.TitleSingleSelectItemView;
import com.cc.lcfjl.app.view.TitleSingleSelectLayout;
import com.rennevan.applib.entity.PageData;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.UIHandler;

import java.io.Serializable;
import java.util.List;

public class MyOrderActivity extends BaseTitleActivity {
	private CCPullToRefresh pf_order_list = null;
	private TitleSingleSelectLayout tl_single_select = null;
	/**
	 * The position of each title fixes the mapping in onItemSelect: index 0 gives status 3, index
	 * 1 gives 1 and index 2 gives 4.
	 */
	private String[] titles = new String[]{"正在练车","待练车","已练完"};
	private int status = 3;//状态 1-待练车 3-正在练车 4-已练完
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_my_order);
		init();
	}
	
	private void init() {
		setTitleText("我的订单");
		tl_single_select = (TitleSingleSelectLayout) findViewById(R.id.tl_single_select);
		pf_order_list = (CCPullToRefresh) findViewById(R.id.pf_order_list);
		pf_order_list.setDivider(5, R.color.common_line_gray);
		tl_single_select.setCallback(new TitleSingleSelectLayout.TitleSingleSelectCallback() {
			@Override
			public void onItemSelect(View v) {
				((TitleSingleSelectItemView)v).onSelect();
				String title = ((TitleSingleSelectItemView)v).getTitle();
				// Titles are compared by text against this same array, and a title that matches
				// none leaves status unchanged but still refreshes the list.
				if (title.equals(titles[0])) {
					status = 3;
				} else if (title.equals(titles[1])) {
					status = 1;
				} else if (title.equals(titles[2])) {
					status = 4;
				}
				pf_order_list.refresh();
			}
			
			@Override
			public void onItemDisselect(View v) {
				((TitleSingleSelectItemView)v).onDisSelect();
			}
			
			@Override
			public int getCount() {
				return titles.length;
			}
			
			@Override
			public View getItemView(int index) {
				TitleSingleSelectItemView v = new TitleSingleSelectItemView(MyOrderActivity.this);
				v.setData(titles[index]);
				return v;
			}
		});
		pf_order_list.setCallback(new CCPullToRefresh.CCPullToRefreshCallback() {
			@Override
			public void onLoadData(Integer pageSize, Integer pageNo,
					UIHandler<PageData> uiHandler) {
				OrderDao.getMyOrderList(uiHandler, pageSize, pageNo, status);
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent,List data) {
				OrderItemViewLayout v = new OrderItemViewLayout(MyOrderActivity.this);
				v.setCallback(mCallback);
				v.setData((MyOrder) data.get(position));
				return v;
			}
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,long id, List obj) {
				Intent in = new Intent(MyOrderActivity.this, MyOrderDetailActivity.class);
				// As in the message list, the reported index is one ahead of the data, so index 1
				// opens obj.get(0).
				in.putExtra("data", (Serializable) obj.get(index - 1));
				MyOrderActivity.this.startActivity(in);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		pf_order_list.refresh();
	}
	
	private OrderItemViewLayout.OrderItemCallback mCallback = new OrderItemViewLayout.OrderItemCallback() {
	
		@Override
		public void onBtnOptionClick(MyOrder myOrder) {
			// On the finished tab (status 4) the button opens CePingActivity with the order id as
			// the string extra "appointId"; on the other tabs it changes the order's stage on the
			// server.
			if (status == 4) {
				Intent in = new Intent(MyOrderActivity.this, CePingActivity.class);
				in.putExtra("appointId", myOrder.getId() + "");
				MyOrderActivity.this.startActivity(in);
			} else {
				optOrder(myOrder.getId());
			}
		}
		
		@Override
		public void onStateClick(MyOrder myOrder) {
			
		}
		
		@Override
		public void onDeleteClick(MyOrder myOrder) {
			
		}
	};
	
	private void optOrder(int id) {
		if (isNetworkAvailable()) {
			showLoading();
			// The requested status is the next stage: from 1 it becomes 3, and from 3, or any
			// other value, it becomes 4.
			OrderDao.optOrder(id, status == 1 ? 3 : 4, new UIHandler<String>() {
				@Override
				public void onError(Result<String> rs) {
					cancelLoading();
					showToast(rs.getMsg());
				}
				
				@Override
				public void onSuccess(Result<String> rs) {
					cancelLoading();
					showToast(rs.getMsg());
					// The refresh reloads the current tab once the change has succeeded.
					pf_order_list.refresh();
				}
			});
		}
	}
}
