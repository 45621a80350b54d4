package com.lc.ibps.api.base.id;

/**
 * 主键生成器。
 */
public interface IdGenerator {

	/**
	 * 生成一个新的唯一主键。
	 */
	<T> T getId();
}
