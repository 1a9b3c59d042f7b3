/*
 * Builds a reusable title bar by inflating layout_common_title into this RelativeLayout and
 * routing taps on its left container, right text button and right container through one shared
 * listener to a TitleLayoutCallback. Each tap reports an integer button id plus a view: the left
 * area reports btnLeftId, and both right-side views report btnRightId. setBtnRight stores that
 * right id and also picks whether the text button or the icon is shown. Taps made while no
 * callback is registered are dropped, so setCallback should run before the bar is usable.
 */
package com.cc.lcfjl.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.lcfjl.app.R;

public class TitleLayout extends RelativeLayout {

    /**
     * Passed to setBtnLeft to hide the left area; as a right id it is what taps report before
     * setBtnRight runs.
     */
    public static final int BTN_ID_NONE = -1;
    public static final int BTN_ID_BACK = 0;

    public static final int BTN_COMPLETE = 1;

    public static final int BTN_ID_INTENT = 2;

    public static final int BTN_ID_FILTER = 3;

    public static final int BTN_ID_LAWYER_FILTER = 4;

    public static final int BTN_ID_COIN = 5;

    /**
     * 分享按钮
     */
    public static final int BTN_ID_SHARE = 6;

    /**
     * index = 7: 删除
     */
    private final static int BTN_DELETE = 7;

    /**
     * index=8: 更多按钮
     */
    public final static int BTN_CARD = 8;

    /**
     * index=9:首页
     */
    public final static int BTN_HOME = 9;

    /**
     * index=10:设置按钮
     */
    public final static int BTN_SETTING = 10;

    private ImageView iv_right;

    /**
     * Not reassigned in this class, so taps on the left area report BTN_ID_BACK; setBtnLeft only
     * changes visibility.
     */
    private int btnLeftId = BTN_ID_BACK;
    /**
     * Reported for taps on btn_right and ll_right; stays BTN_ID_NONE until setBtnRight is called.
     */
    private int btnRightId = BTN_ID_NONE;

    private LinearLayout btn_left = null;
    private TextView btn_right = null;

    private TextView tv_title = null;

    private LinearLayout ll_right = null;

    /**
     * One listener is shared by all three tappable views and tells them apart by view id.
     */
    private OnClickListener mClickListener = null;

    private TitleLayoutCallback mCallback = null;

    public TitleLayout(Context context) {
        super(context);
        init(context);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setCallback(TitleLayoutCallback callback) {
        mCallback = callback;
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout directly as children, so the lookups
        // below find the new views; every field is set here before any setter can run.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_common_title, this);

        btn_left = (LinearLayout) view.findViewById(R.id.common_title_back_img);

        ll_right = (LinearLayout) view.findViewById(R.id.ll_right);

        tv_title = (TextView) view.findViewById(R.id.tv_title);

        btn_right = (TextView) view.findViewById(R.id.btn_right);

        iv_right = (ImageView) view.findViewById(R.id.iv_right);

        mClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.common_title_back_img:
                        if (mCallback != null) {
                            mCallback.onButtonClick(btnLeftId, v);
                        }
                        break;
                    case R.id.btn_right:
                        if (mCallback != null) {
                            mCallback.onButtonClick(btnRightId, v);
                        }
                        break;
                    // Taps on the right container report the id setBtnRight chose, with the icon view.
                    case R.id.ll_right:
                        if (mCallback != null) {
                            mCallback.onButtonClick(btnRightId, iv_right);
                        }
                        break;
                }
            }
        };

        btn_left.setOnClickListener(mClickListener);
        btn_right.setOnClickListener(mClickListener);
        ll_right.setOnClickListener(mClickListener);

    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setBtnLeft(int btnId) {
        // INVISIBLE rather than GONE keeps the left area's space in the layout; any other id
        // leaves the left area as it already was.
        if (btnId == BTN_ID_NONE) {
            btn_left.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The id is stored before the switch, so any value becomes what right-side taps report; for
     * ids without a case, such as 1 to 6, btn_right and iv_right keep their current visibility and
     * content.
     */
    public void setBtnRight(int btnId) {
        btnRightId = btnId;
        switch (btnId) {
            // Each handled case shows one of the text button and the icon and hides the other with
            // GONE, so the hidden one takes no space.
            case BTN_DELETE:
                btn_right.setText("删除");
                btn_right.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.GONE);
                break;
            case BTN_CARD:
                btn_right.setVisibility(View.GONE);
                iv_right.setVisibility(View.VISIBLE);
                iv_right.setImageResource(R.drawable.icon_menu);
                break;
            case BTN_HOME:
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText("首页");
                iv_right.setVisibility(View.GONE);
                break;
            case BTN_SETTING:
                iv_right.setVisibility(View.VISIBLE);
                btn_right.setVisibility(View.GONE);
                // Unlike BTN_CARD, the drawable goes on the background, so an image source set
                // earlier stays drawn on top of it.
                iv_right.setBackgroundResource(R.drawable.icon_set);
                break;
        }
    }

    /**
     * Receives the tapped button id and a view, which for the right container is iv_right rather
     * than the tapped container itself.
     */
    public interface TitleLayoutCallback {
        public void onButtonClick(int btnId, View v);
    }

}
