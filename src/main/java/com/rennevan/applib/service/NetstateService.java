/*
 * A service that listens for connectivity broadcasts while it is alive. It calls onNetWork each
 * time one arrives and NetUtil reports the network usable. The receiver is registered in onCreate
 * and unregistered in onDestroy, so the hook can only fire between those two calls. onNetWork is
 * empty here, so a subclass must override it to act.
 */
package com.rennevan.applib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.rennevan.applib.log.LogUtil;
import com.rennevan.applib.util.NetUtil;

public class NetstateService extends BaseService {
    private static final String TAG = "InitAppService";

    private NetstateReceiver mNetstateReceiver;


    @Override
    public void onCreate() {
        super.onCreate();
        mNetstateReceiver = new NetstateReceiver();
        registerReceiver(mNetstateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        LogUtil.log(TAG + "-onCreate");

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(mNetstateReceiver);
        LogUtil.log(TAG + "-onDestroy");
    }

    @Override
    public void run() {
        super.run();
    }


    private class NetstateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's action check before acting on the intent.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Broadcasts for a lost connection are ignored. Only those arriving while NetUtil
                // reports the network available reach onNetWork.
                if (NetUtil.isAvailable(NetstateService.this)) {
                    LogUtil.log(TAG + "-NetstateReceiver");
                    onNetWork();
                }
            }
        }
    }

    public void onNetWork() {

    }
}
