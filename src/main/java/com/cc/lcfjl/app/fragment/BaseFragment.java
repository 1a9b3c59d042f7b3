/*
 * Base for fragments that build their content view once per instance and forward toasts, loading
 * indicators, network checks, going back and fragment replacement to the host activity, cast to
 * BaseActivity or BaseFragmentActivity. A Handler drives two timed behaviours. onResume posts a
 * message that calls onDelayResume 300 ms later unless onPause removes it first. goBackWithConfirm
 * arms a flag that a second call within 2500 ms uses to go back. Subclasses supply the view
 * through getContentView and may override onDelayResume and onTitleSaveClick.
 */
package com.cc.lcfjl.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cc.lcfjl.app.act.BaseActivity;
import com.cc.lcfjl.app.act.BaseFragmentActivity;

public abstract class BaseFragment extends Fragment{
	 protected abstract View getContentView(LayoutInflater inflater);
	 
	 private View mLayout = null;
	 
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		 // getContentView runs only once per instance, so setup done inside it also runs once;
		 // later calls reuse the cached view.
		 if(mLayout == null){
			 mLayout = getContentView(inflater);
		 }
		// The cached view may still be attached to the container from an earlier view creation,
		// and a view with a parent cannot be added again, so it is detached first.
		if(mLayout.getParent() != null){
			((ViewGroup)mLayout.getParent()).removeView(mLayout);
		}
		return mLayout;
	}
	 
	public void goback(){
		((BaseFragmentActivity)getActivity()).goBack();
	}
	
	protected void showToast(String msg){
		((BaseActivity)getActivity()).showToast(msg);
	}
	
	protected void showToast(String msg, DialogInterface.OnCancelListener listener){
		((BaseActivity)getActivity()).showToast(msg, listener);
	}
	
	protected void showToast(int id, DialogInterface.OnCancelListener listener){
		showToast(getResources().getString(id), listener);
	}
 
	protected void showToast(int id){
		showToast(getResources().getString(id));
	}
	
	protected void showLoading(){
		((BaseActivity)getActivity()).showLoading();
	}
	
	protected void cancelLoading(){
		// This is the only helper that checks for a host, so it can be called from a network
		// callback that finishes after the fragment has left its activity.
		if(getActivity() != null){
			((BaseActivity)getActivity()).cancelLoading();
		}
	}
	
	protected  void onTitleSaveClick(){};
	
	protected boolean isNetworkAvailable(){
		return  ((BaseActivity)getActivity()).isNetworkAvailable();
	}
	
	protected boolean isNetworkAvailableNoToast(){
		return  ((BaseActivity)getActivity()).isNetworkAvailableNoToast();
	}
	
	protected void replaceFragment(BaseFragment fragement){
		((BaseFragmentActivity)getActivity()).replaceFragment(fragement);
	}
	
	
	  private final static int DELAY_RESUME_TIME = 300;
	    
	    private final static int MSG_REST_GOBACK_FLAG = 0;
	    private final static int MSG_DELAY_RESUME = 1;
	    
	    private final static int DELAY_TIME_REST_GOBACK_FLAG = 2500;
	    
	    private Boolean isCanGoback=false;
	    /**
	     * The first call shows the prompt and arms the flag, and a second call before the reset
	     * message arrives goes back. Example: calls at 0 ms and 1000 ms go back, while calls at 0
	     * ms and 3000 ms show the prompt twice.
	     */
	    protected void goBackWithConfirm() {
	        if (isCanGoback) {
	            ((BaseFragmentActivity)getActivity()).goBack();
	        } else {
	            isCanGoback = true;
	            Toast.makeText(getActivity(), "在点一次确认退出", Toast.LENGTH_SHORT).show();
	            mHandler.sendEmptyMessageDelayed(MSG_REST_GOBACK_FLAG, DELAY_TIME_REST_GOBACK_FLAG);
	        }
	    }
	    
	    
	    
	    /**
	     * Built without a Looper, so it binds to the looper of the thread that constructs the
	     * fragment, and handleMessage runs there.
	     */
	    private Handler mHandler = new Handler(){
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	            case MSG_DELAY_RESUME:
	                onDelayResume();
	                break;
	            case MSG_REST_GOBACK_FLAG:
	                isCanGoback = false;
	                break;
	            default:
	                break;
	            }
	        };
	    };
	    
	    
	    @Override
	    public void onResume() {
	        super.onResume();
	        // Each resume schedules onDelayResume 300 ms later. A pause inside that window cancels
	        // it, so a quick resume and pause does no delayed work.
	        mHandler.sendEmptyMessageDelayed(MSG_DELAY_RESUME, DELAY_RESUME_TIME);
	    }
	    
	    protected void onDelayResume(){
	        
	    }
	    
	    @Override
	    public void onPause() {
	        super.onPause();
	        // Only the delayed-resume message is removed, so an armed go-back flag still resets on
	        // schedule.
	        mHandler.removeMessages(MSG_DELAY_RESUME);
	    }
	    
	    protected void goBackImmediately(){
	        ((BaseFragmentActivity) getActivity()).goBack();
	        
	    }
	    
	    
	    protected BaseActivity getBaseActivity(){
	    	return (BaseActivity)getActivity();
	    }
}
