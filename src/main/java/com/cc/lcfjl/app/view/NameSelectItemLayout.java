/*
 * A name row that can be selected: setData shows the title and shows or hides a check icon, while
 * the caller keeps track of which row is selected.
 */
package com.cc.lcfjl.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.lcfjl.app.R;

public class NameSelectItemLayout extends LinearLayout {
    private TextView tv_title = null;
    private ImageView iv_select = null;
    private Context mContext = null;

    public NameSelectItemLayout(Context context) {
        super(context);
        init(context);
    }

    public NameSelectItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NameSelectItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_name_select_item,this);
        tv_title = (TextView)layout.findViewById(R.id.tv_title);
        iv_select = (ImageView)layout.findViewById(R.id.iv_select);
    }

    /**
     * Holds no selection state of its own; the caller calls setData again to change it.
     */
    public void setData(String title, boolean isSelect){
        tv_title.setText(title);
        // GONE rather than INVISIBLE, so an unselected row gives the icon's space back to the
        // layout.
        if( isSelect ){
            iv_select.setVisibility(View.VISIBLE);
        }else{
            iv_select.setVisibility(View.GONE);
        }
    }
}
