package com.bv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bv.StubServersTest;
import com.bv.common.CommonConstants;
import com.bv.common.CommonProperties;
import com.bv.model.ICRequestBean;
import com.bv.model.ICResponseBean;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * Runs AliYunService.checkIC end to end against the stubs, checking the returned bean and, for
 * failed checks, the last line of the month's report file. Each case picks an IC and name that
 * land the API stub in one known branch.
 */
public class AliYunServiceTest extends StubServersTest {
	
	/**
	 * The introducer and placement ids are fixed, so report lines can be matched on the literal
	 * A001,P001.
	 */
	static ICRequestBean bean(String idCard, String name){
		ICRequestBean bean = new ICRequestBean();
		bean.setIdCard(idCard);
		bean.setName(name);
		bean.setIntroducerId("A001");
		bean.setPlacementId("P001");
		return bean;
	}
	
	@Test
	public void registeredPairMatches() throws Exception{
		ICResponseBean response = new AliYunService().checkIC(bean("110101199003071234", "张三"));
		
		assertEquals(CommonConstants.STATUS_SUCCESS, response.getStatus());
		assertEquals(CommonConstants.RESPONSE_SUCCESS, response.getResponseCode());
	}
	
	@Test
	public void wrongNameGivenUrlEncodedFailsAndIsReported() throws Exception{
		ICResponseBean response = new AliYunService().checkIC(bean("110101199003071234", "%E6%9D%8E%E5%9B%9B"));
		
		assertEquals(CommonConstants.STATUS_FAIL, response.getStatus());
		// The line is expected to end with the IC, the decoded name, the introducer, the
		// placement, the stub's mismatch status and the message, so checkIC must decode the
		// percent-encoded name before reporting it.
		assertTrue(lastReportLine().endsWith(",110101199003071234,李四,A001,P001,02," + response.getMsg()));
	}
	
	private static String lastReportLine() throws Exception{
		CommonProperties prop = new CommonProperties();
		// Builds the expected report path inside reportPath: reportName, then the current year and
		// month as yyyyMM, then .txt.
		File report = new File(prop.getReportPath(), prop.getReportName() + new SimpleDateFormat("yyyyMM").format(new Date()) + ".txt");
		List<String> lines = Files.readAllLines(report.toPath(), StandardCharsets.UTF_8);
		return lines.get(lines.size() - 1);
	}
	
	@Test
	public void nameWithASpaceIsSentWhole() throws Exception{
		ICResponseBean response = new AliYunService().checkIC(bean("110101199003071234", "欧阳 明"));
		
		// The stub's name pattern holds no space, so its name-format status comes back, and the
		// echoed name shows that the space arrived intact.
		assertEquals(CommonConstants.STATUS_NAME_INCORRECT, response.getStatus());
		assertEquals("欧阳 明", response.getName());
	}
	
	@Test
	public void answerOtherThan200IsReturnedAndReported() throws Exception{
		// prop is read by reflection as a static field, so the change is seen through every
		// CommonProperties instance that reads it. The finally block restores the real code so
		// that later tests still pass the stub's check.
		Field field = CommonProperties.class.getDeclaredField("prop");
		field.setAccessible(true);
		Properties settings = (Properties) field.get(null);
		String appCode = new CommonProperties().getAppCode();
		settings.setProperty("app.code", "wrong" + appCode);
		try{
			ICResponseBean response = new AliYunService().checkIC(bean("110101199003071234", "张三"));
			
			assertEquals(CommonConstants.RESPONSE_APPCODE_INVALID, response.getResponseCode());
			assertTrue(lastReportLine().contains(",110101199003071234,张三,A001,P001,"));
		}
		finally{
			settings.setProperty("app.code", appCode);
		}
	}
	
	@Test
	public void emptyNameIsNotSent() throws Exception{
		ICResponseBean response = new AliYunService().checkIC(bean("110101199003071234", ""));
		
		// For an empty name the stub would answer a name-format status with a different message,
		// so this result can only come from checkIC itself.
		assertEquals(CommonConstants.STATUS_EMPTY_VALUE, response.getStatus());
		assertEquals("IC or Name is empty", response.getMsg());
	}
	
	@Test
	public void registeredPairMatchesThroughRelay() throws Exception{
		ICResponseBean response = new AliYunService().checkIC(bean("110101199003071234", "张三"), CommonConstants.PARAMETER_USING_SOCKET_JDK6);
		
		assertEquals(CommonConstants.STATUS_SUCCESS, response.getStatus());
		assertEquals("the relay's answer carries no HTTP response code", 0, response.getResponseCode());
	}
}
