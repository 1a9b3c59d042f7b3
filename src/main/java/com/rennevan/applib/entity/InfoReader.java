/*
 * Mirrors one row of t_inforeader field for field, as DBHepler.onCreate creates it: id is the
 * autoincrement key, infoid, flag and type are integers and addtime is text. It carries values
 * only and has no database code of its own.
 */
package com.rennevan.applib.entity;

/** A row of t_inforeader: which information was read. */
public class InfoReader {

	private int id;
	private int infoid;
	private int flag;
	private int type;
	private String addtime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getInfoid() {
		return infoid;
	}

	public void setInfoid(int infoid) {
		this.infoid = infoid;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
