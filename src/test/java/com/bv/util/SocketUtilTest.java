package com.bv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bv.StubServersTest;
import com.bv.common.CommonProperties;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/**
 * Exercises SocketUtil.getResult against the relay stub and against a relay played by the test
 * itself, covering a refused relay, closing the connection after the answer, and IP and port lists
 * of unequal length.
 */
public class SocketUtilTest extends StubServersTest {
	
	/**
	 * Overrides only the relay settings; both are lists separated by |, paired by position.
	 */
	private static CommonProperties relays(final String remoteIp, final String remotePort){
		return new CommonProperties(){
			@Override
			public String getRemoteIp(){
				return remoteIp;
			}
			
			@Override
			public String getRemotePort(){
				return remotePort;
			}
		};
	}
	
	@Test
	public void closedRelayIsPassedForTheNext() throws Exception{
		// Opening and closing a server socket gives a local port that nothing listens on, so the
		// first pair is refused, and the second pair, the relay stub, gives the matching status
		// 01.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		CommonProperties prop = new CommonProperties();
		
		String answer = new SocketUtil().getResult(prop.getUrl() + "?idCard=110101199003071234&name=张三",
				relays("127.0.0.1|127.0.0.1", closed.getLocalPort() + "|" + prop.getRemotePort()));
		
		assertTrue(answer, answer.contains("\"status\":\"01\""));
	}
	
	@Test
	public void connectionIsClosedAfterTheAnswer() throws Exception{
		final ServerSocket relay = new ServerSocket(0);
		ExecutorService client = Executors.newSingleThreadExecutor();
		// getResult runs on another thread because it blocks until the answer comes, while this
		// thread plays the relay.
		Future<String> answer = client.submit(new Callable<String>(){
			public String call() throws Exception{
				return new SocketUtil().getResult("http://127.0.0.1/", relays("127.0.0.1", String.valueOf(relay.getLocalPort())));
			}
		});
		Socket accepted = relay.accept();
		new BufferedReader(new InputStreamReader(accepted.getInputStream())).readLine();
		new PrintWriter(accepted.getOutputStream(), true).println("{}");
		// Bounds the read below, so a client that keeps its side open fails the test instead of
		// hanging it.
		accepted.setSoTimeout(5000);
		
		assertEquals("{}", answer.get());
		assertEquals("the client's side is closed", -1, accepted.getInputStream().read());
		accepted.close();
		relay.close();
		client.shutdown();
	}
	
	@Test
	public void moreIpsThanPortsIsRefused() throws Exception{
		try{
			new SocketUtil().getResult("http://127.0.0.1/", relays("127.0.0.1|127.0.0.1", "1"));
		}
		catch(Exception e){
			assertEquals("IP and Port's number not in pair", e.getMessage());
			return;
		}
		throw new AssertionError("no exception");
	}
}
