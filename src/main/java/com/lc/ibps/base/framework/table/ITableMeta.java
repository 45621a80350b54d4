/*
 * Per-database contract that maps model column types to SQL types and checks whether a table
 * exists.
 */
package com.lc.ibps.base.framework.table;

import com.lc.ibps.base.framework.table.model.Column;

/**
 * 表元数据接口。
 */
public interface ITableMeta {

	/**
	 * 字段在该数据库中的类型，如varchar(64)。
	 */
	String getColumnType(Column column);

	boolean isTableExist(String tableName);
}
