/*
 * Shared status strings, HTTP response codes and transport flags used by the lookup service and
 * its HTTP helper.
 */
package com.bv.common;

public class CommonConstants {
	
	/**
	 * The lookup service compares this case-insensitively with the parsed response status, and any
	 * other value, null included, adds a report row.
	 */
	public static final String STATUS_SUCCESS = "01";
	public static final String STATUS_FAIL = "02";
	public static final String STATUS_UNDEFINE = "202";
	public static final String STATUS_ABNORMAL = "203";
	public static final String STATUS_NAME_INCORRECT = "204";
	public static final String STATUS_IC_INCORRECT = "205";
	public static final String STATUS_EMPTY_VALUE = "999";
	
	public static final int RESPONSE_SUCCESS = 200;
	public static final int RESPONSE_URL_INVALID = 400;
	public static final int RESPONSE_APPCODE_INVALID = 401;
	public static final int RESPONSE_INSUFFICIENT_FUND = 403;
	public static final int RESPONSE_API_INVALID = 500;
	
	/**
	 * checkIC(bean) passes the JDK8 flag, false, so the one-argument call goes over HTTP, while
	 * true selects the socket path.
	 */
	public static final boolean PARAMETER_USING_SOCKET_JDK6 = true;
	public static final boolean PARAMETER_USING_SOCKET_JDK8 = false;
}
