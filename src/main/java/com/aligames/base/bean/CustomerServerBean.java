/*
 * Declares no fields, so Gson maps any JSON object onto an empty instance.
 */
package com.aligames.base.bean;

public class CustomerServerBean {
}
