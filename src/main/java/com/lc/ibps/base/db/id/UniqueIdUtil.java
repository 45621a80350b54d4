/*
 * Static front for one shared IdGenerator; the last setIdGenerator call on any instance applies to
 * everyone, and it must come before getId.
 */
package com.lc.ibps.base.db.id;

import com.lc.ibps.api.base.id.IdGenerator;

/**
 * 以静态方法从共用的主键生成器取主键。
 */
public class UniqueIdUtil {

	private static IdGenerator idGenerator;

	public void setIdGenerator(IdGenerator idGenerator) {
		UniqueIdUtil.idGenerator = idGenerator;
	}

	public static String getId() {
		return idGenerator.getId();
	}
}
