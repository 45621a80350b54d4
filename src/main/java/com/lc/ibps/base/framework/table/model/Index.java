/*
 * Mutable description of an index: the owning table, the index name, a comment and the ordered
 * column names; DefaultIndex implements it.
 */
package com.lc.ibps.base.framework.table.model;

import java.util.List;

/**
 * 索引。
 */
public interface Index {

	String getTableName();

	void setTableName(String tableName);

	String getIndexName();

	void setIndexName(String indexName);

	String getIndexComment();

	void setIndexComment(String indexComment);

	List<String> getColumnList();

	void setColumnList(List<String> columnList);
}
