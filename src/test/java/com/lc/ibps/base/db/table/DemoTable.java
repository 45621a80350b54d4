package com.lc.ibps.base.db.table;

import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.base.framework.table.model.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The table t_demo that the operator tests create on each database.
 */
final class DemoTable {

	static Column column(String name, String type, String isNull, String defaultValue) {
		Column column = new Column();
		column.setName(name);
		column.setTableName("t_demo");
		column.setColumnType(type);
		column.setIsNull(isNull);
		column.setIsPk("N");
		column.setDefaultValue(defaultValue);
		column.setCharLen(64);
		column.setIntLen(10);
		column.setDecimalLen(2);
		return column;
	}

	static Table table(String name, Column... columns) {
		Table table = new Table();
		table.setName(name);
		table.setComment("demo");
		table.setColumnList(new ArrayList<>(Arrays.asList(columns)));
		return table;
	}

	static Column key() {
		Column id = column("id", "varchar", "N", null);
		id.setIsPk("Y");
		return id;
	}

	/**
	 * id key; name nullable with default O'x; amount not null number 3.50; created not null date; parent_id a foreign key.
	 */
	static Table demoTable() {
		Column name = column("name", "varchar", "Y", "O'x");
		name.setCharLen(50);
		name.setComment("name");
		Column parent = column("parent_id", "varchar", "Y", null);
		parent.setIsFk("Y");
		return table("t_demo", key(), name, column("amount", "number", "N", " 3.50 "), column("created", "date", "N", null), parent);
	}
}
