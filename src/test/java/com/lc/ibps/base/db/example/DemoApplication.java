/*
 * Boots the full context from the com.lc.ibps packages and drives the library through its beans
 * and the static AppUtil and UniqueIdUtil holders, printing each result. demoTable supplies the
 * table model that the DAO tests reuse.
 */
package com.lc.ibps.base.db.example;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.table.ITableMeta;
import com.lc.ibps.base.framework.table.ITableOperator;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.base.framework.table.model.Table;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The library's caller: creates a table, writes, changes and deletes a record, drops the table.
 */
@SpringBootApplication(scanBasePackages = "com.lc.ibps")
public class DemoApplication {

	public static final String TABLE = "t_demo_po";

	public static void main(String[] args) throws Exception {
		// try-with-resources closes the context when main ends, including on failure.
		try (ConfigurableApplicationContext context = SpringApplication.run(DemoApplication.class, args)) {
			ITableOperator tableOperator = context.getBean(ITableOperator.class);
			DemoDao dao = context.getBean(DemoDao.class);
			JdbcTemplate jdbcTemplate = context.getBean(JdbcTemplate.class);
			System.out.println("table operator: " + tableOperator.getClass().getSimpleName());
			System.out.println("table meta: " + AppUtil.getBean(ITableMeta.class).getClass().getSimpleName());
			System.out.println("id: " + UniqueIdUtil.getId());

			// Dropping first clears a table left over from an earlier run; the MySQL test's second
			// drop expects a missing table to be tolerated.
			tableOperator.dropTable(TABLE);
			tableOperator.createTable(demoTable());
			System.out.println("table created: " + AppUtil.getBean(ITableMeta.class).isTableExist(TABLE));
			DemoPo po = new DemoPo();
			po.setName("first");
			// po has no id yet; the DAO tests expect create to assign one, and the select below
			// relies on that id.
			dao.create(po);
			String select = "select * from " + TABLE + " where id = ?";
			System.out.println("created: " + jdbcTemplate.queryForList(select, po.getId()));
			po.setName("changed");
			dao.update(po);
			System.out.println("updated: " + jdbcTemplate.queryForList(select, po.getId()));
			dao.delete(po.getId());
			// Expected to print an empty list, because the row is gone.
			System.out.println("deleted: " + jdbcTemplate.queryForList(select, po.getId()));
			tableOperator.dropTable(TABLE);
			System.out.println("table dropped: " + !AppUtil.getBean(ITableMeta.class).isTableExist(TABLE));
		}
	}

	/**
	 * The table of DemoPo: id is the key, every other column may be null.
	 */
	public static Table demoTable() {
		List<Column> columns = new ArrayList<>();
		// Eight columns: DemoPo's name plus the AbstractPo fields other than dbtype, which has no
		// column.
		for (String name : new String[] { "id", "name", "create_by", "create_time", "update_by", "update_time", "ip", "tenant_id" }) {
			Column column = new Column();
			column.setName(name);
			column.setTableName(TABLE);
			// Only create_time and update_time end in _time and become datetime; the rest become
			// varchar(64), since both type mappings ignore charLen for datetime.
			column.setColumnType(name.endsWith("_time") ? "datetime" : "varchar");
			column.setCharLen(64);
			column.setIsPk("id".equals(name) ? "Y" : "N");
			column.setIsNull("id".equals(name) ? "N" : "Y");
			columns.add(column);
		}
		Table table = new Table();
		table.setName(TABLE);
		table.setComment("demo records");
		table.setColumnList(columns);
		return table;
	}
}
