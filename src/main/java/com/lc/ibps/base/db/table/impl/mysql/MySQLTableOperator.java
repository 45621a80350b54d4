/*
 * Generates and runs MySQL DDL through the inherited jdbcTemplate to create, drop and alter
 * tables, columns, comments and foreign keys. The SQL is built by string concatenation from the
 * Table and Column models. Column types come from getTableMeta().getColumnType and default clauses
 * from the inherited setDefaultValue. Free-text comments pass through escapeLiteral before being
 * quoted. createTable runs the table statement first and builds indexes for foreign-key columns
 * only after that, since they need the table to exist.
 */
package com.lc.ibps.base.db.table.impl.mysql;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.table.base.BaseTableOperator;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.base.framework.table.model.Table;

import java.sql.SQLException;
import java.util.List;

public class MySQLTableOperator extends BaseTableOperator {

	public void createTable(Table table) throws SQLException {
		List<Column> columnList = table.getColumnList();
		StringBuilder sqlBuilder = new StringBuilder();
		// Holds the comma-joined names of every column flagged "Y" as primary key, e.g. ID then
		// CODE gives "ID,CODE"; stays null when none is flagged.
		String pkColumn = null;
		
		sqlBuilder.append("CREATE TABLE " + table.getName() + " (\n");
		for (int i = 0; i < columnList.size(); i++) {
			Column column = columnList.get(i);
 
			sqlBuilder.append(column.getName()).append(" ");

			sqlBuilder.append(getTableMeta().getColumnType(column));

			sqlBuilder.append(" ");
			
			// Key columns skip setDefaultValue, so they get no default clause here.
			if("Y".equals(column.getIsPk())){
				if(pkColumn==null){
					pkColumn = column.getName();
				}else{
					pkColumn = pkColumn + "," +column.getName();
				}
			}else{
				//如果不是主键情况，就需要判断是否有默认值以及类型等内容。
				setDefaultValue(column, sqlBuilder);
			}
            if(StringUtil.isNotEmpty(column.getComment())){
            	sqlBuilder.append(" COMMENT '" + escapeLiteral(column.getComment())+"'");
            }
			// Every column ends with a comma; when a key exists the PRIMARY KEY clause follows it,
			// otherwise the trailing comma is cut below.
			sqlBuilder.append(",");
		}
		if(pkColumn!=null){
			sqlBuilder.append(" PRIMARY KEY (" + pkColumn + ")");
		}else{
			sqlBuilder.setLength(sqlBuilder.length() - 1); // 去掉最后的逗号
		}
		sqlBuilder.append("\n)");
		
		if(StringUtil.isNotEmpty(table.getComment())){ //添加表description
        	sqlBuilder.append(" COMMENT='" + escapeLiteral(table.getComment()) + "'");
        }
		
		sqlBuilder.append(";");

		this.jdbcTemplate.execute(sqlBuilder.toString());
		
		// Indexes are built only after the CREATE statement has run, one createIndex call per
		// column flagged "Y" as foreign key.
		for(int i=0;i<columnList.size();i++){
			Column column=columnList.get(i);
			if("Y".equals(column.getIsFk())){
				createIndex(column);
			}
		}

	}
	
	@Override
	protected void handlerException(Column column, StringBuilder sqlBuilder) {
		// Only a column whose nullability is "N" in any case and whose type is exactly date or
		// datetime gets an unquoted current_timestamp default; any other column gets nothing
		// appended.
		if("N".equalsIgnoreCase(column.getIsNull()) && ("date".equals(column.getColumnType()) || "datetime".equals(column.getColumnType()))){ //添加默认当前时间 
			setDateDefaultValue(sqlBuilder, "current_timestamp", column.getFormat(), false);
		}
	}

	public void dropTable(String tableName) throws SQLException {

		// A table that does not exist returns quietly, so the drop never fails on a missing table.
		if (!getTableMeta().isTableExist(tableName))
			return;
		String sql = "drop table " + tableName;
		this.jdbcTemplate.execute(sql);
	}

	public void updateTableComment(String tableName, String comment) throws SQLException {
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("ALTER TABLE ").append(tableName).append(" COMMENT '").append(escapeLiteral(comment)).append("';\n");
		this.jdbcTemplate.execute(sqlBuilder.toString());
	}

	public void addColumn(String tableName, Column column) throws SQLException {
		StringBuilder sqlBuilder = new StringBuilder();

		sqlBuilder.append("ALTER TABLE ").append(tableName);
		sqlBuilder.append(" ADD (");

		sqlBuilder.append(column.getName()).append(" ");
		sqlBuilder.append(getTableMeta().getColumnType(column));
		
		setDefaultValue(column, sqlBuilder);

		if ("N".equals(column.getIsNull()))
			sqlBuilder.append(" NOT NULL ");
        if(StringUtil.isNotEmpty(column.getComment())){
        	sqlBuilder.append(" COMMENT '" + escapeLiteral(column.getComment())+"'");
        }
		sqlBuilder.append(");");
		logger.debug("add column sql==========>{}",sqlBuilder.toString());
		this.jdbcTemplate.execute(sqlBuilder.toString());
	}

	public void updateColumn(String tableName, String columnName, Column column) throws SQLException {
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("ALTER TABLE ").append(tableName);
		// CHANGE renames and retypes in one statement; when columnName equals the new name it only
		// redefines the column.
		sqlBuilder.append(" CHANGE ").append(columnName).append(" ").append(column.getName());
		sqlBuilder.append(" ").append(getTableMeta().getColumnType(column));
		
		// A default is added only when the key flag is exactly "N"; a null flag gets none.
		if("N".equals(column.getIsPk())){
			setDefaultValue(column, sqlBuilder);
		}
		
		if ("N".equals(column.getIsNull()))
			sqlBuilder.append(" NOT NULL ");
		if(column.getComment()!=null && column.getComment().length()>0){
        	sqlBuilder.append(" COMMENT '" + escapeLiteral(column.getComment())+"'");
        }
		sqlBuilder.append(";");
		logger.debug("update column sql==========>{}",sqlBuilder.toString());
		this.jdbcTemplate.execute(sqlBuilder.toString());
	}

	public void addForeignKey(String pkTableName, String fkTableName, String pkField,
			String fkField) {
		// The constraint name is fk_ plus the table name with its first W_ removed, in any case
		// and wherever it sits: w_order_item gives fk_order_item.
		String shortTableName = fkTableName.replaceFirst("(?im)W_", "");

		// ON DELETE CASCADE removes child rows when their referenced parent row is deleted.
		String sql = "ALTER TABLE " + fkTableName + " ADD CONSTRAINT fk_"+shortTableName+" FOREIGN KEY ("
				+ fkField + ") REFERENCES " + pkTableName + " (" + pkField
				+ ") ON DELETE CASCADE";
		this.jdbcTemplate.execute(sql);
	}

	public void dropForeignKey(String tableName, String keyName) {

		String sql = "ALTER TABLE " + tableName + " DROP FOREIGN KEY " + keyName;
		this.jdbcTemplate.execute(sql);
	}

	private static String escapeLiteral(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled because MySQL treats them as escapes inside quoted literals by
		// default, and single quotes are doubled too, so a\b'c becomes a\\b''c; null is returned
		// as null.
		return value.replace("\\", "\\\\").replace("'", "''");
	}



}
