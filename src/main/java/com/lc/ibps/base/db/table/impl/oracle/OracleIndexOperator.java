/*
 * Runs a plain CREATE INDEX built from an Index model; the MySQL subclass extends that SQL by
 * overriding createIndexSql.
 */
package com.lc.ibps.base.db.table.impl.oracle;

import com.lc.ibps.base.db.table.base.BaseDbType;
import com.lc.ibps.base.framework.table.IIndexOperator;
import com.lc.ibps.base.framework.table.model.Index;

import java.sql.SQLException;

public class OracleIndexOperator extends BaseDbType implements IIndexOperator {

	@Override
	public void createIndex(Index index) throws SQLException {
		jdbcTemplate.execute(createIndexSql(index));
	}

	/**
	 * CREATE INDEX name ON table (columns)
	 */
	protected String createIndexSql(Index index) {
		// Names are inserted unquoted and the columns are joined with commas: idx_a on t with [a,
		// b] gives CREATE INDEX idx_a ON t (a,b).
		return "CREATE INDEX " + index.getIndexName() + " ON " + index.getTableName()
				+ " (" + String.join(",", index.getColumnList()) + ")";
	}
}
