/*
 * Holds one coach's profile, vehicle, credential, location, rating and pricing data as a mutable
 * bean. Every field has a plain getter and setter, and none of them validate or convert, so the
 * value set is the value read back. Being Serializable, an instance can be written with Java
 * serialization, and its fields are all Strings, Integers or primitives. Four fields are
 * primitives (id, certiDate, createDate, updateDate) and read 0 when never set, while all the rest
 * start null.
 */
package com.cc.lcfjl.app.entity;

import java.io.Serializable;

public class Coach  implements Serializable {


    // Fields    

     private int id;
     private Integer coachType;
     private Integer userId;
     /**
      * userName, name and coachName are three independent fields. Nothing here copies one into
      * another, so a caller that fills only one leaves the other two null.
      */
     private String userName;
     private String name;
     private String phone;
     private Integer coachAge;
     private String houseNo;
     private String addr;
     private String card;
     private String coachNo;
     /**
      * drivingId and drivingName are set separately, and nothing keeps them in step. Changing one
      * needs the caller to change the other.
      */
     private Integer drivingId;
     private String drivingName;
     /**
      * Primitive long, 0 until set. The getter returns the raw number with no formatting.
      */
     private long certiDate;
     
     
     private String vehicleBrand;
     private String vehicleMode;
     private Integer vehicleYear;
     private String plateNumber;
     
     private String origin;
     private String drvingNo;
     private String driverNumber;
     /**
      * headerPic and headerPicapp are separate values with no link between them in this class.
      */
     private String headerPic;
     private String headerPicapp;
     private String drvingPic;
     private String driverPic;
     private String remarks;
     private Integer createBy;
     /**
      * Not stamped automatically: it stays 0 unless setCreateDate is called, and updateDate below
      * works the same way.
      */
     private long createDate;
     private Integer updateBy;
     private long updateDate;
     private String shenId;//省id
     private String shiId;//市id
     private String xianId;//县
     /**
      * No range check: setStarlevel accepts any Integer, including a negative value or null.
      */
     private Integer starlevel;//星级
     /**
      * Kept as text and never parsed here. Any string, including one that isn't a number, is
      * stored and returned unchanged, and lat below works the same way.
      */
     private String lng;//东经
     private String lat;//北纬
     private Integer isrecommend;//是是否推荐
     private Integer isvip;//是是否为VIP
     private Integer popularity;//人气值
     /**
      * These counters have no increment logic in this class; callers set the totals directly.
      */
     private Integer nopassnum;//未通过次数
     private Integer passnum;//通过次数
     private Integer stunum;//学员数
     /**
      * Integer holds whole numbers only, so neither price field can store a price with a
      * fractional part.
      */
     private Integer certificatePrice;//证价格
     private Integer sparringPrice;//陪练价格 
     private String coachCardPic;//教练证
     private String sparringPic;//陪练证
     /**
      * Stored as an Integer with no allowed set of values checked here. The same holds for isstar
      * and flagStatusint: any number or null is accepted.
      */
     private Integer auditStatus;//审核状态
     private Integer isstar;//是否明星教练
     private Integer flagStatusint;//教练是否对外服务
     private String coachName;
     

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getCoachNo() {
		return coachNo;
	}

	public void setCoachNo(String coachNo) {
		this.coachNo = coachNo;
	}

	public String getCoachName() {
		return coachName;
	}

	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}

	public Integer getFlagStatusint() {
		return flagStatusint;
	}

	public void setFlagStatusint(Integer flagStatusint) {
		this.flagStatusint = flagStatusint;
	}

	public int getId() {
		return id;
	}

	/**
	 * Takes a primitive, so passing a null Integer throws NullPointerException on unboxing before
	 * the field is assigned.
	 */
	public void setId(int id) {
		this.id = id;
	}
	

	public String getHeaderPicapp() {
		return headerPicapp;
	}

	public void setHeaderPicapp(String headerPicapp) {
		this.headerPicapp = headerPicapp;
	}

	public Integer getIsstar() {
		return isstar;
	}

	public void setIsstar(Integer isstar) {
		this.isstar = isstar;
	}

	public long getCertiDate() {
		return certiDate;
	}

	/**
	 * Same unboxing rule as setId: a null Long argument throws NullPointerException.
	 */
	public void setCertiDate(long certiDate) {
		this.certiDate = certiDate;
	}

	public Integer getCoachType() {
		return coachType;
	}

	public void setCoachType(Integer coachType) {
		this.coachType = coachType;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getPhone() {
		return phone;
	}

	public void setAuditStatus(Integer auditStatus) {
		this.auditStatus = auditStatus;
	}

	public Integer getAuditStatus() {
		return auditStatus;
	}

	public void setCoachAge(Integer coachAge) {
		this.coachAge = coachAge;
	}
	
	public Integer getCoachAge() {
		return coachAge;
	}

	public void setDrivingId(Integer drivingId) {
		this.drivingId = drivingId;
	}
	
	public Integer getDrivingId() {
		return drivingId;
	}

	public void setDrivingName(String drivingName) {
		this.drivingName = drivingName;
	}
	
	public String getDrivingName() {
		return drivingName;
	}

	public void setVehicleBrand(String vehicleBrand) {
		this.vehicleBrand = vehicleBrand;
	}
	
	public String getVehicleBrand() {
		return vehicleBrand;
	}

	public void setVehicleMode(String vehicleMode) {
		this.vehicleMode = vehicleMode;
	}

	public String getVehicleMode() {
		return vehicleMode;
	}

	public void setVehicleYear(Integer vehicleYear) {
		this.vehicleYear = vehicleYear;
	}
	
	public Integer getVehicleYear() {
		return vehicleYear;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	
	public String getPlateNumber() {
		return plateNumber;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}
	
	public String getOrigin() {
		return origin;
	}

	public void setDrvingNo(String drvingNo) {
		this.drvingNo = drvingNo;
	}
	
	public String getDrvingNo() {
		return drvingNo;
	}

	public void setDriverNumber(String driverNumber) {
		this.driverNumber = driverNumber;
	}
	
	public String getDriverNumber() {
		return driverNumber;
	}

	public void setHeaderPic(String headerPic) {
		this.headerPic = headerPic;
	}
	
	public String getHeaderPic() {
		return headerPic;
	}

	public String getDrvingPic() {
		return drvingPic;
	}

	public void setDrvingPic(String drvingPic) {
		this.drvingPic = drvingPic;
	}

	public String getDriverPic() {
		return driverPic;
	}

	public void setDriverPic(String driverPic) {
		this.driverPic = driverPic;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
	public String getRemarks() {
		return remarks;
	}

	public void setCreateBy(Integer createBy) {
		this.createBy = createBy;
	}
	
	public Integer getCreateBy() {
		return createBy;
	}

	/**
	 * Like setCertiDate and setUpdateDate, a null Long argument fails on unboxing with
	 * NullPointerException.
	 */
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	
	public long getCreateDate() {
		return createDate;
	}

	public void setUpdateBy(Integer updateBy) {
		this.updateBy = updateBy;
	}
	
	public Integer getUpdateBy() {
		return updateBy;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}
	
	public long getUpdateDate() {
		return updateDate;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public String getSparringPic() {
		return sparringPic;
	}

	public void setSparringPic(String sparringPic) {
		this.sparringPic = sparringPic;
	}

	public String getCoachCardPic() {
		return coachCardPic;
	}

	public void setCoachCardPic(String coachCardPic) {
		this.coachCardPic = coachCardPic;
	}

	public Integer getCertificatePrice() {
		return certificatePrice;
	}

	public void setCertificatePrice(Integer certificatePrice) {
		this.certificatePrice = certificatePrice;
	}

	public Integer getSparringPrice() {
		return sparringPrice;
	}

	public void setSparringPrice(Integer sparringPrice) {
		this.sparringPrice = sparringPrice;
	}

	public Integer getStunum() {
		return stunum;
	}

	public void setStunum(Integer stunum) {
		this.stunum = stunum;
	}

	public Integer getPassnum() {
		return passnum;
	}

	public void setPassnum(Integer passnum) {
		this.passnum = passnum;
	}

	public Integer getNopassnum() {
		return nopassnum;
	}

	public void setNopassnum(Integer nopassnum) {
		this.nopassnum = nopassnum;
	}

	public Integer getPopularity() {
		return popularity;
	}

	public void setPopularity(Integer popularity) {
		this.popularity = popularity;
	}

	public Integer getIsvip() {
		return isvip;
	}

	public void setIsvip(Integer isvip) {
		this.isvip = isvip;
	}

	public Integer getIsrecommend() {
		return isrecommend;
	}

	public void setIsrecommend(Integer isrecommend) {
		this.isrecommend = isrecommend;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public Integer getStarlevel() {
		return starlevel;
	}

	public void setStarlevel(Integer starlevel) {
		this.starlevel = starlevel;
	}

	public String getShenId() {
		return shenId;
	}

	public void setShenId(String shenId) {
		this.shenId = shenId;
	}

	public String getShiId() {
		return shiId;
	}

	public void setShiId(String shiId) {
		this.shiId = shiId;
	}

	public String getXianId() {
		return xianId;
	}

	public void setXianId(String xianId) {
		this.xianId = xianId;
	}

	public String getHouseNo() {
		return houseNo;
	}

	public void setHouseNo(String houseNo) {
		this.houseNo = houseNo;
	}

	
}
