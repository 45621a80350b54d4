/*
 * Exercises the table operator against the default database and reads the results back from
 * information_schema. One test takes a table through creation, a comment change, adding and
 * redefining a column, adding and dropping a foreign key, and dropping the table. The other checks
 * that a bad numeric default is refused without leaving a table behind, and how clob, blob and
 * absent defaults come out.
 */
package com.lc.ibps.base.db.table;

import static com.lc.ibps.base.db.table.DemoTable.column;
import static org.junit.jupiter.api.Assertions.*;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.example.DemoApplication;
import com.lc.ibps.base.framework.table.ITableMeta;
import com.lc.ibps.base.framework.table.ITableOperator;
import com.lc.ibps.base.framework.table.model.Column;
import com.lc.ibps.base.framework.table.model.Table;

import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.annotation.DirtiesContext;

@SpringBootTest(classes = DemoApplication.class)
@DirtiesContext
class MySQLTableOperatorTest {

	@Autowired
	ITableOperator tableOperator;
	@Autowired
	JdbcTemplate jdbcTemplate;

	/**
	 * Runs after each test even when an assertion failed, so it relies on dropTable tolerating
	 * tables that do not exist.
	 */
	@AfterEach
	void dropTables() throws SQLException {
		tableOperator.dropTable("t_demo");
		tableOperator.dropTable("t_demo_parent");
	}

	@Test
	void createsAltersAndDropsTables() throws SQLException {
		tableOperator.createTable(DemoTable.demoTable());
		// amount is sized at 10+2 digits and its default " 3.50 " reads back trimmed; name's
		// default O'x is listed quoted with the quote doubled.
		assertEquals(List.of("id|varchar(64)|NO|", "name|varchar(50)|YES|'O''x'|name", "amount|decimal(12,2)|NO|3.50|",
				"created|datetime|NO|current_timestamp()|", "parent_id|varchar(64)|YES|NULL|"), columns());
		// A foreign-key column is expected to get an index named idx_ followed by the table and
		// column names.
		assertEquals(1, count("statistics", "index_name = 'idx_t_demo_parent_id'"));
		assertEquals("demo", tableComment());

		tableOperator.updateTableComment("t_demo", "demo's table");
		assertEquals("demo's table", tableComment());

		Column note = column("note", "varchar", "Y", "n/a");
		note.setComment("note");
		tableOperator.addColumn("t_demo", note);
		// Index 5 is the sixth column, which follows the five columns from demoTable.
		assertEquals("note|varchar(64)|YES|'n/a'|note", columns().get(5));
		Column remark = column("remark", "int", "N", "7");
		// Redefining note as remark renames the column in place and changes its type, nullability
		// and default.
		tableOperator.updateColumn("t_demo", "note", remark);
		assertEquals("remark|int(10)|NO|7|", columns().get(5));

		tableOperator.createTable(DemoTable.table("t_demo_parent", DemoTable.key()));
		tableOperator.addForeignKey("t_demo_parent", "t_demo", "id", "parent_id");
		// The constraint is expected to be named fk_ followed by the child table's name.
		assertEquals(1, count("table_constraints", "constraint_name = 'fk_t_demo' and constraint_type = 'FOREIGN KEY'"));
		tableOperator.dropForeignKey("t_demo", "fk_t_demo");
		assertEquals(0, count("table_constraints", "constraint_name = 'fk_t_demo'"));

		tableOperator.dropTable("t_demo");
		assertFalse(AppUtil.getBean(ITableMeta.class).isTableExist("t_demo"));
		// A second drop of a table that is already gone must not throw.
		tableOperator.dropTable("t_demo");
	}

	@Test
	void refusesNumberDefaultThatIsNoNumberButNotAMissingDefault() throws SQLException {
		Table table = DemoTable.table("t_demo", DemoTable.key(), column("amount", "number", "N", "abc"));
		assertThrows(BaseException.class, () -> tableOperator.createTable(table));
		// A refused create must leave no table behind.
		assertFalse(AppUtil.getBean(ITableMeta.class).isTableExist("t_demo"));

		tableOperator.createTable(DemoTable.table("t_demo", DemoTable.key(), column("code", "varchar", "N", null),
				column("doc", "clob", "N", null), column("data", "blob", "Y", null)));
		// Not-null columns without a default get none, while the nullable data column lists NULL.
		assertEquals(List.of("id|varchar(64)|NO|", "code|varchar(64)|NO|", "doc|longtext|NO|", "data|longblob|YES|NULL|"), columns());
	}

	private List<String> columns() {
		// concat_ws skips NULL values, so a column with no default loses that field entirely,
		// while an empty comment still leaves a trailing separator.
		return jdbcTemplate.queryForList("select concat_ws('|', column_name, column_type, is_nullable, column_default, column_comment)"
				+ " from information_schema.columns where table_schema = database() and table_name = 't_demo' order by ordinal_position", String.class);
	}

	private int count(String view, String condition) {
		// condition is pasted into the SQL as it is; the callers pass only fixed text.
		return jdbcTemplate.queryForObject("select count(*) from information_schema." + view
				+ " where table_schema = database() and table_name = 't_demo' and " + condition, Integer.class);
	}

	private String tableComment() {
		return jdbcTemplate.queryForObject("select table_comment from information_schema.tables"
				+ " where table_schema = database() and table_name = 't_demo'", String.class);
	}
}
