/*
 * Maps the model's column type keys to Oracle types and looks for a name among the current user's
 * objects.
 */
package com.lc.ibps.base.db.table.impl.oracle;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.db.table.base.BaseDbType;
import com.lc.ibps.base.framework.table.ITableMeta;
import com.lc.ibps.base.framework.table.model.Column;

public class OracleTableMeta extends BaseDbType implements ITableMeta {

	@Override
	public String getColumnType(Column column) {
		// Uses the same keys as the MySQL mapping; a null or unknown key ends in BaseException.
		switch (String.valueOf(column.getColumnType())) {
		case "varchar":
			return "VARCHAR2(" + column.getCharLen() + ")";
		case "number":
			// NUMBER precision counts all digits: intLen 10 with decimalLen 2 gives NUMBER(12,2),
			// while int uses intLen alone.
			return "NUMBER(" + (column.getIntLen() + column.getDecimalLen()) + "," + column.getDecimalLen() + ")";
		case "int":
			return "NUMBER(" + column.getIntLen() + ")";
		case "date":
		case "datetime":
			return "DATE";
		case "clob":
			return "CLOB";
		case "blob":
			return "BLOB";
		default:
			throw new BaseException("不支持的字段类型：" + column.getColumnType());
		}
	}

	@Override
	public boolean isTableExist(String tableName) {
		// upper() compares against Oracle's default upper-case names, so t_demo finds T_DEMO.
		String sql = "select count(*) from user_objects where object_name = upper(?)";
		return jdbcTemplate.queryForObject(sql, Integer.class, tableName) > 0;
	}
}
