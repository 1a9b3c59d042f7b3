/*
 * Second registration step. It takes the phone and SMS code from the intent extras, asks for a
 * password, requires the agreement checkbox, and sends all three to UserDao.Register with type
 * "2". After a success toast is dismissed and the flag is "1", it returns to home, saves the
 * returned user locally and opens ZiLiaoShenHeActivity. A text link toggles the password between
 * hidden and visible.
 */
package com.cc.lcfjl.app.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.app.ActivityManager;
import com.cc.lcfjl.app.app.CCApplication;
import com.cc.lcfjl.app.dao.UserDao;
import com.cc.lcfjl.app.entity.UserInfo;
import com.cc.lcfjl.app.util.LocalKeeper;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.UIHandler;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivityTwo extends BaseTitleActivity{

    private EditText et_pwd;
    private Button bt_next,bt_login;
    private CheckBox cb_tongyi;
    private String randomCode,phone;
    private TextView tv_yincang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_register_two);
        init();
    }

    private void init(){
        setTitleText("注册");
        cb_tongyi = (CheckBox)findViewById(R.id.cb_tongyi);
        bt_login = (Button)findViewById(R.id.bt_login);
        bt_next = (Button)findViewById(R.id.bt_next);
        et_pwd = (EditText)findViewById(R.id.et_pwd);
        tv_yincang = (TextView)findViewById(R.id.tv_yincang);
        // getExtras must be non-null; RegisterActivity always supplies both "code" and "phone".
        randomCode = getIntent().getExtras().getString("code");
        phone = getIntent().getExtras().getString("phone");
        bt_next.setOnClickListener(click);
        bt_login.setOnClickListener(click);
        tv_yincang.setOnClickListener(click);
    }

    /**
     * The password must be non-empty (not trimmed), then the checkbox must be ticked; each failure
     * gets its own toast and nothing is sent.
     */
    private void RegisterLogin(int type){
        if(!TextUtils.isEmpty(et_pwd.getText().toString())){
            if(cb_tongyi.isChecked()){
                Map<String, String> map = new HashMap<>();
                map.put("phone",phone);
                map.put("randomCode",randomCode);
                map.put("pwd",et_pwd.getText().toString());
                map.put("type","2");
                showLoading();
                UserDao.Register(map, new UIHandler<UserInfo>() {
                    @Override
                    public void onSuccess(final Result<UserInfo> rs) {
                        cancelLoading();
                        // Navigation waits until the message toast is cancelled, so the user sees
                        // the server text first.
                        showToast(rs.getMsg(), new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if(rs.getFlag().equals("1")){
                                    // The stack is cleared back to home first, then the user from
                                    // rs.getData is stored, then the next screen is started on
                                    // top.
                                    ActivityManager.getInstance().goBackToHomeCloseOther();//回到首页，关闭其他页面
                                    LocalKeeper.writeUserInfo(CCApplication.getAppContext(),rs.getData());
                                    Intent in = new Intent(RegisterActivityTwo.this,ZiLiaoShenHeActivity.class);
                                    startActivity(in);
                                }
                            }
                        });
                    }
                    @Override
                    public void onError(Result<UserInfo> rs) {
                        cancelLoading();
                        showToast(rs.getMsg());
                    }
                });
            }else{
                showToast("请同意《用户协议》");
            }
        }else{
            showToast("请输入密码");
        }
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.bt_next:
                    // Both buttons run the same registration; the number passed differs.
                    RegisterLogin(1);
                    break;
                case R.id.bt_login:
                    RegisterLogin(0);
                    break;
                case R.id.tv_yincang:
                    // The current state is read from the link's own text, so that label and the
                    // input type must change together.
                    if (tv_yincang.getText().toString().equals("隐藏密码")) {
                        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        // Changing the input type moves the cursor, so it is put back at the end
                        // of the text.
                        et_pwd.setSelection(et_pwd.getText().toString().length());
                        tv_yincang.setText("显示密码");
                    } else {
                        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        tv_yincang.setText("隐藏密码");
                        et_pwd.setSelection(et_pwd.getText().toString().length());
                    }
                    break;
            }
        }
    };
}
