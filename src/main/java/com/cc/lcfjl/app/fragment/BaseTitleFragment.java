/*
 * Wraps a subclass's content view below a title bar in a vertical layout built once per instance,
 * and sends the bar's back and filter clicks to overridable hooks; back defaults to goback. The
 * title text is kept in a field so it is applied when the bar is created, while the button and
 * visibility setters act only once the bar exists.
 */
package com.cc.lcfjl.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cc.lcfjl.app.view.CCLinearLayout;
import com.cc.lcfjl.app.view.TitleLayout;

public abstract class BaseTitleFragment extends BaseFragment{
 
	 protected void onTitleBackClick(){
		 goback();
	 };
 
	
	/**
	 * Holds the whole page. BaseFragment's cache is not used because onCreateView is overridden
	 * without calling super.
	 */
	private LinearLayout mLayout = null;
	private TitleLayout mTitleLayout = null;
	
	
	private String mTitle = null;
	
	protected void setTitleText(String title){
		mTitle = title;
		if(mTitleLayout != null){
			mTitleLayout.setTitle(title);
		}
	}
	
	protected void setTitleText(int id){
		
	}
	
	protected void setTitleBtnRight(int id){
		if(mTitleLayout != null){
			mTitleLayout.setBtnRight(id);
		}
	}
	
	protected void setTitleBtnLeft(int id){
		if(mTitleLayout != null){
			mTitleLayout.setBtnLeft(id);
		}
	}
	
	protected void setNoTitle(){
		if(mTitleLayout != null){
			mTitleLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The bar and content are built on the first call only; on later calls the existing layout
		// is detached from any old parent and returned.
		if(mLayout == null){
			mLayout = new CCLinearLayout(getActivity());
			mLayout.setOrientation(LinearLayout.VERTICAL);
			
			mTitleLayout = new TitleLayout(getActivity());
			mTitleLayout.setTitle(mTitle);
			
			mTitleLayout.setCallback(new TitleLayout.TitleLayoutCallback() {
				
				@Override
				public void onButtonClick(int btnId,View v) {
					// Only the back and filter buttons are routed; other ids are ignored.
					switch (btnId) {
					case TitleLayout.BTN_ID_BACK:
						onTitleBackClick();
						break;
						
					case TitleLayout.BTN_ID_FILTER:
						onTitleFilterClick();
						break;
					default:
						break;
					}
					
				}

				
			});
			mLayout.addView(mTitleLayout);
			// The content is added after the bar with MATCH_PARENT height, so it fills the space
			// below the bar.
			mLayout.addView(getContentView(inflater),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}else if(mLayout.getParent() != null){
			((ViewGroup)mLayout.getParent()).removeView(mLayout);
		}
		return mLayout;
	}
	
	
	protected  void onTitleFilterClick(){};

 
}
