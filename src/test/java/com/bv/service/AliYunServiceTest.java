package com.bv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bv.StubServersTest;
import com.bv.common.CommonConstants;
import com.bv.common.CommonProperties;
import com.bv.model.ICRequestBean;
import com.bv.model.ICResponseBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class AliYunServiceTest extends StubServersTest {
	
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
		CommonProperties prop = new CommonProperties();
		File report = new File(prop.getReportPath(), prop.getReportName() + new SimpleDateFormat("yyyyMM").format(new Date()) + ".txt");
		List<String> lines = Files.readAllLines(report.toPath(), StandardCharsets.UTF_8);
		assertTrue(lines.get(lines.size() - 1).endsWith(",110101199003071234,李四,A001,P001,02," + response.getMsg()));
	}
	
	@Test
	public void emptyNameIsNotSent() throws Exception{
		ICResponseBean response = new AliYunService().checkIC(bean("110101199003071234", ""));
		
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
