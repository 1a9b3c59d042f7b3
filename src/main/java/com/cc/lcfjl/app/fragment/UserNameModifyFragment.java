/*
 * Edits the user name. Saving rejects empty input. Otherwise it writes the new name into the
 * UserInfo held by LoginManager, sends it through UserDao.updateUserInfo, and on success saves it
 * and goes back when the toast is cancelled. On failure it restores and saves the name captured
 * when the view was built.
 */
package com.cc.lcfjl.app.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.app.LoginManager;
import com.cc.lcfjl.app.dao.UserDao;
import com.cc.lcfjl.app.entity.UserInfo;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.UIHandler;

public class UserNameModifyFragment extends BaseTitleFragment{

	private View mLayout = null;
	
	private EditText et_edit = null;
	private Button btn_save = null;
	
	@Override
	protected View getContentView(LayoutInflater inflater) {
		mLayout = inflater.inflate(R.layout.fragment_user_info_edit, null);
		init();
		return mLayout;
	}
	
	private void init(){
		setTitleText("用户名");
		// Captured once when the view is built; the error path uses it to restore the name.
		final String oldName = LoginManager.getInstance().getUserInfo().getUserName();
		et_edit = (EditText)mLayout.findViewById(R.id.et_edit);
		btn_save = (Button)mLayout.findViewById(R.id.btn_save);
		
		btn_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String name = et_edit.getText().toString();
				UserInfo info = LoginManager.getInstance().getUserInfo();
				// TextUtils.isEmpty only rejects an empty string, so input made only of spaces is
				// sent.
				if(TextUtils.isEmpty(name)){
					showToast("用户名不能为空");
				}else if(isNetworkAvailable()){
					// The name is set on the shared object before the request because that same
					// object is what updateUserInfo sends.
					info.setUserName(name);
					showLoading();
					UserDao.updateUserInfo(info, new UIHandler<String>() {
						@Override
						public void onError(Result<String> rs) {
							cancelLoading();
							showToast(rs.getMsg());
							// Restores the shared object and saves it, so the name that stays in
							// LoginManager's user info matches the server's.
							LoginManager.getInstance().getUserInfo().setUserName(oldName);
							LoginManager.getInstance().saveUserInfo();
						}
						@Override
						public void onSuccess(Result<String> rs) {
							cancelLoading();
							// Saves the shared object, which already holds the new name from
							// before the request.
							LoginManager.getInstance().saveUserInfo();
							showToast("保存成功",new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									goback();
								}
							});
						}
					});
				}
				
			}
		});
	}
	
	
}
