/*
 * Shows one day of a schedule: the weekday, the month and day, and any unavailable time. The
 * background switches between two drawables depending on whether that time is set. Clicking
 * anywhere on the row passes the row and the day it is bound to to a callback.
 */
package com.cc.lcfjl.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.entity.TimeManager;

public class TimeManagerItemLayout extends LinearLayout {
    private Context mContext = null;
    private TimeManager mData = null;
    private TextView tv_week = null;
    private TextView tv_month = null;
    private TextView tv_no_time = null;
    private TextView tv_no_time_hint = null;
    private RelativeLayout rl_content = null;
    private TimeManagerItemLaoutCallback mCallback = null;

    public TimeManagerItemLayout(Context context) {
        super(context);
        init(context);
    }

    public TimeManagerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeManagerItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_time_manager_item,this);
        tv_week = (TextView)layout.findViewById(R.id.tv_week);
        tv_month = (TextView)layout.findViewById(R.id.tv_month);
        tv_no_time = (TextView)layout.findViewById(R.id.tv_no_time);
        tv_no_time_hint = (TextView)layout.findViewById(R.id.tv_no_time_hint);
        rl_content = (RelativeLayout)layout.findViewById(R.id.rl_content);
        // The listener is on the whole row and passes mData as it is at click time, which is null
        // before the first setData.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mCallback != null){
                    mCallback.onItemClick(v,mData);
                }
            }
        });
    }

    /**
     * data must not be null; it is kept for the click callback.
     */
    public void setData(TimeManager data){
        this.mData = data;
        tv_week.setText(data.getWeekName());
        tv_month.setText(data.getMonthAndDay());
        // TextUtils.isEmpty treats null and an empty string alike, so both take the free-day
        // branch.
        if( TextUtils.isEmpty(data.getNoTimeName()) ){ //没有不可用时间
            // The text is cleared explicitly so a reused row does not keep the previous day's
            // value.
            tv_no_time.setText("");
            // INVISIBLE keeps the hint's space, so the row height stays the same in both states.
            tv_no_time_hint.setVisibility(View.INVISIBLE);
            rl_content.setBackgroundResource(R.drawable.bg_date_n);
        }else{
            tv_no_time.setText(data.getNoTimeName());
            tv_no_time_hint.setVisibility(View.VISIBLE);
            rl_content.setBackgroundResource(R.drawable.bg_date_d);
        }
    }

    public void setCallback(TimeManagerItemLaoutCallback callback) {
        this.mCallback = callback;
    }

    public static interface TimeManagerItemLaoutCallback{
        public void onItemClick(View view,TimeManager data);
    }
}
