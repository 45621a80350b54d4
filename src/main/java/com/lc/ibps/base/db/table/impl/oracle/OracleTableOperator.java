/*
 * Generates and runs Oracle DDL through the inherited jdbcTemplate for the same table, column,
 * comment and foreign-key operations. Oracle has no inline column comment, so createTable,
 * addColumn and updateColumn each send separate COMMENT ON statements after their main statement
 * has run. The setDefaultValue override picks one of the three overridden default writers by
 * column type. It then appends an explicit NULL or NOT NULL, so default and nullability clauses
 * come from one place. Literals are escaped only by doubling single quotes.
 */
package com.lc.ibps.base.db.table.impl.oracle;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.table.base.BaseTableOperator;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.base.framework.table.model.Table;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OracleTableOperator extends BaseTableOperator {

	public void createTable(Table table) throws SQLException {
		List<Column> columnList = table.getColumnList();
		StringBuilder sqlBuilder = new StringBuilder();
		String pkColumn = null;
		//支持表和字段描述
		List<String> columnCommentList = new ArrayList<String>();
		
		sqlBuilder.append("CREATE TABLE " + table.getName() + " (\n");
		for (int i = 0; i < columnList.size(); i++) {
			Column column = columnList.get(i);
 
			sqlBuilder.append("    ").append(column.getName()).append("    ");

			sqlBuilder.append(getTableMeta().getColumnType(column));

			sqlBuilder.append(" ");
			
			// Key columns skip setDefaultValue, so unlike other columns they get neither a default
			// nor a NULL or NOT NULL clause.
			if("Y".equals(column.getIsPk())){
				if(pkColumn==null){
					pkColumn = column.getName();
				}else{
					pkColumn = pkColumn + "," +column.getName();
				}
			}else{
				//如果不是主键情况
				setDefaultValue(column, sqlBuilder);
			}
			
			if(column.getComment()!=null && column.getComment().length()>0){
				String comment="COMMENT ON COLUMN " + table.getName() + "." + column.getName() +" IS '" + escapeLiteral(column.getComment()) +"'" + "\n";
				columnCommentList.add(comment);
        	} 
			sqlBuilder.append(",");
		}
		if(pkColumn!=null){
			// The key constraint is named PK_ plus the table name, e.g. PK_ORDERS for table
			// ORDERS.
			sqlBuilder.append("    CONSTRAINT PK_").append(table.getName());
			sqlBuilder.append(" PRIMARY KEY (").append(pkColumn).append(")");
		}else{
			sqlBuilder.setLength(sqlBuilder.length() - 1);
		}
		sqlBuilder.append("\n)");

		this.jdbcTemplate.execute(sqlBuilder.toString());
		
		// The table comment runs as its own statement after creation, followed by the column
		// comments and then the foreign-key indexes.
		if(table.getComment()!=null && table.getComment().length()>0) //添加表description
		{
			String commentSql ="COMMENT ON TABLE "+ table.getName()  +" IS '"  + escapeLiteral(table.getComment()) +"'" + "\n";
			this.jdbcTemplate.execute(commentSql);
		}
		
	    //执行字段描述
		for(String columnComment : columnCommentList){
			this.jdbcTemplate.execute(columnComment);
		}
		
		//添加外键的普通模式索引。
		for(int i=0;i<columnList.size();i++){
			Column column=columnList.get(i);
			if("Y".equals(column.getIsFk())){
				createIndex(column);
			}
		}

	}
	
	@Override
	protected void setNumberDefaultValue(StringBuilder sqlBuilder, String defaultValue)
	{
		// Numeric defaults go in unquoted inside parentheses, so a default of 0 yields " DEFAULT
		// (0)".
		sqlBuilder.append(" DEFAULT (");
		sqlBuilder.append(defaultValue);
		sqlBuilder.append(")");
	}
	
	@Override
	protected void setDateDefaultValue(StringBuilder sqlBuilder, String defaultValue, String format, boolean quotes) {
		sqlBuilder.append(" DEFAULT (");
		sqlBuilder.append("TO_DATE('").append(escapeLiteral(defaultValue)).append("','").append(escapeLiteral(format)).append("')");
		sqlBuilder.append(")");
	}
	
	@Override
	protected void setOtherDefaultValue(StringBuilder sqlBuilder, String defaultValue) {
		sqlBuilder.append(" DEFAULT (");
		sqlBuilder.append("'");
		sqlBuilder.append(escapeLiteral(defaultValue));
		sqlBuilder.append("'");
		sqlBuilder.append(") ");
	}

	public void dropTable(String tableName) throws SQLException {
		// user_objects covers objects of any type in the current schema, and upper(?) matches the
		// upper-case stored name, so "orders" finds ORDERS; a count of zero returns without
		// dropping.
		String selSql = "select count(*) amount from user_objects where object_name = upper(?)";
		int rtn =this.jdbcTemplate.queryForObject(selSql, Integer.class, tableName);
				
		if (rtn <= 0)
			return;
		String sql = "drop table " + tableName;
		this.jdbcTemplate.execute(sql);
	}

	public void updateTableComment(String tableName, String comment) throws SQLException {
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("COMMENT ON TABLE ").append(tableName).append(" IS '").append(escapeLiteral(comment)).append("'\n");
		this.jdbcTemplate.execute(sqlBuilder.toString());
	}

	public void addColumn(String tableName, Column column) throws SQLException {
		StringBuilder sqlBuilder = new StringBuilder();

		sqlBuilder.append("ALTER TABLE ").append(tableName);
		// Oracle ADD takes the column definition without the parentheses used in the MySQL form.
		sqlBuilder.append(" ADD ");
		
		sqlBuilder.append(column.getName()).append(" ");
		sqlBuilder.append(getTableMeta().getColumnType(column));
		setDefaultValue(column, sqlBuilder);
		
		sqlBuilder.append("\n");
		this.jdbcTemplate.execute(sqlBuilder.toString());
		
		// The comment is set only after the column has been added, because COMMENT ON needs it to
		// exist.
		if(StringUtil.isNotEmpty(column.getComment())){
        	String commentSql="COMMENT ON COLUMN " + tableName +"." + column.getName() +" IS '" + escapeLiteral(column.getComment()) +"'";
			this.jdbcTemplate.execute(commentSql);
        } 
	}

	public void updateColumn(String tableName, String columnName, Column column) throws SQLException {
		
		// The comparison ignores case, so going from id to ID issues no rename.
		if(!columnName.equalsIgnoreCase(column.getName()))
		{
			StringBuffer modifyName = new StringBuffer("ALTER TABLE ").append(tableName);
			modifyName.append(" RENAME COLUMN ").append(columnName).append(" TO ").append(column.getName());
			this.jdbcTemplate.execute(modifyName.toString());
		}
		
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("ALTER TABLE ").append(tableName);
		// MODIFY refers to the new name, so the rename above must run first.
		sqlBuilder.append(" MODIFY(" + column.getName()).append(" ");
		sqlBuilder.append(getTableMeta().getColumnType(column));
		// Only a key flag of exactly "N" adds the default and null clauses.
		if("N".equals(column.getIsPk())){
			setDefaultValue(column, sqlBuilder);
		}
		sqlBuilder.append(")");
		this.jdbcTemplate.execute(sqlBuilder.toString());
		
		if(StringUtil.isNotEmpty(column.getComment())){
        	String commentSql="COMMENT ON COLUMN " + tableName +"." + column.getName() + " IS'" + escapeLiteral(column.getComment()) + "'";
			this.jdbcTemplate.execute(commentSql);
        }
	}

	@Override
	protected void setDefaultValue(Column column, StringBuilder sqlBuilder) {
		String columnName = column.getName();
		String defaultValue = column.getDefaultValue();
		logger.debug("column {} is null {} default value is \"{}\" format value is \"{}\".",columnName,column.getIsNull(),defaultValue,column.getFormat());
		// A blank default hands the column to the inherited handlerException; otherwise number and
		// int use setNumberDefaultValue, date and datetime use setDateDefaultValue, and any other
		// type uses setOtherDefaultValue.
		if (StringUtil.isBlank(defaultValue)) {
			handlerException(column, sqlBuilder);
		} else {	
			if("number".equals(column.getColumnType()) || "int".equals(column.getColumnType())) {
				setNumberDefaultValue(sqlBuilder, defaultValue);
			} else if("date".equals(column.getColumnType()) || "datetime".equals(column.getColumnType()))	{
				setDateDefaultValue(sqlBuilder, defaultValue, column.getFormat(), true);
			} else {
				setOtherDefaultValue(sqlBuilder, defaultValue);
			}
		}
		
		// With isUpdateNull set, only "N" (case-sensitive) yields NOT NULL and anything else, null
		// included, yields NULL; without it only "Y" in any case yields NULL, so a null flag gives
		// NOT NULL.
		if(column.isUpdateNull()){
			if ("N".equals(column.getIsNull())) {
				sqlBuilder.append(" NOT NULL ");
			} else {
				sqlBuilder.append(" NULL ");
			}
		}else{ //不更新时，Y（不区分大小写）为NULL，其他为NOT NULL
			if("Y".equalsIgnoreCase(column.getIsNull())){
				sqlBuilder.append(" NULL ");
			}else{
				sqlBuilder.append(" NOT NULL ");
			}
		}
	}

	public void addForeignKey(String pkTableName, String fkTableName, String pkField,
			String fkField) {
		// The constraint name is fk_ plus the child table name minus its first W_ in any case, the
		// same rule as the MySQL version.
		String shortTableName = fkTableName.replaceFirst("(?im)W_", "");

		String sql  = " ALTER TABLE " + fkTableName + " ADD CONSTRAINT fk_"+shortTableName+" FOREIGN KEY ("+fkField+") " +
				"REFERENCES "+pkTableName+" ("+pkField+") ON DELETE CASCADE";
			
		this.jdbcTemplate.execute(sql);
	}

	public void dropForeignKey(String tableName, String keyName) {

		// Oracle drops a foreign key through the generic DROP CONSTRAINT form.
		String sql  = "ALTER   TABLE   " + tableName + "   DROP   CONSTRAINT  " +keyName;
		this.jdbcTemplate.execute(sql);
	}

	private static String escapeLiteral(String value) {
		if (value == null) {
			return null;
		}
		// Only single quotes are doubled, since Oracle reads backslashes literally; it's becomes
		// it''s.
		return value.replace("'", "''");
	}
}
