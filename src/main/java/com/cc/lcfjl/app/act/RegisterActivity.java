/*
 * First registration step. It checks the phone format, asks the server for an SMS code with type
 * "1", and starts a 60-second countdown on the code button only when the reply flag is "1". The
 * next button passes the phone and the typed code to RegisterActivityTwo without checking the code
 * here.
 */
package com.cc.lcfjl.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.dao.UserDao;
import com.cc.lcfjl.app.httputil.CommonUtil;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.UIHandler;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseTitleActivity{

    private EditText et_phone,et_yzm;
    private Button bt_yzm,bt_next;
    /**
     * One timer for the activity's lifetime; start() on it restarts the countdown from the full 60
     * seconds.
     */
    private MyCountDownTimer mt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_register);
        init();
    }

    private void init(){
        setTitleText("注册");
        et_phone = (EditText)findViewById(R.id.et_phone);
        et_yzm = (EditText)findViewById(R.id.et_yzm);
        bt_yzm = (Button)findViewById(R.id.bt_hqyzm);
        bt_next = (Button)findViewById(R.id.bt_next);
        bt_yzm.setOnClickListener(click);
        bt_next.setOnClickListener(click);
        // 60000 ms in 1000 ms ticks: the label shows whole seconds left, e.g. 59999 / 1000 = 59,
        // down to 0, then onFinish resets it.
        mt = new MyCountDownTimer(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so no tick or finish callback touches the button after the
        // activity is gone.
        mt.cancel();
        super.onDestroy();
    }

    private void getcode() {
        String phone = et_phone.getText().toString();
        // An invalid format shows a toast. A valid phone with no network does nothing here.
        boolean isMobileEnabled = CommonUtil.isRightMobileFormat(phone);
        if (isMobileEnabled) {
            if (isNetworkAvailable()) {
                Map<String, String> map = new HashMap<>();
                map.put("phone",phone);
                // Type "1" marks this as the registration code request; the server registration
                // call in the next step uses type "2".
                map.put("type","1");
                showLoading();
                UserDao.sendSms(map, new UIHandler<String>() {
                    @Override
                    public void onSuccess(Result<String> rs) {
                        cancelLoading();
                        showToast(rs.getMsg());
                        // The server's message is shown either way, but only flag "1" locks the
                        // button into the countdown; any other flag leaves it usable at once.
                        if(rs.getFlag().equals("1")){
                            mt.start();
                        }
                    }
                    @Override
                    public void onError(Result<String> rs) {
                        cancelLoading();
                        showToast(rs.getMsg());
                    }
                });
            }
        } else {
            showToast("手机格式错误");
        }
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.bt_hqyzm:
                    getcode();
                    break;
                case R.id.bt_next:
                    // Only emptiness is checked; the phone field is passed on as typed.
                    if(TextUtils.isEmpty(et_yzm.getText().toString())){
                        showToast("请输入验证码");
                    }else{
                        //验证码由服务器在注册时校验
                        Intent in = new Intent(RegisterActivity.this,RegisterActivityTwo.class);
                        in.putExtra("code",et_yzm.getText().toString());
                        in.putExtra("phone",et_phone.getText().toString());
                        startActivity(in);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 定义一个倒计时的内部类
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clicks are blocked on each tick, and the lock is lifted only in onFinish or dies
            // with the timer on cancel.
            bt_yzm.setClickable(false);
            bt_yzm.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            bt_yzm.setText("获取验证码");
            bt_yzm.setClickable(true);
        }
    }
}
