package com.bv.util;

import static org.junit.Assert.assertEquals;

import com.bv.StubServersTest;
import com.bv.common.CommonProperties;

import org.junit.Test;

/**
 * Calls HttpUtil.httpGet directly with an app code the API stub rejects, and expects the 401
 * answer to come back as JSON holding only responseCode.
 */
public class HttpUtilTest extends StubServersTest {
	
	@Test
	public void answerOtherThan200CarriesOnlyItsCode() throws Exception{
		CommonProperties wrongAppCode = new CommonProperties(){
			@Override
			public String getAppCode(){
				return "wrong" + super.getAppCode();
			}
		};
		
		assertEquals("{\"responseCode\":401}", new HttpUtil().httpGet("idCard=110101199003071234&name=张三", wrongAppCode));
	}
}
