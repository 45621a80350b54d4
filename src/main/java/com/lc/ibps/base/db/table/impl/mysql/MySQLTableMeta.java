/*
 * Maps the model's column type keys to MySQL column types and checks for a table in the
 * connection's current schema.
 */
package com.lc.ibps.base.db.table.impl.mysql;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.db.table.base.BaseDbType;
import com.lc.ibps.base.framework.table.ITableMeta;
import com.lc.ibps.base.framework.table.model.Column;

public class MySQLTableMeta extends BaseDbType implements ITableMeta {

	@Override
	public String getColumnType(Column column) {
		// String.valueOf turns a null type into the text null, which falls to the default branch
		// and raises BaseException; matching is case-sensitive.
		switch (String.valueOf(column.getColumnType())) {
		case "varchar":
			return "varchar(" + column.getCharLen() + ")";
		case "number":
			// Precision is integer digits plus fraction digits: intLen 10 and decimalLen 2 give
			// decimal(12,2).
			return "decimal(" + (column.getIntLen() + column.getDecimalLen()) + "," + column.getDecimalLen() + ")";
		case "int":
			return "int(" + column.getIntLen() + ")";
		// 非空日期默认current_timestamp，须用datetime
		case "date":
		case "datetime":
			return "datetime";
		case "clob":
			return "longtext";
		case "blob":
			return "longblob";
		default:
			throw new BaseException("不支持的字段类型：" + column.getColumnType());
		}
	}

	@Override
	public boolean isTableExist(String tableName) {
		String sql = "select count(*) from information_schema.tables where table_schema = database() and table_name = ?";
		// count(*) always returns exactly one row, so queryForObject yields a number, and any
		// positive count means the table exists.
		return jdbcTemplate.queryForObject(sql, Integer.class, tableName) > 0;
	}
}
