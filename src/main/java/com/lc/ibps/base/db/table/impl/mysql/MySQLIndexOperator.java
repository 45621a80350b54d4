/*
 * Adds a quoted index comment to the inherited CREATE INDEX statement.
 */
package com.lc.ibps.base.db.table.impl.mysql;

import com.lc.ibps.base.db.table.impl.oracle.OracleIndexOperator;
import com.lc.ibps.base.framework.table.model.Index;

/**
 * 与Oracle相同的CREATE INDEX，另加索引注释。
 */
public class MySQLIndexOperator extends OracleIndexOperator {

	@Override
	protected String createIndexSql(Index index) {
		// Doubles backslashes and single quotes to fit the literal, so a'b becomes a''b; the
		// comment must not be null.
		String comment = index.getIndexComment().replace("\\", "\\\\").replace("'", "''");
		return super.createIndexSql(index) + " COMMENT '" + comment + "'";
	}
}
