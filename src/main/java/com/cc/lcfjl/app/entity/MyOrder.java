/*
 * Mirrors MemberAppoint's appointment fields but keeps every timestamp as a Long, adds evalContent
 * beside evalResult and a sex code, and implements Serializable. All fields have a plain getter
 * and setter, and only getCreateDate converts, formatting its Long as epoch milliseconds into
 * text. appointDate, signTime and updateDate are returned as the raw Long. The wrapper fields
 * start null, and sex is the only primitive, starting at 2.
 */
package com.cc.lcfjl.app.entity;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class MyOrder  implements Serializable{
	private Integer userId;
	private Integer appointType;
	/**
	 * Kept as a Long with no unit conversion in this class; only createDate is ever read as
	 * milliseconds.
	 */
	private Long appointDate;
	private String appointAddress;
	private String drivingId;
	private Integer projectId;
	private Integer appointHours;
	private Float monery;
	private Integer status;
	private String failReson;
	private Integer coachId;
	private String coachNm;
	private Long signTime;
	private String remarks;
	private Integer createBy;
	/**
	 * getCreateDate reads this as milliseconds since the epoch, so it must be stored in that unit
	 * for the formatted text to be right.
	 */
	private Long createDate;
	private Integer updateBy;
	private Long updateDate;
	
	private Integer appointMethod;//线上或者线下
	private String houseno;
	private Integer devno;
	
	private String evalResult;//评价内容
	/**
	 * evalContent and evalResult are separate Strings with nothing tying them together; filling
	 * one leaves the other as it was.
	 */
	private String evalContent;
	private Integer evalLevel;//评级
	
	
	/**
	 * The accessors for evalContent sit among the field declarations; their position has no effect
	 * on behavior.
	 */
	public String getEvalContent() {
		return evalContent;
	}
	public void setEvalContent(String evalContent) {
		this.evalContent = evalContent;
	}
	private String userName;
	private String housename;
	private String projectName;
	private String projectReamrk;
	private Integer id;
	/**
	 * A primitive with default 2, so an order whose sex is never set reads 2, not null.
	 */
	private int sex = 2;//0:男 1:女 2中性
	
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Integer getAppointType() {
		return appointType;
	}
	public void setAppointType(Integer appointType) {
		this.appointType = appointType;
	}
	public Long getAppointDate() {
		return appointDate;
	}
	public void setAppointDate(Long appointDate) {
		this.appointDate = appointDate;
	}
	public String getAppointAddress() {
		return appointAddress;
	}
	public void setAppointAddress(String appointAddress) {
		this.appointAddress = appointAddress;
	}
	public String getDrivingId() {
		return drivingId;
	}
	public void setDrivingId(String drivingId) {
		this.drivingId = drivingId;
	}
	public Integer getProjectId() {
		return projectId;
	}
	public void setProjectId(Integer projectId) {
		this.projectId = projectId;
	}
	public Integer getAppointHours() {
		return appointHours;
	}
	public void setAppointHours(Integer appointHours) {
		this.appointHours = appointHours;
	}
	public Float getMonery() {
		return monery;
	}
	public void setMonery(Float monery) {
		this.monery = monery;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getFailReson() {
		return failReson;
	}
	public void setFailReson(String failReson) {
		this.failReson = failReson;
	}
	public Integer getCoachId() {
		return coachId;
	}
	public void setCoachId(Integer coachId) {
		this.coachId = coachId;
	}
	public String getCoachNm() {
		return coachNm;
	}
	public void setCoachNm(String coachNm) {
		this.coachNm = coachNm;
	}
	public Long getSignTime() {
		return signTime;
	}
	public void setSignTime(Long signTime) {
		this.signTime = signTime;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public Integer getCreateBy() {
		return createBy;
	}
	public void setCreateBy(Integer createBy) {
		this.createBy = createBy;
	}
	/**
	 * DateFormat.format(Object) accepts a Number and treats it as milliseconds since the epoch.
	 * For example, 86400000L is 1970-01-02 00:00:00 UTC, shown in the default time zone with the
	 * 24-hour "HH". A null createDate gives "".
	 */
	public String getCreateDate() {
		DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Each call builds its own formatter, so no formatter instance is shared between threads.
		return this.createDate==null?"":format1.format(this.createDate);
	}
	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}
	public Integer getUpdateBy() {
		return updateBy;
	}
	public void setUpdateBy(Integer updateBy) {
		this.updateBy = updateBy;
	}
	/**
	 * Returns the raw Long, unlike getCreateDate, which formats.
	 */
	public Long getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(Long updateDate) {
		this.updateDate = updateDate;
	}
	
	public Integer getAppointMethod() {
		return appointMethod;
	}
	public void setAppointMethod(Integer appointMethod) {
		this.appointMethod = appointMethod;
	}
	public String getHouseno() {
		return houseno;
	}
	public void setHouseno(String houseno) {
		this.houseno = houseno;
	}
	public Integer getDevno() {
		return devno;
	}
	public void setDevno(Integer devno) {
		this.devno = devno;
	}
	
	public String getEvalResult() {
		return evalResult;
	}
	public void setEvalResult(String evalResult) {
		this.evalResult = evalResult;
	}
	public Integer getEvalLevel() {
		return evalLevel;
	}
	public void setEvalLevel(Integer evalLevel) {
		this.evalLevel = evalLevel;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getHousename() {
		return housename;
	}
	public void setHousename(String housename) {
		this.housename = housename;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getProjectReamrk() {
		return projectReamrk;
	}
	public void setProjectReamrk(String projectReamrk) {
		this.projectReamrk = projectReamrk;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public int getSex() {
		return sex;
	}
	/**
	 * Any int is accepted; no check keeps the value to 0, 1 or 2.
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}
	
}
