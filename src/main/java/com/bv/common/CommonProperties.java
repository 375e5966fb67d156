/*
 * Loads one properties file from a fixed path into a static Properties object on first use and
 * exposes typed getters over its keys. Every instance shares that object, so the service can
 * create a new CommonProperties per call without rereading the file once it holds entries. String
 * getters print a warning to stderr and still return the null or empty value. Integer getters
 * throw when the key is absent.
 */
package com.bv.common;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class CommonProperties {
	
	private static final String PROPERTIES_PATH = "/data/aliyun/";
	private static final String PROPERTIES_FILE = "aliyun.properties";
	/**
	 * Static, so it is shared by every instance and loaded at most once while it holds entries.
	 */
	private static Properties prop = new Properties();

	private static Properties getProp() {
		// An isEmpty check rather than a flag: if the file is missing or has no entries, the load
		// is retried on every getter call. Load errors are only printed, so getters then see no
		// keys and return null.
		if(prop.isEmpty())
        try {
        	FileInputStream fis = new FileInputStream(PROPERTIES_PATH + PROPERTIES_FILE);
              prop.load(fis);
        } catch (FileNotFoundException e) {
                e.printStackTrace();
        } catch (IOException e) {
                e.printStackTrace();
        }
        return prop;
	}
	
	public String getUrl(){
		String url = getProp().getProperty("ali.url");
		
		// A missing URL is only reported, not rejected, so callers build addresses such as
		// "null?idCard=...".
		if(url == null || url.equalsIgnoreCase("") ){
			System.err.println("Ali Yun URL cannot be empty!");
		}
		
		return url;
	}

	public String getAppCode(){
		String appCode = getProp().getProperty("app.code");
		
		if(appCode == null || appCode.equalsIgnoreCase("")){
			System.err.println("App Code cannot be empty!");
		}
		
		return appCode;
	}
	
	public String getLogPath(){
		String logPath = getProp().getProperty("log.path");
		
		if(logPath == null || logPath.equalsIgnoreCase("")){
			System.err.println("Log path cannot be empty!");
		}
		
		return logPath;
	}
	
	public String getLogName(){
		String logName = getProp().getProperty("log.name");
		
		if(logName == null || logName.equalsIgnoreCase("")){
			System.err.println("Log name cannot be empty!");
		}
		
		return logName;
	}
	
	public String getReportPath(){
		String reportPath = getProp().getProperty("report.path");
		
		if(reportPath == null || reportPath.equalsIgnoreCase("")){
			System.err.println("Report path cannot be empty!");
		}
		
		return reportPath;
	}
	
	public String getReportName(){
		String reportName = getProp().getProperty("report.name");
		
		if(reportName == null || reportName.equalsIgnoreCase("")){
			System.err.println("Report name cannot be empty!");
		}
		
		return reportName;
	}
	
	public int getConnectionTimeout() throws Exception{
		String connectionTimeout = getProp().getProperty("http.connection.timeout");
		
		// Only absence is checked: an empty or non-numeric value reaches parseInt and throws
		// NumberFormatException. The result is used as a connect timeout in milliseconds.
		if(connectionTimeout == null){
			throw new Exception("http connection timeout cannot be empty!");
		}
		
		return Integer.parseInt(connectionTimeout);
	}
	
	public int getReadTimeout() throws Exception{
		String readTimeout = getProp().getProperty("http.read.timeout");
		
		if(readTimeout == null){
			throw new Exception("http read timeout cannot be empty!");
		}
		
		return Integer.parseInt(readTimeout);
	}
	
	
	/**
	 * May hold several addresses separated by "|". SocketUtil splits it and pairs each entry by
	 * index with SOCKET_REMOTE_PORT.
	 */
	public String getRemoteIp(){
		String remoteIp = getProp().getProperty("SOCKET_REMOTE_IP");
		
		if(remoteIp == null || remoteIp.equalsIgnoreCase("") ){
			System.err.println("REMOTE IP cannot be empty!");
		}
		
		return remoteIp;
	}
	
	public String getRemotePort(){
		String remotePort = getProp().getProperty("SOCKET_REMOTE_PORT");
		
		if(remotePort == null || remotePort.equalsIgnoreCase("") ){
			System.err.println("REMOTE PORT cannot be empty!");
		}
		
		return remotePort;
	}
	
	/**
	 * Passed to Socket.connect as milliseconds. As with the HTTP timeouts, an empty value fails in
	 * parseInt.
	 */
	public int getSocketConnectionTimeout() throws Exception{
		String socketConnectionTimeout = getProp().getProperty("SOCKET_CONNECTION_TIMEOUT");
		
		if(socketConnectionTimeout == null){
			throw new Exception("SOCKET CONNECTION TIMEOUT cannot be empty!");
		}
		
		return Integer.parseInt(socketConnectionTimeout);
	}
	
	public int getSocketReadTimeout() throws Exception{
		String socketReadTimeout = getProp().getProperty("SOCKET_READ_TIMEOUT");
		
		if(socketReadTimeout == null){
			throw new Exception("SOCKET READ TIMEOUT cannot be empty!");
		}
		
		return Integer.parseInt(socketReadTimeout);
	}
}
