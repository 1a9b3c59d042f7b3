/*
 * Lists the coach's messages in a paged pull-to-refresh list, where each row is a MyOrder with a
 * button to take the order. The list asks OrderDao for each page through onLoadData, getView
 * builds the rows, and tapping a row opens MyMessageDetailActivity with that order. Taking an
 * order goes from a row's button through mCallback to getOrder, which calls OrderDao.getOrder and
 * reloads the list once the result message is dismissed.
 */
package com.cc.lcfjl.app.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.dao.OrderDao;
import com.cc.lcfjl.app.entity.MyOrder;
import com.cc.lcfjl.app.view.CCPullToRefresh;
import com.cc.lcfjl.app.view.MessageItemViewLayout;
import com.rennevan.applib.entity.PageData;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.UIHandler;

import java.io.Serializable;
import java.util.List;

public class MyMessageActivity extends BaseTitleActivity {
	private CCPullToRefresh pf_message_list = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_my_message);
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume makes the list pick up changes made while another screen was
		// open.
		pf_message_list.refresh();
	}
	
	private void init() {
		setTitleText("我的消息");
		pf_message_list = (CCPullToRefresh) findViewById(R.id.pf_message_list);
		pf_message_list.setDivider(5, R.color.common_line_gray);
		pf_message_list.setCallback(new CCPullToRefresh.CCPullToRefreshCallback() {
			@Override
			public void onLoadData(Integer pageSize, Integer pageNo,
					UIHandler<PageData> uiHandler) {
				// The list component supplies the page size, the page number and the handler that
				// receives the PageData; this only forwards them.
				OrderDao.getMyMessageList(uiHandler, pageSize, pageNo);
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent,List data) {
				MessageItemViewLayout v = new MessageItemViewLayout(MyMessageActivity.this);
				v.setData((MyOrder) data.get(position));
				v.setCallback(mCallback);
				return v;
			}
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,long id, List obj) {
				Intent in = new Intent(MyMessageActivity.this, MyMessageDetailActivity.class);
				// The reported index is one ahead of the data list, so a tap at index 1 opens
				// obj.get(0).
				in.putExtra("data", (Serializable) obj.get(index - 1));
				MyMessageActivity.this.startActivity(in);
			}
		});
	}
	
	/**
	 * As a field initializer this is assigned at construction, before onCreate, so it is already
	 * set when getView first hands it to a row.
	 */
	private MessageItemViewLayout.MessageItemCallback mCallback = new MessageItemViewLayout.MessageItemCallback() {
		@Override
		public void onBtnGetOrderClick(MyOrder myOrder) {
			getOrder(myOrder);
		}
	};
	
	private void getOrder(MyOrder myOrder) {
		if (isNetworkAvailable()) {
			showLoading();
			UIHandler<String> ui = new UIHandler<String>() {
				@Override
				public void onError(Result<String> rs) {
					cancelLoading();
					showToast(rs.getMsg());
				}
				
				@Override
				public void onSuccess(Result<String> rs) {
					cancelLoading();
					// The refresh waits until the message is cancelled, so the user reads the
					// result before the rows change.
					showToast(rs.getMsg(), new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							pf_message_list.refresh();
						}
					});
				}
			};
			OrderDao.getOrder(myOrder.getId(), ui);
		}
	}
}
