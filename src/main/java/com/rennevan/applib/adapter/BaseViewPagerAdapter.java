/*
 * Builds ViewPager pages lazily through a listener and keeps each page's view in an array slot
 * indexed by position. When the pager asks for a page, an empty slot is filled by createItemView,
 * and the view is added to the pager. When the page becomes current, initItem is told whether this
 * is its first showing since it was built. destroyItem empties the slot unless caching is on.
 * setSize reallocates both arrays and makes the pager rebuild every page.
 */
package com.rennevan.applib.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * @name BaseViewPagerAdapter
 * @describe 视图适配器封装类
 */
public class BaseViewPagerAdapter extends PagerAdapter {
	
	/**
	 * A null slot means the listener must build that page again the next time the pager asks for
	 * it.
	 */
	private View[] containers;
	/**
	 * Set when a slot's view is created and cleared after setPrimaryItem passes it to initItem, so
	 * initItem sees true only on the first showing of a freshly built page.
	 */
	private boolean[] firsts;
	
	private int size;
	/**
	 * Counts pages still to be answered with POSITION_NONE after notifyDataSetChanged.
	 */
	private int mChildCount = 0;
	
	private OnListener mListener;
	
	/**
	 * When true, destroyItem leaves views in their slots, so they are reused instead of rebuilt.
	 */
	private boolean cache;
	
	public BaseViewPagerAdapter(Context context, int size, OnListener listener) {
		super();
		this.size = size;
		this.mListener = listener;
		init();
		cache = false;
	}
	
	private void init(){
		containers = new View[size];
		firsts = new boolean[size];
	}
	
	public View[] getContainers() {
		return containers;
	}
	
	public View getContainer(int i) {
		return containers[i];
	}
	
	/**
	 * Both arrays are replaced with empty ones, so every page is built again through the listener.
	 */
	public void setSize(int size){
		this.size = size;
		init();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return size;
	}
	
	public boolean getFirst(int position){
		return firsts[position];
	}
	
	public boolean isCache() {
		return cache;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		View vg = null;
		// If the listener is null or returns null, nothing is added to the pager and null is
		// returned for this position.
		if(containers[position] == null){
			firsts[position] = true;
			if(mListener != null){
				containers[position] = mListener.createItemView(position);
			}
		}
		if(containers[position] != null){
			vg = containers[position];
			if(vg != null){
				viewGroup.addView(containers[position]);
			}
		}
        return vg;
    }

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// The pager can call this several times for the same current page; later calls pass false
		// to initItem.
		if(containers[position] != null){
			if(mListener != null){
				mListener.initItem(firsts[position], position);
			}
			firsts[position] = false;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup viewGroup, int position, Object object) {
		// The pager hands back the view it got from instantiateItem; after setSize the slots no
		// longer hold it.
		View view = (View) object;
		if (view != null) {
			viewGroup.removeView(view);
			// The position < size check matters after setSize shrinks the arrays, because the
			// pager may still destroy pages at old, higher positions.
			if(!cache && position < size && containers[position] == view){
				firsts[position] = false;
				containers[position] = null;
			}
			// The listener hears about every destroyed page, even when caching keeps the view.
			if(mListener != null){
				mListener.destroyItem(position);
			}
		}
	}
	
	@Override
	public void notifyDataSetChanged(){
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getItemPosition(Object object){
		// Force the pager to rebuild each page once after a data change
		if(mChildCount > 0){
			mChildCount --;
            return POSITION_NONE;
        }
		return super.getItemPosition(object);
	}
	
	public interface OnListener{
		View createItemView(int position);
		void initItem(boolean first, int position);
		void destroyItem(int position);
	}
	
}
