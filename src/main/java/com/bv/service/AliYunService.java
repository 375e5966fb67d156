/*
 * Checks an ID card number and name against a remote lookup and returns the parsed result. For
 * non-empty input it builds an encoded query, logs it under an order id, sends it over a raw
 * socket or HTTP GET, logs the reply and maps the JSON into ICResponseBean. Any status other than
 * success is also written as a row to a monthly report file. Empty input returns status 999
 * without any remote call.
 */
package com.bv.service;

import com.bv.common.CommonConstants;
import com.bv.common.CommonProperties;
import com.bv.model.ICRequestBean;
import com.bv.model.ICResponseBean;
import com.bv.util.HttpUtil;
import com.bv.util.LogManager;
import com.bv.util.SocketUtil;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.codehaus.jackson.map.ObjectMapper;

public class AliYunService {
	
	/**
	 * Comma-separated report rows must follow the column order of the header that
	 * LogManager.saveReport writes.
	 */
	private static final String REPORT_DELIMITER = ",";
	
	public ICResponseBean checkIC(ICRequestBean bean) throws Exception{
		return checkIC(bean, CommonConstants.PARAMETER_USING_SOCKET_JDK8);
		
	}
	
	public ICResponseBean checkIC(ICRequestBean bean, boolean socket) throws Exception{
		ICResponseBean responseBean = null;
		StringBuilder sb = null;
		String response = null;
		CommonProperties prop = null;
		LogManager logManager = null;
		LogManager reportManager = null;
		String orderId = null;
		
		try{
			
			prop = new CommonProperties();
			
			logManager = new LogManager();
			logManager.setFilePath(prop.getLogPath());
			logManager.setFileName(prop.getLogName());
			
			if(!isEmpty(bean.getIdCard()) && !isEmpty(bean.getName())){
				sb = new StringBuilder();
				
				
				sb.append("idCard=").append(URLEncoder.encode(bean.getIdCard(), "UTF-8"));
				
				// Decoding before encoding keeps an already encoded name from being encoded twice:
				// "A%20B" and "A B" both become "A+B".
				sb.append("&name=").append(URLEncoder.encode(URLDecoder.decode(bean.getName(), "UTF-8"), "UTF-8"));
				
				// Prefixes both the request and response log lines so the two entries of one call
				// can be matched.
				orderId = getOrderId(bean.getIdCard())  ;
				
				logManager.saveContent(orderId + sb.toString());
				
				// The socket path sends the full URL, while httpGet receives only the parameters
				// because it prepends the configured URL itself.
				response = socket ? new SocketUtil().getResult(prop.getUrl() + "?" + sb.toString(), prop)
						: new HttpUtil().httpGet(sb.toString(), prop);
				
				logManager.saveContent(orderId + response);
				
				responseBean = new ObjectMapper().readValue(response, ICResponseBean.class);
				
				if(!CommonConstants.STATUS_SUCCESS.equalsIgnoreCase(responseBean.getStatus())){
					reportManager = new LogManager();
					reportManager.setFilePath(prop.getReportPath());
					reportManager.setFileName(prop.getReportName());
				
					// Row order is IC, decoded name, introducer, placement, status and message.
					// saveReport prepends the datetime to fill the first header column.
					reportManager.saveReport(new StringBuilder(bean.getIdCard()).append(REPORT_DELIMITER)
											.append(new String(URLDecoder.decode(bean.getName(), "UTF-8").getBytes("UTF-8"))).append(REPORT_DELIMITER)
											.append(bean.getIntroducerId()).append(REPORT_DELIMITER)
											.append(bean.getPlacementId()).append(REPORT_DELIMITER)
											.append(responseBean.getStatus()).append(REPORT_DELIMITER)
											.append(responseBean.getMsg()).toString());
				}
			}
			else{
				// No remote call is made; the empty result is only logged, alongside the request
				// bean.
				responseBean = new ICResponseBean();
				responseBean.setStatus(CommonConstants.STATUS_EMPTY_VALUE);
				responseBean.setMsg("IC or Name is empty");
				
				logManager.saveContent(new Gson().toJson(responseBean) + " - " + bean);
			}			
		}
		catch(Exception e){
			e.printStackTrace();
			// Printed here and then rethrown, so callers still see the original exception.
			throw e;
		}
		
		return responseBean;
	}
	
	private boolean isEmpty(String value){
		// True only for null or zero length; a whitespace-only value counts as present.
		return (value == null)?true:(value.length() <= 0?true:false);
	}

	private String getOrderId(String ic){
		StringBuilder sb = null;
		Calendar now = Calendar.getInstance();
		
		sb = new StringBuilder(ic);
		// The timestamp is at millisecond precision, so IC "X1" gives "X1" followed by 17 digits
		// and " : ".
		sb.append(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(now.getTime()));
		sb.append(" : ");
		
		return sb.toString();
	}
}
