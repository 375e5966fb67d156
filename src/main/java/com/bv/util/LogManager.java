/*
 * Appends timestamped lines to monthly files under a configured directory. The name is the base
 * name plus yyyyMM, with .txt for report rows and .LOG for log entries. setFilePath and
 * setFileName must be called first, because a null name becomes the text "null" through
 * String.valueOf. Each call opens, writes and closes its own file stream.
 */
package com.bv.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogManager {
	
	private String filePath;
	private String fileName;
	
	
	public void saveReport(String content) throws Exception{
		File myFile = null;
		FileOutputStream fileOutputStream = null;
		PrintWriter printWriter = null;
		String header = null;
		
		try{
			// Report files roll over monthly: base name "report" gives "report" plus the six-digit
			// year and month plus ".txt".
			myFile = new File(getFilePath(), 
					new StringBuilder(String.valueOf(getFileName()))
						.append(new SimpleDateFormat("yyyyMM").format(new Date()))
						.append(".txt").toString());
			
			// The CSV header is written only when the file does not exist yet, so it appears once
			// per monthly file.
			if(myFile.isFile()){
				fileOutputStream = new FileOutputStream (myFile,true);
			} else{
				fileOutputStream = new FileOutputStream(myFile);
				header = "Datetime, IC, Name, Introducer, Placement, Status Code, Error Message";
			}
			
			printWriter = new PrintWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"));
			
			if(header != null){
				printWriter.println(header);
			}
			// The datetime pattern has spaces but no comma, so it fills exactly the Datetime
			// column before the content.
			printWriter.println(new StringBuilder(new SimpleDateFormat("dd MMMM yyyy h:mm a").format(new Date())).append(",").append(content));
		}
		catch(Exception e){
			throw e;
		}
		finally{
			if(printWriter != null){
				printWriter.close();
			}
			
			if(fileOutputStream != null){
				fileOutputStream.close();
			}
			
			if(myFile != null){
				myFile = null;
			}
			
		}
		
	}
	
	public void saveContent(String content) throws Exception{
		File myFile = null;
		FileOutputStream fileOutputStream = null;
		PrintWriter printWriter = null;
		
		try{
			myFile = new File(getFilePath(), 
						new StringBuilder(String.valueOf(getFileName()))
						.append(new SimpleDateFormat("yyyyMM").format(new Date()))
						.append(".LOG").toString());
			
			// A missing file is created; an existing one is appended to, so entries from every
			// call in a month accumulate.
			if(!myFile.isFile()){
				fileOutputStream = new FileOutputStream(myFile);
			} else{
				fileOutputStream = new FileOutputStream (myFile,true);
			}
			
			printWriter = new PrintWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"));
			
			// The content already ends in "\r\n" and println adds a line separator, so entries are
			// separated by a blank line.
			printWriter.println(new StringBuilder(new SimpleDateFormat("dd MMMM yyyy h:mm a").format(new Date())).append(" : ").append(content).append("\r\n").toString());
		}
		
		catch(Exception e){
			
			throw e;
		}
		finally{
			if(printWriter != null){
				printWriter.close();
			}
			
			if(fileOutputStream != null){
				fileOutputStream.close();
			}
			
			if(myFile != null){
				myFile = null;
			}
			
		}
	}
	
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}


}
