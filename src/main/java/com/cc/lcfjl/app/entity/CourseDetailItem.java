package com.cc.lcfjl.app.entity;

/** A sub-project of a course. */
public class CourseDetailItem {
}
