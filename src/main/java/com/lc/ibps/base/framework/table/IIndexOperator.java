/*
 * Contract for creating a database index described by an Index model.
 */
package com.lc.ibps.base.framework.table;

import com.lc.ibps.base.framework.table.model.Index;

import java.sql.SQLException;

/**
 * 索引操作接口。
 */
public interface IIndexOperator {

	void createIndex(Index index) throws SQLException;
}
