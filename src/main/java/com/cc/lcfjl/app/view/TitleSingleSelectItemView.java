/*
 * Shows one tab label, inflated from layout_single_select_item, whose look is switched by onSelect
 * and onDisSelect: when selected, the text turns common_orange and the bottom bar appears. setData
 * both displays the title and keeps it so getTitle can return it. getTitle gives null until
 * setData has run.
 */
package com.cc.lcfjl.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.lcfjl.app.R;

public class TitleSingleSelectItemView extends LinearLayout {

    private TextView tv_title;
    private String mTitle = null;

    private View v_bottom_bar = null;

    /**
     * Kept from construction to resolve the colors in onSelect and onDisSelect.
     */
    private Context mContext = null;

    public TitleSingleSelectItemView(Context context) {
        super(context);
        init(context);
    }

    public TitleSingleSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleSingleSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_single_select_item, this);
        v_bottom_bar = view.findViewById(R.id.v_bottom_bar);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
    }

    public void setData(String title) {
        mTitle = title;
        tv_title.setText(title);
    }

    public void onSelect() {
        tv_title.setTextColor(mContext.getResources().getColor(R.color.common_orange));
        v_bottom_bar.setVisibility(View.VISIBLE);
    }

    public void onDisSelect() {
        tv_title.setTextColor(mContext.getResources().getColor(R.color.font_black));
        // INVISIBLE keeps the bar's space, so the item's height stays the same whether or not it
        // is selected.
        v_bottom_bar.setVisibility(View.INVISIBLE);
    }

    public String getTitle() {
        return mTitle;
    }

}
