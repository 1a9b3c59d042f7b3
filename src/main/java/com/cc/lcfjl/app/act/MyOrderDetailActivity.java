/*
 * Shows one order, passed in the intent under "data" as a serialized MyOrder, with the user's
 * name, a stage label, the booked time span and a head image chosen by sex. init looks up the
 * views and then calls initData, which fills them from mData, so the intent must carry that extra.
 */
package com.cc.lcfjl.app.act;

import android.os.Bundle;
import android.widget.TextView;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.entity.MyOrder;
import com.rennevan.applib.view.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyOrderDetailActivity extends BaseTitleActivity {
	private MyOrder mData = null;
	private TextView tv_name = null;
	private TextView tv_mobile = null;
	private TextView tv_time = null;
	private TextView tv_status = null;
	private TextView tv_address = null;
	private TextView tv_content = null;
	private CircularImageView cv_img = null;
	private int status = 0;//状态 1-待练车 3-正在练车 4-已练完，其余为未接单
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init() {
		setContentLayout(R.layout.layout_my_order_detail);
		setTitleText("我的订单");
		mData = (MyOrder) getIntent().getSerializableExtra("data");
		// Falls back to 1 when the intent has no "status" extra.
		status = getIntent().getIntExtra("status", 1);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_address = (TextView) findViewById(R.id.tv_address);
		cv_img = (CircularImageView) findViewById(R.id.cv_img);
		initData();
	}
	
	private void initData() {
		tv_name.setText(mData.getUserName());
		// The label comes from the order's own status rather than the status field; codes 3, 1 and
		// 4 get their stage names and every other code shows 未接单.
		if (mData.getStatus() == 3) {
			tv_status.setText("正在练车");
		} else {
			if (mData.getStatus() == 1) {
				tv_status.setText("待练车");
			} else if (mData.getStatus() == 4) {
				tv_status.setText("已练完");
			} else {
				tv_status.setText("未接单");
			}
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm");
        Date curDate = new Date(mData.getAppointDate());
        // As on the message detail screen, a 09:00 start booked for 2 hours shows the date and
        // 09:00-11.
        String str = formatter.format(curDate)+ "-" + (curDate.getHours() + mData.getAppointHours());
        tv_time.setText(str);
        if (mData.getSex() == 1) {
			cv_img.setImageResource(R.drawable.icon_headportrait_male);
		} else {
			cv_img.setImageResource(R.drawable.icon_headportrait_female);
		}
	}
}
