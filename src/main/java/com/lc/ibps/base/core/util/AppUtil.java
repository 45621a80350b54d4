/*
 * Keeps the Spring application context in a static field, so code outside the container can look
 * up beans by type.
 */
package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 保存Spring上下文，以静态方法取得bean。
 */
@Component("appUtil")
public class AppUtil implements ApplicationContextAware {

	/**
	 * Set only when Spring calls setApplicationContext on the appUtil bean; getBean before then
	 * dereferences null.
	 */
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		AppUtil.context = applicationContext;
	}

	public static <T> T getBean(Class<T> beanClass) {
		return context.getBean(beanClass);
	}
}
