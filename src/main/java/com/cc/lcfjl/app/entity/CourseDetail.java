/*
 * Carries one member's course summary for display: session counts and distances for two session
 * types, required hours, total price, project text, a card number and two child lists. createDate
 * and updateDate go in as Date but come out of their getters as formatted Strings, while
 * signUpDate comes back as the raw Date. Unlike Coach, this class is not Serializable.
 */
package com.cc.lcfjl.app.entity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CourseDetail {
	private String remarks;
    private Integer createBy;
    private Date createDate;
    private Integer updateBy;
    private Date updateDate;
    /**
     * Integer status with no values checked here; it is null until set.
     */
    private Integer status;
    
    private String name;                //会员名
    private Integer userId;             //会员id
    private Integer mnNum;              //模拟场次
    /**
     * Float distances and the Float total keep only about seven significant digits, so large or
     * finely fractional amounts are rounded when stored.
     */
    private Float mnKum;                //模拟公里
    private Integer jsNum;              //实车场次
    private Float jsKum;                //实车公里
    private Integer hours;              //所需时间
    private Float meny;                 //总价
    
    private String projName;            //项目名
    private String projContent;         //项目内容
    private Date signUpDate;            //签到时间
    private String cardNo;              //卡号  
    
    /**
     * The setter stores the caller's list reference itself and the getter hands back that same
     * list. Later changes to the list therefore show through this object, and the field stays null
     * until set; the record list below behaves the same way.
     */
    private List<CourseDetailItem> memberAnjiaServerChildList;      //安驾子项目
    
    private List<LianjuRecord> memberLianjuRecordList;              //联驾记录
    

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public Integer getMnNum() {
		return mnNum;
	}
	
	public void setMnNum(Integer mnNum) {
		this.mnNum = mnNum;
	}
	
	public Float getMnKum() {
		return mnKum;
	}
	
	public void setMnKum(Float mnKum) {
		this.mnKum = mnKum;
	}
	
	public Integer getJsNum() {
		return jsNum;
	}
	
	public void setJsNum(Integer jsNum) {
		this.jsNum = jsNum;
	}
	
	public Float getJsKum() {
		return jsKum;
	}
	
	public void setJsKum(Float jsKum) {
		this.jsKum = jsKum;
	}
	
	public Integer getHours() {
		return hours;
	}
	
	public void setHours(Integer hours) {
		this.hours = hours;
	}
	
	public Float getMeny() {
		return meny;
	}
	
	public void setMeny(Float meny) {
		this.meny = meny;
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
	
	public Integer getUpdateBy() {
		return updateBy;
	}
	
	public void setUpdateBy(Integer updateBy) {
		this.updateBy = updateBy;
	}
	
	public Integer getStatus() {
		return status;
	}
	
	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	/**
	 * Returns "" when createDate is null, otherwise the pattern below with the 24-hour hour, so
	 * 13:05:09 on 2020-01-02 prints as "2020-01-02 13:05:09".
	 */
	public String getCreateDate() {
		// A fresh SimpleDateFormat on each call means no formatter instance is shared between
		// callers. The output uses the JVM default time zone.
		DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return this.createDate==null?"":format1.format(this.createDate);
	}

	/**
	 * Takes a Date while getCreateDate returns a String, so what is read back is text, not the
	 * object passed in.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * Same null-to-"" rule and 24-hour pattern as getCreateDate.
	 */
	public String getUpdateDate() {
		DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return this.updateDate==null?"":format1.format(this.updateDate);
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
	
	/**
	 * Returns the stored Date itself, unformatted, unlike the create and update getters.
	 */
	public Date getSignUpDate() {
		return signUpDate;
	}

	public void setSignUpDate(Date signUpDate) {
		this.signUpDate = signUpDate;
	}

	public String getProjName() {
		return projName;
	}

	public void setProjName(String projName) {
		this.projName = projName;
	}

	public String getProjContent() {
		return projContent;
	}

	public void setProjContent(String projContent) {
		this.projContent = projContent;
	}

	public List<CourseDetailItem> getMemberAnjiaServerChildList() {
		return memberAnjiaServerChildList;
	}

	public void setMemberAnjiaServerChildList(
			List<CourseDetailItem> memberAnjiaServerChildList) {
		this.memberAnjiaServerChildList = memberAnjiaServerChildList;
	}

	public List<LianjuRecord> getMemberLianjuRecordList() {
		return memberLianjuRecordList;
	}

	public void setMemberLianjuRecordList(List<LianjuRecord> memberLianjuRecordList) {
		this.memberLianjuRecordList = memberLianjuRecordList;
	}
	
	
	
}
