/*
 * Sends a full request URL as one text line over a TCP socket and returns the single reply line.
 * getSocket splits the "|"-separated IP and port lists from the properties and tries each pair in
 * order until one connects. getResult rejects a socket that never connected, writes the URL, reads
 * one line within the configured read timeout and always closes the socket.
 */
package com.bv.util;

import com.bv.common.CommonProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketUtil {
	/**
	 * split takes a regex, so the pipe must be escaped to match a literal "|".
	 */
	private static final String SEPERATOR_IP_PORT = "\\|";
	
	public String getResult(String fullURL, CommonProperties prop) throws Exception{
		String response = null;
		Socket socket = null;	
		
		try{
			socket = getSocket(prop);
			
			// An unconnected socket here means every configured pair failed in getSocket.
			if (!socket.isConnected())
			{ // if socket not connected 
				throw new Exception("No Socket Connection is available");
	 		} 
	 		else{
	 			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);	 		
	 			// The PrintWriter auto-flushes, so println sends the URL and its newline
	 			// immediately.
	 			out.println(fullURL);
	 			
		 		 BufferedReader in = new BufferedReader(new InputStreamReader(
		                 socket.getInputStream()));
		 		 // Only the first reply line is read; with no reply within the read timeout,
		 		 // readLine throws SocketTimeoutException.
		 		 response = in.readLine();
		 		 System.out.println(new StringBuilder("Client IN[").append(response).append("]").toString());
	 		 }
		
	 	} catch (UnknownHostException e) {
	 	      e.printStackTrace();
	 	      throw e;
	 	} catch (IOException e) {
	 	      e.printStackTrace();
	 	     throw e;
 	 	} 
		catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		finally{
			if(socket != null){
				socket.close();
			}
		}
		
		return response;
	}
	
	private Socket getSocket(CommonProperties prop) throws Exception{
		Socket socket = null;
		String[] remoteIps = null;
		String[] remotePorts = null;
		int totalSocket = 0;
		try{
			
			remoteIps = prop.getRemoteIp().split(SEPERATOR_IP_PORT);
			remotePorts = prop.getRemotePort().split(SEPERATOR_IP_PORT);		
			
			System.out.print(new StringBuilder("remoteIp[").append(prop.getRemoteIp()).append("]. ").append("remotePort[").append(prop.getRemotePort()).append("].").toString());
			System.out.print(new StringBuilder("Length : remoteIp[").append(remoteIps.length).append("]. ").append("remotePort[").append(remotePorts.length).append("].").toString());
			
			
			// Pairs are matched by index, so unequal counts would leave an IP without a port.
			if(remoteIps.length != remotePorts.length){
				throw new Exception("IP and Port's number not in pair");
			}
			
			// Each connect failure is printed and swallowed so the next pair is tried. With two
			// pairs that both fail, indexes 0 and 1 are tried. Then the attempt at index 2 throws
			// out of bounds inside the inner try, the check 2 > 2 ends the loop, and an
			// unconnected socket is returned.
			do{
				try{
					socket = new Socket();
					System.out.println(new StringBuilder("Current : socket[").append(socket).append("]. ")
							.append("IP[").append(remoteIps[totalSocket]).append("]. ")
							.append("Port[").append(remotePorts[totalSocket]).append("].").toString());	 		
					
					socket.connect(new InetSocketAddress(remoteIps[totalSocket], Integer.parseInt(remotePorts[totalSocket])), prop.getSocketConnectionTimeout()); 
				    // Applied only after a successful connect; it bounds the later readLine in
				    // getResult.
				    socket.setSoTimeout(prop.getSocketReadTimeout());
				}
				catch(Exception e){
					e.printStackTrace();
				}
				
				System.out.println(new StringBuilder("After socket[").append(socket).append("]. connected?[").append(socket.isConnected()).append("].").toString());
			}while(!socket.isConnected() && remoteIps.length > totalSocket++);
			
		}catch(Exception e){
			throw e;
		}
		
		return socket;
	}
}
