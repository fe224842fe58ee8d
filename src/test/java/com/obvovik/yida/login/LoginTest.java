package com.obvovik.yida.login;

import com.obvovik.yida.Host;
import com.obvovik.yida.login.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void logInSavesTheUser() throws Exception {
		User user = Host.logIn("13800000001", "abc123");
		assertEquals("13800000001", user.mobile);
		assertEquals(23, user.userType);
	}
}
