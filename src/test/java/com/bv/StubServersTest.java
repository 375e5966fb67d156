/*
 * Test classes that extend it share one pair of local servers for each class. Before the first
 * test, the settings file is put in place and each stub program is started as a child process on
 * the port named by those settings. After the last test, every process is stopped. Startup fails
 * the class if a stub's port never accepts a connection.
 */
package com.bv;

import com.bv.common.CommonProperties;

import java.io.File;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Installs the shipped settings in /data/aliyun and runs the stand-ins from stubs/ around each test class. */
public abstract class StubServersTest {
	
	/**
	 * Processes started by startStubs, kept so that stopStubs can end them; it is static because
	 * JUnit runs both hooks as static methods.
	 */
	private static final List<Process> stubs = new ArrayList<Process>();
	
	@BeforeClass
	public static void startStubs() throws Exception{
		new File("/data/aliyun").mkdirs();
		Files.copy(Paths.get("data/aliyun/aliyun.properties"), Paths.get("/data/aliyun/aliyun.properties"), StandardCopyOption.REPLACE_EXISTING);
		
		CommonProperties prop = new CommonProperties();
		start(new URL(prop.getUrl()).getPort(), "stubs/AliYunApiStub.java", prop.getAppCode(), "stubs/idcards.txt");
		start(Integer.parseInt(prop.getRemotePort()), "stubs/SocketRelayStub.java", prop.getAppCode());
	}
	
	private static void start(int port, String... stub) throws Exception{
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", stub[0], String.valueOf(port)));
		command.addAll(Arrays.asList(stub).subList(1, stub.length));
		Process process = new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/stubs.log"))).start();
		stubs.add(process);
		
		// Polls up to 120 times, 500 ms apart, so a stub gets about a minute to open its port; a
		// process that has died ends the wait at once and leads to the exception below.
		for(int i = 0; i < 120; i++){
			try{
				new Socket("127.0.0.1", port).close();
				return;
			}
			catch(Exception e){
				if(!process.isAlive()){
					break;
				}
				Thread.sleep(500);
			}
		}
		throw new IllegalStateException(stub[0] + " did not start on port " + port + ", see target/stubs.log");
	}
	
	@AfterClass
	public static void stopStubs() throws Exception{
		for(Process process : stubs){
			process.destroy();
			process.waitFor();
		}
		stubs.clear();
	}
}
