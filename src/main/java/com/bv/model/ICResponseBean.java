/*
 * Holds the parts of a check's answer that are kept: the status and message, the echoed IC and
 * name, and a response code, each filled through its setter.
 */
package com.bv.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

// the API's answer also carries sex, birthday, address and the like, which are not kept
@JsonIgnoreProperties(ignoreUnknown = true)
public class ICResponseBean {
	
	private String status;
	private String msg;
	private String idCard;
	private String name;
	/**
	 * Being an int, it stays 0 until set; the relay test expects 0, while a rejected app code is
	 * expected to bring back the API's own code.
	 */
	private int responseCode;
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
}
