/*
 * Collects evaluation text and on confirm sends it with the appointId extra through
 * OrderDao.coarchResult. Empty text or no network stops before any request; otherwise the loading
 * dialog covers the request, success shows the server's message and finishes the screen once that
 * message cancels, and failure shows the message and keeps the text for another try.
 */
package com.cc.lcfjl.app.act;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.dao.OrderDao;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.UIHandler;

import java.util.HashMap;
import java.util.Map;

/** Evaluates the trainee of a finished appointment (extra appointId). */
public class CePingActivity extends BaseTitleActivity {

	private EditText et_content = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_ceping);
		setTitleText("测评");
		et_content = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		// Trimmed, so input of only spaces counts as empty.
		String content = et_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showToast("请输入测评内容");
		} else if (isNetworkAvailable()) {
			Map<String, String> params = new HashMap<String, String>();
			// Read from the starting intent and put into the map without a check.
			params.put("appointId", getIntent().getStringExtra("appointId"));
			params.put("evalContent", content);
			showLoading();
			OrderDao.coarchResult(params, new UIHandler<String>() {
				@Override
				public void onSuccess(Result<String> rs) {
					cancelLoading();
					showToast(rs.getMsg(), new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							finish();
						}
					});
				}

				@Override
				public void onError(Result<String> rs) {
					cancelLoading();
					showToast(rs.getMsg());
				}
			});
		}
	}
}
