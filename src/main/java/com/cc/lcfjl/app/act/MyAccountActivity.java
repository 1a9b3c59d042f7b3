/*
 * Shows the signed-in coach's wallet by fetching the account figures through UserDao each time the
 * screen comes to the foreground, then filling three amount labels from the returned CoachAccount.
 * Views and the withdraw button are set up once in onCreate, while loading runs in onResume, so
 * the labels exist before any result arrives. initView runs only from the success callback, which
 * is what guarantees mData is set when it reads it.
 */
package com.cc.lcfjl.app.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.dao.UserDao;
import com.cc.lcfjl.app.entity.CoachAccount;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.UIHandler;

public class MyAccountActivity extends BaseTitleActivity {
	private CoachAccount mData = null;
	private TextView tv_amount_total = null;
	private TextView tv_amount_rest = null;
	private TextView tv_amount_withdraw = null;
	private Button btn_widthdraw = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init() {
		setContentLayout(R.layout.activity_my_account);
		setTitleText("我的钱包");
		tv_amount_total = (TextView) findViewById(R.id.tv_amount_total);
		tv_amount_rest = (TextView) findViewById(R.id.tv_amount_rest);
		tv_amount_withdraw = (TextView) findViewById(R.id.tv_amount_withdraw);
		btn_widthdraw = (Button) findViewById(R.id.btn_widthdraw);
		// Withdrawal isn't done in the app; the button only shows a message asking the user to
		// contact customer service.
		btn_widthdraw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showToast("请联系客服人员进行取现操作...");
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate keeps the figures current after the user returns
		// from another screen.
		loadData();
	}
	
	private void loadData() {
		// With no network nothing is requested and the labels keep whatever they showed before.
		if (isNetworkAvailable()) {
			showLoading();
			UserDao.getCoachAccountDetail(new UIHandler<CoachAccount>() {
				@Override
				public void onError(Result<CoachAccount> rs) {
					cancelLoading();
					showToast(rs.getMsg());
				}
				
				@Override
				public void onSuccess(Result<CoachAccount> rs) {
					cancelLoading();
					mData = rs.getData();
					initView();
				}
			});
		}
	}
	
	private void initView() {
		// The value is placed unformatted between "￥" and "元". What remains is the total less
		// what was withdrawn.
		tv_amount_total.setText("￥" + mData.getTotalMoney() + "元");
		// For a total of 500 and cash of 120 this label reads ￥380元.
		tv_amount_rest.setText("￥" + mData.getTotalMoney().subtract(mData.getCash()) + "元");
		tv_amount_withdraw.setText("￥" + mData.getCash() + "元");
	}
}
