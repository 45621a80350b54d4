/*
 * Copies every map entry into the SLF4J MDC of the calling thread.
 */
package com.lc.ibps.base.core.util;

import java.util.Map;

import org.slf4j.MDC;

public class LogUtil {

	/**
	 * 将每一项放入SLF4J的MDC。
	 */
	public static void setMDC(Map<String, String> contextMap) {
		contextMap.forEach(MDC::put);
	}
}
