package com.cc.lcfjl.app.entity;

import java.math.BigDecimal;

/** The coach's wallet: all earned money and the cash that can be drawn. */
public class CoachAccount {

	private BigDecimal totalMoney;
	private BigDecimal cash;

	public BigDecimal getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(BigDecimal totalMoney) {
		this.totalMoney = totalMoney;
	}

	public BigDecimal getCash() {
		return cash;
	}

	public void setCash(BigDecimal cash) {
		this.cash = cash;
	}
}
