package com.cc.lcfjl.app.entity;

/** A record of a course's joint driving. */
public class LianjuRecord {
}
