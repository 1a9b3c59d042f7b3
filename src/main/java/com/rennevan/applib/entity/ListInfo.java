/*
 * Carries the paging and refresh state of one list load as a serializable bean. It holds page
 * index, page size, total pages, returned count, a refresh state, a tag, load time, a cache key,
 * the last item position and a run flag. The STATE_ constants name the values 0 to 4 for the state
 * field. Besides the two constructors, every method is a plain getter or setter, with no checks on
 * ranges or nulls.
 */
package com.rennevan.applib.entity;

import java.io.Serializable;

/**刷新列表信息*/
public class ListInfo implements Serializable
{
	// 初始化
	public static final int STATE_INIT = 0;
	// 初始读缓存
	public static final int STATE_INIT_CACHE = 1;
	// 刷新
	public static final int STATE_REFRESH = 2;
	// 下一页
	public static final int STATE_NEXT = 3;
	// 重试
	public static final int STATE_RETRY = 4;

	/**
	 * Fixed at 1L so that serialized instances stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;

	/*缓存关键字*/
	private String keyCache;
	/*最后一行item*/
	private int lastItem;
	/*是否已刷新了*/
	private boolean run;
	public int getLastItem()
	{
		return lastItem;
	}
	public void setLastItem(int lastItem)
	{
		this.lastItem = lastItem;
	}
	public boolean isRun()
	{
		return run;
	}
	public void setRun(boolean run)
	{
		this.run = run;
	}
	/** 共多少页 */
	private int pagecount;
	/* 每页数量 */
	private int pagesize;
	/* 返回数量 */
	private int readcount;
	/* 标签ID */
	private int id;
	/* 当前页码 */
	private int pageindex;
	/* 刷新标识 */
	private int state;
	/* 返回TAG */
	private String tag;
	/* 加载时长 */
	private String loadingMillisecond;

	/**
	 * Leaves the numbers at 0, the strings null and run false, so state starts at 0, the value of
	 * STATE_INIT.
	 */
	public ListInfo()
	{
	}
	public int getPagecount()
	{
		return pagecount;
	}
	public void setPagecount(int pagecount)
	{
		this.pagecount = pagecount;
	}
	public int getPagesize()
	{
		return pagesize;
	}
	public void setPagesize(int pagesize)
	{
		this.pagesize = pagesize;
	}
	public int getReadcount()
	{
		return readcount;
	}
	public void setReadcount(int readcount)
	{
		this.readcount = readcount;
	}
	public int getId()
	{
		return id;
	}
	public void setId(int id)
	{
		this.id = id;
	}
	public int getPageindex()
	{
		return pageindex;
	}
	public void setPageindex(int pageindex)
	{
		this.pageindex = pageindex;
	}
	public int getState()
	{
		return state;
	}
	public void setState(int state)
	{
		this.state = state;
	}
	public String getTag()
	{
		return tag;
	}
	public void setTag(String tag)
	{
		this.tag = tag;
	}
	public String getLoadingMillisecond()
	{
		return loadingMillisecond;
	}
	public void setLoadingMillisecond(String loadingMillisecond)
	{
		this.loadingMillisecond = loadingMillisecond;
	}
	/**
	 * Sets every field except keyCache, which stays null until setKeyCache is called. The
	 * parameter order differs from the order of the assignments, so follow the signature when
	 * passing arguments.
	 */
	public ListInfo(int id, int pageindex, int pagesize, int readcount, int pagecount,
			int state, String tag, String loadingMillisecond,boolean run,int lastItem){
		this.pagesize = pagesize;
		this.readcount = readcount;
		this.pagecount = pagecount;
		this.id = id;
		this.pageindex = pageindex;
		this.state = state;
		this.tag = tag;
		this.loadingMillisecond = loadingMillisecond;
		this.run = run;
		this.lastItem = lastItem;
	}
	public String getKeyCache()
	{
		return keyCache;
	}
	public void setKeyCache(String keyCache)
	{
		this.keyCache = keyCache;
	}
	
}
