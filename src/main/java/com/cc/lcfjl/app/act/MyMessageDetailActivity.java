/*
 * Shows one message, passed in the intent under "data" as a serialized MyOrder, with the user's
 * name, the appointment time span, the current time and a head image chosen by sex. init looks up
 * the views first and then calls initData, which fills them from mData.
 */
package com.cc.lcfjl.app.act;

import android.os.Bundle;
import android.widget.TextView;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.entity.MyOrder;
import com.rennevan.applib.view.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyMessageDetailActivity extends BaseTitleActivity {
	private MyOrder mData = null;
	private TextView tv_name = null;
	private TextView tv_mobile = null;
	private TextView tv_time = null;
	private TextView tv_type = null;
	private TextView tv_address = null;
	private TextView tv_course = null;
	private TextView tv_current_time = null;
	private CircularImageView cv_img = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init() {
		setContentLayout(R.layout.layout_my_message_detail);
		setTitleText("我的消息");
		// The intent must carry the order under "data", because initData reads mData without a
		// null check.
		mData = (MyOrder) getIntent().getSerializableExtra("data");
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_course = (TextView) findViewById(R.id.tv_course);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_current_time = (TextView) findViewById(R.id.tv_current_time);
		cv_img = (CircularImageView) findViewById(R.id.cv_img);
		initData();
	}
	
	private void initData() {
		tv_name.setText(mData.getUserName());
		SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm");
        Date curDate = new Date(mData.getAppointDate());
        // The end is the start hour plus the booked hours, so a 14:30 start booked for 2 hours
        // shows the date and 14:30-16.
        String str = formatter.format(curDate)+ "-" +(curDate.getHours() + mData.getAppointHours());
        tv_time.setText(str);
        tv_current_time.setText(formatter.format(new Date(System.currentTimeMillis())));
        // Sex code 1 picks the male portrait and any other value picks the female one.
        if (mData.getSex() == 1) {
			cv_img.setImageResource(R.drawable.icon_headportrait_male);
		} else {
			cv_img.setImageResource(R.drawable.icon_headportrait_female);
		}
	}
}
