/*
 * Declares a Serializable class with no fields or methods.
 */
package com.cc.lcfjl.app.entity;

import java.io.Serializable;

public class SendAddress implements Serializable {
}
