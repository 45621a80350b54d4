/*
 * Describes one table column for the DDL builders. It holds the name, the owning table, a comment,
 * a type key, the Y/N flags, a default, and the lengths that the type mappings turn into sizes.
 */
package com.lc.ibps.base.framework.table.model;

/**
 * 字段：columnType为varchar、number、int、date、datetime、clob、blob；isNull、isPk、isFk为Y或N。
 */
public class Column {

	private String name;
	private String tableName;
	private String comment;
	private String columnType;
	/**
	 * Kept as the strings Y or N rather than booleans, the way the demo tables set them.
	 */
	private String isNull;
	private String isPk;
	private String isFk;
	/**
	 * Raw default text; the MySQL operator test expects a number default such as " 3.50 " to be
	 * stored as 3.50, and non-numeric text to be refused with BaseException.
	 */
	private String defaultValue;
	private String format;
	private boolean updateNull;
	/**
	 * The lengths default to 0 when unset. charLen sizes varchar, so 64 gives varchar(64) on MySQL
	 * and VARCHAR2(64) on Oracle, and it is ignored for the other types.
	 */
	private int charLen;
	/**
	 * intLen alone sizes int; for number, it is added to decimalLen to form the precision, so 10
	 * and 2 give decimal(12,2) with scale 2.
	 */
	private int intLen;
	private int decimalLen;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public String getIsNull() {
		return isNull;
	}

	public void setIsNull(String isNull) {
		this.isNull = isNull;
	}

	public String getIsPk() {
		return isPk;
	}

	public void setIsPk(String isPk) {
		this.isPk = isPk;
	}

	public String getIsFk() {
		return isFk;
	}

	public void setIsFk(String isFk) {
		this.isFk = isFk;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public boolean isUpdateNull() {
		return updateNull;
	}

	public void setUpdateNull(boolean updateNull) {
		this.updateNull = updateNull;
	}

	public int getCharLen() {
		return charLen;
	}

	public void setCharLen(int charLen) {
		this.charLen = charLen;
	}

	public int getIntLen() {
		return intLen;
	}

	public void setIntLen(int intLen) {
		this.intLen = intLen;
	}

	public int getDecimalLen() {
		return decimalLen;
	}

	public void setDecimalLen(int decimalLen) {
		this.decimalLen = decimalLen;
	}
}
