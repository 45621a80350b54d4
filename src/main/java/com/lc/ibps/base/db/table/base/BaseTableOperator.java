/*
 * Shared helpers that concrete table operators use to write column DDL fragments into a
 * StringBuilder and to add single-column indexes. setDefaultValue chooses a numeric, date or
 * quoted-text DEFAULT clause from the column type. When there is no default it only checks that a
 * NOT NULL column is a blob or clob, and in either case it then appends NULL or NOT NULL.
 * createIndex builds an index named idx_<table>_<column> and hands it to the inherited
 * indexOperator.
 */
package com.lc.ibps.base.db.table.base;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.table.model.DefaultIndex;
import com.lc.ibps.base.framework.table.ITableMeta;
import com.lc.ibps.base.framework.table.ITableOperator;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.base.framework.table.model.Index;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.LoggerFactory;

public abstract class BaseTableOperator extends BaseDbType implements ITableOperator {

	/**
	 * 表元数据接口。
	 */
	protected ITableMeta tableMeta;

	/**
	 * Ignores the tableMeta field and looks up ITableMeta from the application context on each
	 * call.
	 */
	public ITableMeta getTableMeta() {
		return AppUtil.getBean(ITableMeta.class);
	}
	/**
	 * 设置默认值。
	 *
	 * @param column
	 * @param sqlBuilder
	 */
	protected void setDefaultValue(Column column, StringBuilder sqlBuilder) {
		String columnName = column.getName();
		String defaultValue = column.getDefaultValue();
		LoggerFactory.getLogger(this.getClass()).debug("column {} is null {} default value is \"{}\" format value is \"{}\".", columnName, column.getIsNull(), defaultValue, column.getFormat());
		// A blank default writes no DEFAULT clause and only runs the NOT NULL validation.
		if (StringUtil.isBlank(defaultValue)) {
			handlerException(column, sqlBuilder);
		} else {
			// 整型
			if ("number".equals(column.getColumnType()) || "int".equals(column.getColumnType())) {
				setNumberDefaultValue(sqlBuilder, defaultValue);
			}
			// 日期
			else if ("date".equals(column.getColumnType()) || "datetime".equals(column.getColumnType())) {
				setDateDefaultValue(sqlBuilder, defaultValue, column.getFormat(), true);
			} else {
				setOtherDefaultValue(sqlBuilder, defaultValue);
			}
		}

		// Only "Y", in any case, yields NULL. A null, "N" or any other value yields NOT NULL.
		if ("Y".equalsIgnoreCase(column.getIsNull())) {
			sqlBuilder.append(" NULL ");
		} else {
			sqlBuilder.append(" NOT NULL ");
		}

	}

	/**
	 * 校验不允许为空的字段是否设置了默认值。
	 * @param column
	 * @param sqlBuilder
	 */
	protected void handlerException(Column column, StringBuilder sqlBuilder) {
		// Rejects a NOT NULL column with no default unless it is a blob or clob. Columns whose
		// isNull is not "N" pass without checks.
		if ("N".equalsIgnoreCase(column.getIsNull())) {
			if (!"blob".equals(column.getColumnType()) && !"clob".equals(column.getColumnType())) {
				throw new BaseException("字段不允许为空时必须设置默认值！");
			}
		}
	}

	/**
	 * 设置数字默认值。
	 *
	 * @param sqlBuilder
	 * @param defaultValue
	 */
	protected void setNumberDefaultValue(StringBuilder sqlBuilder, String defaultValue) {
		// The trimmed text is parsed only to validate it and is then appended as written. For
		// example, " 1e3 " becomes DEFAULT 1e3, and "abc" throws.
		String numberValue = defaultValue.trim();
		try {
			new BigDecimal(numberValue);
		} catch (NumberFormatException e) {
			throw new BaseException("数字类型字段的默认值必须为数字！");
		}
		sqlBuilder.append(" DEFAULT ");
		sqlBuilder.append(numberValue);
	}
	/**
	 * 设置日期默认值。
	 *
	 * @param sqlBuilder
	 * @param defaultValue
	 * @param useSingleQuote 是否使用单引号。
	 */
	protected void setDateDefaultValue(StringBuilder sqlBuilder, String defaultValue, boolean useSingleQuote) {
		// With quoting, embedded single quotes are doubled, so O'x becomes 'O''x'. Without
		// quoting, the value is appended raw.
		sqlBuilder.append(" DEFAULT ");
		if (useSingleQuote) {
			sqlBuilder.append("'");
			sqlBuilder.append(defaultValue.replace("'", "''"));
		} else {
			sqlBuilder.append(defaultValue);
		}
		if (useSingleQuote) {
			sqlBuilder.append("'");
		}
	}

	/**
	 * 设置日期默认值
	 *
	 * @param sqlBuilder      sql建造者
	 * @param defaultValue  默认值
	 * @param format  格式
	 * @param useSingleQuote 是否使用单引号
	 */
	protected void setDateDefaultValue(StringBuilder sqlBuilder, String defaultValue, String format, boolean useSingleQuote) {
		// This overload accepts a format argument but builds the same clause as the three-argument
		// version.
		sqlBuilder.append(" DEFAULT ");

		if (useSingleQuote) {
			sqlBuilder.append("'");
			sqlBuilder.append(defaultValue.replace("'", "''"));
		} else {
			sqlBuilder.append(defaultValue);
		}

		if (useSingleQuote) {
			sqlBuilder.append("'");
		}
	}

	/**
	 * 设置其他默认值
	 *
	 * @param sqlBuilder
	 * @param defaultValue
	 */
	protected void setOtherDefaultValue(StringBuilder sqlBuilder, String defaultValue) {
		// Quotes are doubled so the literal stays closed. For example, it's becomes DEFAULT
		// 'it''s' followed by a space.
		sqlBuilder.append(" DEFAULT ");
		sqlBuilder.append("'");
		// 转义单引号，避免破坏SQL语句
		sqlBuilder.append(defaultValue.replace("'", "''"));
		sqlBuilder.append("' ");
	}

	/**
	 * 创建索引
	 * 
	 * @param column
	 * @throws SQLException 
	 */
	protected void createIndex(Column column) throws SQLException {
		// For example, column name in table t_user gives the index idx_t_user_name, commented
		// "<column comment>-索引", covering that single column.
		Index idx = new DefaultIndex();
		idx.setTableName(column.getTableName());
		idx.setIndexComment(column.getComment()+"-索引");
		idx.setIndexName("idx_" + column.getTableName() + "_" + column.getName());
		List<String> colList = new ArrayList<String>();
		colList.add(column.getName());
		idx.setColumnList(colList);
		indexOperator.createIndex(idx);
	}
}
