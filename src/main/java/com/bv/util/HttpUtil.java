/*
 * Two HTTP GET helpers that call the configured URL with the parameters appended and an "APPCODE"
 * Authorization header. httpGet uses HttpURLConnection with configured timeouts and returns the
 * response body with the HTTP status spliced in as a responseCode field. httpGets uses Apache
 * HttpClient without explicit timeouts and returns the raw body with lines joined.
 */
package com.bv.util;

import com.bv.common.CommonConstants;
import com.bv.common.CommonProperties;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClientBuilder;

public class HttpUtil {	
	
	public String httpGets(String params, CommonProperties prop) throws Exception{			
		StringBuffer result = new StringBuffer();
		String url = prop.getUrl() + "?" + params;
		HttpClient client = null;
		HttpGet request = null;
		InputStreamReader is = null;
		BufferedReader rd = null;
		
		try{		
	        client = HttpClientBuilder.create().build();
	        request = new HttpGet(url);
	 
	        request.addHeader("Authorization", new StringBuilder("APPCODE ").append(prop.getAppCode()).toString());
	        HttpResponse response = client.execute(request);
	         
        	 is = new InputStreamReader(response.getEntity().getContent());

            rd = new BufferedReader(is);
             
            String line = "";
            
            // Lines are concatenated with no separator, so line breaks in the body are dropped.
            while ((line = rd.readLine()) != null) {
               result.append(line);
             }
		}
		catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		finally{
			// Close failures are ignored, including a null reader when the request failed before
			// reading. This lets the original exception propagate.
			try{
				rd.close();
				is.close();
				request.releaseConnection();
			}
			catch(Exception e){
				
			}
		}
		
		return result.toString();
	}
	
	public String httpGet(String params, CommonProperties prop) throws Exception{
		StringBuilder response = new StringBuilder();
		int responseCode = 0;
		String url = prop.getUrl() + "?" + params;		
		HttpURLConnection con = null;
		InputStreamReader is = null;
		LineNumberReader din = null;
		
		try{
			URL obj = new URL(url);
			con = (HttpURLConnection) obj.openConnection();
						
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setRequestMethod("GET");
			con.setRequestProperty("Authorization", new StringBuilder("APPCODE ").append(prop.getAppCode()).toString());
			con.setConnectTimeout(prop.getConnectionTimeout());
			con.setReadTimeout(prop.getReadTimeout());
			con.connect();
			
			responseCode = con.getResponseCode();
			
			// The body is read only on HTTP 200. Any other code yields "{" here, so a 401 produces
			// {"responseCode":401}.
			if(responseCode == CommonConstants.RESPONSE_SUCCESS){
			
				is = new InputStreamReader(con.getInputStream(),"UTF-8");
				din = new LineNumberReader(is);
				
				String line = null;
				while((line = din.readLine()) != null){
					response.append(line);
				}
				
				// drop the closing brace so the response code can be appended to the JSON body
				response.deleteCharAt(response.length()-1);
				response.append(",");
			}
			else{
				response.append("{");
			}
			
			// For example, the body {"status":"01"} with code 200 becomes
			// {"status":"01","responseCode":200}.
			response.append("\"responseCode\":")
			.append(responseCode)
			.append("}");
			
			System.out.println(new StringBuilder("response[").append(response).append("]").toString());
		}
		catch(Exception e){
			e.printStackTrace();
			throw e;
			
		}
		finally{
			try{
				din.close();
				is.close();
				con.disconnect();
			}
			catch(Exception e){
				
			}
		}
		
		return response.toString();
	}
}
