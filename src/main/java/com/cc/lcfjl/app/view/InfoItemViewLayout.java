/*
 * Shows one order as a row: the customer's name, a headshot chosen by sex, and the appointment
 * start with its end hour. init inflates the layout and finds the views, then setData fills them
 * and keeps the order so getData can return it.
 */
package com.cc.lcfjl.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.entity.MyOrder;
import com.rennevan.applib.view.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InfoItemViewLayout extends LinearLayout {
    private MyOrder mData = null;
    private TextView tv_name = null;
    private TextView tv_mobile = null;
    private TextView tv_time = null;
    private CircularImageView cv_img = null;

    public InfoItemViewLayout(Context context) {
        super(context);
        init(context);
    }

    public InfoItemViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InfoItemViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_info_item,this);
        tv_name = (TextView)layout.findViewById(R.id.tv_name);
        tv_mobile = (TextView)layout.findViewById(R.id.tv_mobile);
        tv_time = (TextView)layout.findViewById(R.id.tv_time);
        cv_img = (CircularImageView)layout.findViewById(R.id.cv_img);
    }

    /**
     * myOrder must not be null; it is kept so getData returns the order this row last showed.
     */
    public void setData(MyOrder myOrder){
        this.mData = myOrder;
        tv_name.setText(myOrder.getUserName());
        SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm");
        Date curDate = new Date(myOrder.getAppointDate());
        // The end is the start hour plus the booked hours, with no minutes: a start at 14:00 with
        // 2 hours reads ...14:00-16.
        String time = formatter.format(curDate) + "-" + (curDate.getHours()+myOrder.getAppointHours());
        tv_time.setText(time);

        // Any sex value other than 1 gets the female icon.
        if( mData.getSex() == 1){ //男
            cv_img.setImageResource(R.drawable.icon_headportrait_male);
        }else{ //女
            cv_img.setImageResource(R.drawable.icon_headportrait_female);
        }
    }

    public MyOrder getData() {
        return mData;
    }
}
