/*
 * Holds the logged-in user's fields as a plain bean; LocalKeeper writes and reads it as JSON
 * through these getters and setters, and with nothing stored hands back a user whose id is "0". It
 * is Serializable, so it can also be put into an Intent extra.
 */
package com.cc.lcfjl.app.entity;

import java.io.Serializable;

/** The logged-in user; id "0" means nobody is logged in. */
public class UserInfo implements Serializable {

	private String id;
	private String phone;
	private String tokenValue;
	private String userName;
	private String name;
	private String card;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTokenValue() {
		return tokenValue;
	}

	public void setTokenValue(String tokenValue) {
		this.tokenValue = tokenValue;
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

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}
}
