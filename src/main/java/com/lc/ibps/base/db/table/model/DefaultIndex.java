/*
 * Mutable bean implementing Index; the index operators read its table name, index name, column
 * list and comment to build their DDL.
 */
package com.lc.ibps.base.db.table.model;

import com.lc.ibps.base.framework.table.model.Index;

import java.util.List;

public class DefaultIndex implements Index {

	private String tableName;
	private String indexName;
	private String indexComment;
	/**
	 * Held by reference and not copied; the operators join the columns in list order, and an empty
	 * list gives empty parentheses.
	 */
	private List<String> columnList;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public String getIndexComment() {
		return indexComment;
	}

	public void setIndexComment(String indexComment) {
		this.indexComment = indexComment;
	}

	public List<String> getColumnList() {
		return columnList;
	}

	public void setColumnList(List<String> columnList) {
		this.columnList = columnList;
	}
}
