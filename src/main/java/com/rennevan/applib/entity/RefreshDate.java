package com.rennevan.applib.entity;

/** A row of t_refreshdate: when a list of a type and flag was last refreshed. */
public class RefreshDate {

	private int id;
	private int flag;
	private String type;
	private long date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
