package com.rennevan.applib.http;

/** The code part of an answer, as a ResultCodeParse reads it. */
public class ResultCode {
}
