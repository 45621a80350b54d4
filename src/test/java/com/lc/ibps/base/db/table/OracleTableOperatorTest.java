/*
 * Checks the table operator under the oracle profile. Tables are built and changed through
 * ITableOperator, and the result is read back from information_schema with JdbcTemplate: columns,
 * constraints, indexes and comments. After each test, both demo tables are dropped, so neither
 * test depends on what the other leaves behind.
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
import org.springframework.test.context.ActiveProfiles;

/**
 * On the Oracle stand-in: H2 in Oracle mode with stubs/oracle-user-objects.sql.
 */
@SpringBootTest(classes = DemoApplication.class)
@ActiveProfiles("oracle")
@DirtiesContext
class OracleTableOperatorTest {

	@Autowired
	ITableOperator tableOperator;
	@Autowired
	JdbcTemplate jdbcTemplate;

	@AfterEach
	void dropTables() throws SQLException {
		// t_demo is dropped before t_demo_parent because any foreign key made on t_demo points at
		// the parent.
		tableOperator.dropTable("t_demo");
		tableOperator.dropTable("t_demo_parent");
	}

	@Test
	void createsAltersAndDropsTables() throws SQLException {
		Table table = DemoTable.demoTable();
		// Oracle has no implicit default for a NOT NULL date: it would be refused like any other column.
		table.getColumnList().get(3).setIsNull("Y");
		// The date default is given as text in the YYYY-MM-DD format and is expected back as a
		// full TIMESTAMP literal.
		Column begin = column("begin_date", "date", "Y", "2020-01-02");
		begin.setFormat("YYYY-MM-DD");
		table.getColumnList().add(begin);
		tableOperator.createTable(table);
		// Each entry reads name, type, length, precision, scale, nullability, default and comment.
		// Fields that are null are missing, so ID has no default. NAME shows its quote doubled
		// inside the stored default.
		assertEquals(List.of("ID|CHARACTER VARYING|64|NO", "NAME|CHARACTER VARYING|50|YES|'O''x'|name", "AMOUNT|NUMERIC|12|2|NO|3.50",
				"CREATED|TIMESTAMP|YES", "PARENT_ID|CHARACTER VARYING|64|YES", "BEGIN_DATE|TIMESTAMP|YES|TIMESTAMP '2020-01-02 00:00:00'"), columns());
		assertEquals(1, count("table_constraints", "constraint_name = 'PK_T_DEMO' and constraint_type = 'PRIMARY KEY'"));
		assertEquals(1, count("indexes", "index_name = 'IDX_T_DEMO_PARENT_ID'"));
		assertEquals("demo", tableComment());

		tableOperator.updateTableComment("t_demo", "demo's table");
		assertEquals("demo's table", tableComment());

		Column note = column("note", "varchar", "Y", "n/a");
		note.setComment("note");
		tableOperator.addColumn("t_demo", note);
		// Index 6 is the seventh column, the one appended after the six created above.
		assertEquals("NOTE|CHARACTER VARYING|64|YES|'n/a'|note", columns().get(6));
		Column remark = column("remark", "int", "N", "7");
		remark.setComment("remark");
		// This renames note to remark and changes its type in one call. Here int becomes
		// NUMERIC(10,0), and NOT NULL is accepted because a default of 7 is given.
		tableOperator.updateColumn("t_demo", "note", remark);
		assertEquals("REMARK|NUMERIC|10|0|NO|7|remark", columns().get(6));

		tableOperator.createTable(DemoTable.table("t_demo_parent", DemoTable.key()));
		tableOperator.addForeignKey("t_demo_parent", "t_demo", "id", "parent_id");
		assertEquals(1, count("table_constraints", "constraint_name = 'FK_T_DEMO' and constraint_type = 'FOREIGN KEY'"));
		// The key is named in lower case, yet it must match the upper-case FK_T_DEMO found above.
		tableOperator.dropForeignKey("t_demo", "fk_t_demo");
		assertEquals(0, count("table_constraints", "constraint_name = 'FK_T_DEMO'"));

		tableOperator.dropTable("t_demo");
		assertFalse(AppUtil.getBean(ITableMeta.class).isTableExist("t_demo"));
		// A second drop of a table that no longer exists must not throw.
		tableOperator.dropTable("t_demo");
	}

	@Test
	void refusesNotNullColumnWithoutDefaultUnlessLob() throws SQLException {
		Table table = DemoTable.table("t_demo", DemoTable.key(), column("code", "varchar", "N", null));
		// A NOT NULL varchar with no default is refused with BaseException, and no half-made table
		// may remain.
		assertThrows(BaseException.class, () -> tableOperator.createTable(table));
		assertFalse(AppUtil.getBean(ITableMeta.class).isTableExist("t_demo"));

		// NOT NULL clob and blob columns without defaults are accepted. Their length is reported
		// as Long.MAX_VALUE.
		tableOperator.createTable(DemoTable.table("t_demo", DemoTable.key(), column("doc", "clob", "N", null), column("data", "blob", "N", null)));
		assertEquals(List.of("ID|CHARACTER VARYING|64|NO", "DOC|CHARACTER LARGE OBJECT|9223372036854775807|NO",
				"DATA|BINARY LARGE OBJECT|9223372036854775807|NO"), columns());
	}

	private List<String> columns() {
		// concat_ws skips null arguments, so each string lists only the attributes the column has.
		return jdbcTemplate.queryForList("select concat_ws('|', column_name, data_type, character_maximum_length, numeric_precision, numeric_scale,"
				+ " is_nullable, column_default, remarks) from information_schema.columns where table_name = 'T_DEMO' order by ordinal_position", String.class);
	}

	private int count(String view, String condition) {
		// The condition is appended as raw SQL after the fixed T_DEMO filter.
		return jdbcTemplate.queryForObject("select count(*) from information_schema." + view + " where table_name = 'T_DEMO' and " + condition, Integer.class);
	}

	private String tableComment() {
		return jdbcTemplate.queryForObject("select remarks from information_schema.tables where table_name = 'T_DEMO'", String.class);
	}
}
