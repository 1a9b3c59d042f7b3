/*
 * Holds one page of a paged list with its number, size and page count. The counts are boxed
 * Integers and stay null until set, so unboxing them unchecked can throw; list starts empty, but
 * setList(null) makes it null.
 */
package com.rennevan.applib.entity;

import java.util.ArrayList;
import java.util.List;

/** One page of a paged list. */
public class PageData<T> {

	private Integer pageNo;
	private Integer pageSize;
	private Integer pageCount;
	private List<T> list = new ArrayList<T>();

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getPageCount() {
		return pageCount;
	}

	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}
}
