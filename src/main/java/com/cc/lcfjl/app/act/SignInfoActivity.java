/*
 * Lists sign-up entries in a pull-to-refresh list. CCPullToRefresh asks for each page through
 * onLoadData, which hands its page size, page number and handler to OrderDao.getInfoList with
 * category 2. Each row is an InfoItemViewLayout bound to a MyOrder, and tapping a row opens
 * MyOrderDetailActivity with that order. The list is reloaded on every resume.
 */
package com.cc.lcfjl.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.dao.OrderDao;
import com.cc.lcfjl.app.entity.MyOrder;
import com.cc.lcfjl.app.view.CCPullToRefresh;
import com.cc.lcfjl.app.view.InfoItemViewLayout;
import com.rennevan.applib.entity.PageData;
import com.rennevan.applib.http.UIHandler;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 报名信息
 */

public class SignInfoActivity extends BaseTitleActivity{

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
        // onResume also runs right after onCreate, so this covers the first load as well as
        // returning from the detail page.
        pf_message_list.refresh();
    }

    private void init(){
        setTitleText("报名信息");
        pf_message_list = (CCPullToRefresh)findViewById(R.id.pf_message_list);
        // Sets a 5-unit divider in the common gray between rows.
        pf_message_list.setDivider(5, R.color.common_line_gray);
        pf_message_list.setCallback(new CCPullToRefresh.CCPullToRefreshCallback() {
            @Override
            public void onLoadData(Integer pageSize, Integer pageNo, UIHandler<PageData> uiHandler) {
                OrderDao.getInfoList(2,uiHandler,pageSize,pageNo);
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent, List data) {
                // A new row view is built on every call; convertView is not reused.
                InfoItemViewLayout v = new InfoItemViewLayout(SignInfoActivity.this);
                v.setData((MyOrder) data.get(position));
                return v;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id, List obj) {
                Intent in  = new Intent(SignInfoActivity.this,MyOrderDetailActivity.class);
                // List positions run one ahead of the data, so index 1 maps to data element 0. The
                // order is passed as a Serializable extra under "data".
                in.putExtra("data",(Serializable)obj.get(index-1));
                startActivity(in);
            }
        });
    }

}
