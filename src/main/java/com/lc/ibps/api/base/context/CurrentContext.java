/*
 * Lets the host application supply the current user, client address and tenant.
 */
package com.lc.ibps.api.base.context;

/**
 * 当前上下文，由使用本模块的应用实现。
 */
public interface CurrentContext {

	String getCurrentUserId();

	String getCurrentUserIp();

	String getCurrentTenantId();
}
