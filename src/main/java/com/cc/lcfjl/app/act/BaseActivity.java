/*
 * Gives every screen shared helpers: onCreate registers the screen with ActivityManager and
 * onDestroy removes it, and between them it shows toasts or a self-cancelling message dialog,
 * keeps one non-cancelable loading dialog, and checks the network. Subclasses call showLoading
 * before a request and cancelLoading in both its success and error callbacks, so the dialog never
 * stays up after an answer.
 */
package com.cc.lcfjl.app.act;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.FragmentActivity;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.app.ActivityManager;
import com.rennevan.applib.util.NetUtil;

/** Base of every screen: toasts, the loading dialog and the network check. */
public class BaseActivity extends FragmentActivity {

	/**
	 * Milliseconds the message dialog of showToast(String, listener) stays up before it cancels
	 * itself, which is what runs the listener.
	 */
	private static final int TOAST_DIALOG_TIME = 1500;
	/**
	 * Created on the first showLoading and reused after that; null until then.
	 */
	private Dialog mLoading = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().add(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps a showing dialog from outliving its window.
		cancelLoading();
		ActivityManager.getInstance().remove(this);
		super.onDestroy();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** Shows msg in a dialog that cancels itself after a moment and then calls listener. */
	public void showToast(String msg, DialogInterface.OnCancelListener listener) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.applib_view_round_toastdialog);
		((TextView) dialog.findViewById(R.id.tv_msg)).setText(msg);
		dialog.setOnCancelListener(listener);
		dialog.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dialog.cancel();
			}
		}, TOAST_DIALOG_TIME);
	}

	public void showLoading() {
		if (mLoading == null) {
			mLoading = new Dialog(this, R.style.dialog);
			mLoading.setContentView(R.layout.applib_view_round_progress);
			mLoading.setCancelable(false);
		}
		if (!mLoading.isShowing()) {
			mLoading.show();
		}
	}

	public void cancelLoading() {
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
	}

	public boolean isNetworkAvailable() {
		boolean available = isNetworkAvailableNoToast();
		if (!available) {
			showToast("网络连接不可用，请检查网络");
		}
		return available;
	}

	public boolean isNetworkAvailableNoToast() {
		return NetUtil.isAvailable(this);
	}
}
