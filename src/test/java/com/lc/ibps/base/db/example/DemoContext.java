package com.lc.ibps.base.db.example;

import com.lc.ibps.api.base.context.CurrentContext;

import org.springframework.stereotype.Component;

/**
 * The caller's own context: a fixed user, address and tenant.
 */
@Component
public class DemoContext implements CurrentContext {

	public String getCurrentUserId() {
		return "demo-user";
	}

	public String getCurrentUserIp() {
		return "127.0.0.1";
	}

	public String getCurrentTenantId() {
		return "demo-tenant";
	}
}
