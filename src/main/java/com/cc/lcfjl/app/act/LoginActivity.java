/*
 * Reads phone and password, checks that both are filled and that a network is up, then hands them
 * to LoginManager.Login under the loading dialog. On success the screen only finishes, returning
 * to the screen that started it; on error it shows the server's message and stays for another try.
 * The register button opens RegisterActivity on top.
 */
package com.cc.lcfjl.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.app.LoginManager;
import com.cc.lcfjl.app.entity.UserInfo;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.UIHandler;

/** Logs the coach in with phone and password; register opens the registration. */
public class LoginActivity extends BaseActivity {

	private EditText et_phone = null;
	private EditText et_pwd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		findViewById(R.id.bt_register).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			}
		});
	}

	private void login() {
		// The phone is trimmed but the password is not, so spaces in a password are kept and sent.
		String phone = et_phone.getText().toString().trim();
		String pwd = et_pwd.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号");
		} else if (TextUtils.isEmpty(pwd)) {
			showToast("请输入密码");
		} else if (isNetworkAvailable()) {
			showLoading();
			LoginManager.getInstance().Login(phone, pwd, new UIHandler<UserInfo>() {
				@Override
				public void onSuccess(Result<UserInfo> rs) {
					cancelLoading();
					finish();
				}

				@Override
				public void onError(Result<UserInfo> rs) {
					cancelLoading();
					showToast(rs.getMsg());
				}
			});
		}
	}
}
