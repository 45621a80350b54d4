/*
 * Hands out Hutool snowflake ids as strings, so callers must take T to be String.
 */
package com.lc.ibps.base.db.id;

import cn.hutool.core.util.IdUtil;

import com.lc.ibps.api.base.id.IdGenerator;

/**
 * 雪花算法主键，以字符串给出。
 */
public class DefaultIdGenerator implements IdGenerator {

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getId() {
		return (T) IdUtil.getSnowflakeNextIdStr();
	}
}
