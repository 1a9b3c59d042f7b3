/*
 * Shows the privacy agreement page: it loads a fixed layout and sets the title, with no other
 * behaviour.
 */
package com.cc.lcfjl.app.act;

import android.os.Bundle;

import com.cc.lcfjl.app.R;

public class PrivatyAgreementActivity extends BaseTitleActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_privacy_agreement);
        init();
    }

    private void init(){
        setTitleText("隐私协议");
    }
}
