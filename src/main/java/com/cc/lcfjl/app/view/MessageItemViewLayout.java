/*
 * Renders one order as a message row with the name, the appointment window, the time the row was
 * bound and a headshot. A button hands the bound order to a MessageItemCallback. setData fills the
 * views and keeps the order, and setCallback decides where button clicks go.
 */
package com.cc.lcfjl.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.entity.MyOrder;
import com.rennevan.applib.view.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageItemViewLayout extends LinearLayout {
    private MyOrder mData = null;
    private TextView tv_name = null;
    private TextView tv_current_time = null;
    private TextView tv_time = null;
    private Button btn_state = null;
    /**
     * Target of the state button; set through setCallback.
     */
    private MessageItemCallback mCallback = null;
    private CircularImageView cv_img = null;

    public MessageItemViewLayout(Context context) {
        super(context);
        init(context);
    }

    public MessageItemViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageItemViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_message_item,this);
        tv_name = (TextView)layout.findViewById(R.id.tv_name);
        tv_current_time = (TextView)layout.findViewById(R.id.tv_current_time);
        tv_time = (TextView)layout.findViewById(R.id.tv_time);
        btn_state = (Button)layout.findViewById(R.id.btn_state);
        cv_img = (CircularImageView)layout.findViewById(R.id.cv_img);

        // The click reads mData at the moment it happens, so it reports whatever order the latest
        // setData call bound.
        btn_state.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onBtnGetOrderClick(mData);
            }
        });
    }

    public void setData(MyOrder myOrder){
        this.mData = myOrder;
        tv_name.setText(myOrder.getUserName());
        SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm");
        Date curDate = new Date(myOrder.getAppointDate());
        // The end hour is the start hour plus the booked hours: a start at 09:30 with 3 hours
        // reads ...09:30-12.
        String time = formatter.format(curDate) + "-" + (curDate.getHours()+myOrder.getAppointHours());
        tv_time.setText(time);
        // The current time is stamped once, when the row is bound, and is not updated while the
        // row stays on screen.
        Date current = new Date(System.currentTimeMillis());
        String currentTime = formatter.format(current);
        tv_current_time.setText(currentTime);

        // Any value other than 1 shows the female icon.
        if( mData.getSex() == 1){ //男
            cv_img.setImageResource(R.drawable.icon_headportrait_male);
        }else{ //女
            cv_img.setImageResource(R.drawable.icon_headportrait_female);
        }
    }

    public MyOrder getData() {
        return mData;
    }

    public void setCallback(MessageItemCallback callback) {
        this.mCallback = callback;
    }

    public static interface MessageItemCallback{
        public void onBtnGetOrderClick(MyOrder myOrder);
    }
}
