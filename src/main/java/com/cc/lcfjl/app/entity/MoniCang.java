/*
 * Declares an empty class with no fields or methods.
 */
package com.cc.lcfjl.app.entity;

public class MoniCang {
	
}
