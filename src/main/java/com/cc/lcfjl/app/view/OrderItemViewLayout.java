/*
 * Renders one practice order as a row whose status label, action button and headshot depend on the
 * order's status and evaluation. The view itself is the click listener for its three controls.
 * onClick tells them apart by id and forwards the order that setData bound last to an
 * OrderItemCallback.
 */
package com.cc.lcfjl.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.entity.MyOrder;
import com.rennevan.applib.view.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderItemViewLayout extends LinearLayout implements View.OnClickListener{
    private CircularImageView cv_img = null;
    private MyOrder mData = null;
    private TextView tv_name = null;
    private TextView tv_mobile = null;
    private TextView tv_time = null;
    private Button btn_state = null;
    private ImageView iv_delete = null;
    /**
     * Optional; while it is null, clicks are ignored.
     */
    private OrderItemCallback mCallback = null;
    private Button btn_opt = null;

    public OrderItemViewLayout(Context context) {
        super(context);
        init(context);
    }

    public OrderItemViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderItemViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_order_item,this);
        tv_name = (TextView)layout.findViewById(R.id.tv_name);
        tv_mobile = (TextView)layout.findViewById(R.id.tv_mobile);
        tv_time = (TextView)layout.findViewById(R.id.tv_time);
        btn_state = (Button)layout.findViewById(R.id.btn_state);
        btn_opt = (Button)layout.findViewById(R.id.btn_opt);
        iv_delete = (ImageView)layout.findViewById(R.id.iv_delete);
        cv_img = (CircularImageView)layout.findViewById(R.id.cv_img);

        iv_delete.setOnClickListener(this);
        btn_state.setOnClickListener(this);
        btn_opt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Telling the controls apart by id works because init sets this same listener on all three
        // of them.
        switch( v.getId() ){
            case R.id.btn_state: //状态按钮
                if( mCallback != null)
                    mCallback.onStateClick(mData);
                break;
            case R.id.iv_delete: //删除按钮
                if( mCallback != null)
                    mCallback.onDeleteClick(mData);
                break;
            case R.id.btn_opt: //操作按钮
                if( mCallback != null)
                    mCallback.onBtnOptionClick(mData);
                break;
            default:
                break;
        }
    }

    /**
     * myOrder must not be null; it is kept so clicks and getData refer to it.
     */
    public void setData(MyOrder myOrder){
        this.mData = myOrder;
        // The delete icon is hidden on every bind, so it shows only if a caller makes it visible
        // after setData.
        iv_delete.setVisibility(View.GONE);
        tv_name.setText(myOrder.getUserName());
        // Status 4 with no evaluation text shows 未测评 and an action button reading 评测; once
        // evaluation text exists, the action button is hidden. TextUtils.isEmpty counts both null
        // and empty text as not evaluated.
        if( myOrder.getStatus() == 4){ //已练车
            if( TextUtils.isEmpty(myOrder.getEvalContent())){ //未测评
                btn_opt.setVisibility(View.VISIBLE);
                btn_opt.setText("评测");
                btn_state.setText("未测评");
            }else{ //已测评
                btn_opt.setVisibility(View.GONE);
                btn_state.setText("已测评");
            }
        }else if( myOrder.getStatus() == 3){ //练车中
            btn_state.setText("正在练车");
            btn_opt.setVisibility(View.VISIBLE);
            btn_opt.setText("结束练车");
        }else if( myOrder.getStatus() == 1) { //待练车
            // For any status other than 4, 3 or 1, neither button is changed, so both keep what
            // the previous setData call set when the row is reused.
            btn_state.setText("待练车");
            btn_opt.setVisibility(View.VISIBLE);
            btn_opt.setText("开始练车");
        }

        // Any value other than 1 shows the female icon.
        if( mData.getSex() == 1){ //男
            cv_img.setImageResource(R.drawable.icon_headportrait_male);
        }else{ //女
            cv_img.setImageResource(R.drawable.icon_headportrait_female);
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd HH:mm");
        Date curDate = new Date(myOrder.getAppointDate());
        // The end hour is the start hour plus the booked hours: a start at 08:00 with 2 hours
        // reads ...08:00-10.
        String time = formatter.format(curDate) + "-" + (curDate.getHours()+myOrder.getAppointHours());
        tv_time.setText(time);
    }

    public MyOrder getData() {
        return mData;
    }

    public void setCallback(OrderItemCallback callback) {
        this.mCallback = callback;
    }

    public static interface OrderItemCallback{
        public void onStateClick(MyOrder myOrder); //状态按钮的点击事件
        public void onDeleteClick(MyOrder myOrder); //删除按钮的点击事件
        public void onBtnOptionClick(MyOrder myOrder); //操作按钮的点击事件
    }

}
