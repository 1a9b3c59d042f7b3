package com.cc.lcfjl.app.entity;

/** A user's account detail: the same totals as the coach's wallet. */
public class AccountDetail extends CoachAccount {
}
