/*
 * Wraps a pull-to-refresh list that loads data page by page through a caller-supplied callback and
 * collects every page in one shared list. Pulling down resets to page 1 and marks the load as a
 * refresh, while pulling up asks for the current page and appends it. The callback fetches the
 * page and reports back through uiHandler, which clears the list on a refresh, appends the new
 * rows, advances the page and redraws the list. Row views and item clicks are both handed to the
 * same callback, which receives the shared list each time.
 */
package com.cc.lcfjl.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.act.BaseActivity;
import com.cc.lcfjl.app.httputil.CommonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennevan.applib.entity.PageData;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.UIHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CCPullToRefresh extends LinearLayout {
    private PullToRefreshListView mRefresh = null;
    private int pageSize = 10; //每页条数
    private View mLayout = null;
    /**
     * Shared by the adapter, the click listener and the callback; every loaded page is appended
     * here, and the list is cleared only when a refresh result arrives.
     */
    private List mData = new ArrayList();
    /**
     * Next page to request; refresh resets it to 1 and only a non-empty page increments it.
     * Example: a refresh returns 10 rows, so the next pull-up asks for page 2.
     */
    private int pageIndex = 1; //起始页码
    private CCPullToRefreshCallback mCallback = null;
    private PullViewAdapter mAdapter = null;
    private Context mContext = null;
    /**
     * True for a pull-down or refresh() load and false for a pull-up; onSuccess reads it to decide
     * whether to clear the list before appending.
     */
    private boolean isRefresh ; //是否是刷新
    /**
     * Extra rows added to the adapter count on top of the loaded data.
     */
    private int mHeaderCount = 0;

    /**
     * Any message it receives ends the pull indicator; onComplete posts to it with a delay.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // 结束刷新状态
            mRefresh.onRefreshComplete();
        }
    };

    public CCPullToRefresh(Context context) {
        super(context);
        init(context);
    }

    public CCPullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CCPullToRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The context must be a BaseActivity, because the loading dialog, toasts and network check all
     * cast it.
     */
    private void init(Context context) {
        mContext = context;
        mLayout = LayoutInflater.from(context).inflate(R.layout.layout_cc_pull_to_refresh, this);
        mRefresh = (PullToRefreshListView) mLayout.findViewById(R.id.pv_pull_to_refresh);
        mRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                setLastUpdatedLabel(refreshView);
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up keeps pageIndex, so it requests the page after the last non-empty one.
                isRefresh = false;
                setLastUpdatedLabel(refreshView);
                loadData();
            }
        });

        mAdapter = new PullViewAdapter();
        mRefresh.setAdapter(mAdapter);
        mRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

            }
        });

        setDefaultDivider();
        mRefresh.getRefreshableView().setOnItemClickListener(clickListener);
    }

    public void setCallback(CCPullToRefreshCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Without a network, no request is made and only the pull indicator is ended. Otherwise the
     * callback gets the page size, the current page and uiHandler, and it passes its result to
     * that handler.
     */
    private void loadData() {
        if (isNetworkAvailable()) {
            if (mCallback != null) {
                showLoading();
                mCallback.onLoadData(pageSize, pageIndex, uiHandler);
            }
        } else {
            onComplete();
        }
    }

    private void showLoading() {
        ((BaseActivity) mContext).showLoading();
    }

    private void cancelLoading() {
        ((BaseActivity) mContext).cancelLoading();
    }

    private boolean isNetworkAvailable() {
        return ((BaseActivity) mContext).isNetworkAvailable();
    }

    private void showToast(String msg) {
        ((BaseActivity) mContext).showToast(msg);
    }

    /**
     * Public so callers can reload from page 1 without a pull gesture; the old rows stay on screen
     * until the result arrives.
     */
    public void refresh() {
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    private UIHandler<PageData> uiHandler = new UIHandler<PageData>() {
        @Override
        public void onError(Result<PageData> result) {
            // On error the page index and the list are left unchanged, so the next pull asks for
            // the same page again.
            onComplete();
            cancelLoading();
            showToast(result.getMsg());
        }

        @Override
        public void onSuccess(Result<PageData> result) {
            if (result != null) {
                if (isRefresh) {
                    mData.clear();
                }
                // An empty page on a pull-up leaves pageIndex unchanged and only shows the
                // no-more-data toast.
                if (!isRefresh && result.getData().getList().size() == 0) {
                    showToast("没有更多数据了...");
                }

                if (result.getData().getList().size() > 0) {
                    pageIndex++;
                }

                if (result != null && result.getData() != null && result.getData().getList() != null) {
                    mData.addAll(result.getData().getList());
                }

                mAdapter.notifyDataSetChanged();
                mRefresh.onRefreshComplete();
            }

            cancelLoading();
        }
    };


    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The raw list position is passed along with the whole list, and the callback picks
            // the item itself.
            mCallback.onItemClick(parent, view, position, id, mData);
        }
    };

    private void setDefaultDivider() {
        mRefresh.getRefreshableView().setDivider(new ColorDrawable(mContext.getResources().getColor(R.color.common_bg_gray)));
        mRefresh.getRefreshableView().setDividerHeight(CommonUtil.dip2px(mContext, 1));
    }

    /**
     * height is in dp and goes through CommonUtil.dip2px; colorId is a color resource id, not a
     * color value.
     */
    public void setDivider(int height, int colorId) {
        mRefresh.getRefreshableView().setDivider(new ColorDrawable(mContext.getResources().getColor(colorId)));
        mRefresh.getRefreshableView().setDividerHeight(CommonUtil.dip2px(mContext, height));
    }

    /**
     * Updates the "last updated" label on the pull header or footer.
     */
    private void setLastUpdatedLabel(PullToRefreshBase<ListView> refreshView) {
        // 显示最后更新的时间
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
        // The label shows the month, day and time of the pull without the year, in the device's
        // local time.
        Date curDate = new Date(System.currentTimeMillis());
        String label = "最近更新:" + formatter.format(curDate);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    public ListView getListView() {
        return mRefresh.getRefreshableView();
    }

    /**
     * Returns the live list, not a copy; after changing it, call notifydatachanged so the list
     * redraws.
     */
    public List getData() {
        return this.mData;
    }

    public void notifydatachanged() {
        mAdapter.notifyDataSetChanged();
    }

    private class PullViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With a header count of 1 and 3 loaded rows, the list shows 4 rows and the callback's
            // getView sees positions 0 to 3.
            return mData == null ? mHeaderCount : (mData.size() + mHeaderCount);
        }

        @Override
        public Object getItem(int position) {
            // Items are not looked up through the adapter; the callbacks receive mData and index
            // it themselves.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return mCallback != null ? mCallback.getView(position, convertView, parent, mData) : null;
        }
    }

    /**
     * Removing the pending message first merges repeated calls into one, so the indicator is
     * dismissed 500 ms after the last call.
     */
    private void onComplete() {
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Set before data loads so that getCount includes the extra rows.
     */
    public void setHeaderCounter(int counter) {
        this.mHeaderCount = counter;
    }

    public interface CCPullToRefreshCallback {
        public View getView(int position, View convertView, ViewGroup parent, List mData);

        public void onItemClick(AdapterView<?> parent, View view, int position, long id, List mData);

        public void onLoadData(Integer pagesize, Integer pageIndex, UIHandler<PageData> mUIHandler);
    }
}
