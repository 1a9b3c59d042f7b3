/*
 * Holds one member appointment: who booked it, when and where, which project and coach, the price,
 * a status with a failure reason, the sign time, an evaluation, and display names for the user,
 * house and project. Every field has a plain getter and setter, and only getCreateDate converts,
 * turning its Date into text. appointDate, signTime and updateDate come back as the stored Date
 * objects, so a caller that mutates one changes this appointment too.
 */
package com.cc.lcfjl.app.entity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MemberAppoint {

	private Integer userId;
	private Integer appointType;
	private Date appointDate;
	private String appointAddress;
	/**
	 * drivingId is a String here, while Coach keeps its drivingId as an Integer, so values moving
	 * between the two need conversion by the caller.
	 */
	private String drivingId;
	private Integer projectId;
	private Integer appointHours;
	/**
	 * A Float amount, so fractions are allowed but held only to float precision.
	 */
	private Float monery;
	/**
	 * status and failReson are set independently; nothing clears the reason when the status
	 * changes.
	 */
	private Integer status;
	private String failReson;
	private Integer coachId;
	private String coachNm;
	private Date signTime;
	private String remarks;
	private Integer createBy;
	private Date createDate;
	private Integer updateBy;
	private Date updateDate;

	private Integer appointMethod;// 线上或者线下
	private String houseno;
	private Integer devno;

	private String evalResult;// 评价内容
	private Integer evalLevel;// 评级

	private String userName;
	private String housename;
	private String projectName;
	private String projectReamrk;

	/**
	 * An Integer id that is null until set, unlike Coach's primitive id, which defaults to 0.
	 */
	private Integer id;
	
	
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

	public Date getAppointDate() {
		return appointDate;
	}

	public void setAppointDate(Date appointDate) {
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

	public Date getSignTime() {
		return signTime;
	}

	public void setSignTime(Date signTime) {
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
	 * Returns "" when createDate is null, otherwise the date with the 24-hour hour.
	 */
	public String getCreateDate() {
		DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formats in the JVM default time zone with a new formatter on each call, so no formatter
		// is shared.
		return this.createDate==null?"":format1.format(this.createDate);
	}

	/**
	 * The setter takes a Date but the getter returns text, so the object set here is never handed
	 * back.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Integer getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(Integer updateBy) {
		this.updateBy = updateBy;
	}

	/**
	 * Returns the stored Date unformatted, unlike getCreateDate.
	 */
	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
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
}
