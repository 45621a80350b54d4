/*
 * Checks the demo DAO on the default data source: id and audit filling on create, the update
 * fields, and single and batch deletes. Each test starts from a freshly dropped and recreated
 * t_demo_po and drops it afterwards, so rows never carry over between tests.
 */
package com.lc.ibps.base.db.example;

import static org.junit.jupiter.api.Assertions.*;

import com.lc.ibps.base.framework.table.ITableOperator;

import java.sql.SQLException;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.annotation.DirtiesContext;

@SpringBootTest(classes = DemoApplication.class)
@DirtiesContext
class DemoDaoTest {

	@Autowired
	DemoDao dao;
	@Autowired
	ITableOperator tableOperator;
	@Autowired
	JdbcTemplate jdbcTemplate;

	@BeforeEach
	void createTable() throws SQLException {
		tableOperator.dropTable(DemoApplication.TABLE);
		tableOperator.createTable(DemoApplication.demoTable());
	}

	@AfterEach
	void dropTable() throws SQLException {
		tableOperator.dropTable(DemoApplication.TABLE);
	}

	@Test
	void createFillsMissingIdAndAuditFieldsAndKeepsGivenOnes() {
		DemoPo noId = po(null);
		// A whitespace-only id is expected to be treated like a missing one and replaced.
		DemoPo blankId = po("  ");
		DemoPo own = po("own-id");
		// A creator set beforehand must survive create, just as the given id must.
		own.setCreateBy("owner");
		dao.create(noId);
		dao.create(blankId);
		dao.create(own);

		assertNotNull(noId.getId());
		assertFalse(blankId.getId().isBlank());
		assertNotEquals(noId.getId(), blankId.getId());
		Map<String, Object> row = row(blankId.getId());
		assertEquals("demo-user", row.get("create_by"));
		assertEquals("127.0.0.1", row.get("ip"));
		assertEquals("demo-tenant", row.get("tenant_id"));
		assertNotNull(row.get("create_time"));
		assertEquals("owner", row("own-id").get("create_by"));
		// On this data source no database type key is recorded, unlike the PostgreSQL test, which
		// expects postgres.
		assertNull(noId.getDbtype());
	}

	@Test
	void updateSetsUpdateFields() {
		DemoPo po = po(null);
		dao.create(po);
		po.setName("changed");
		dao.update(po);
		Map<String, Object> row = row(po.getId());
		assertEquals("changed", row.get("name"));
		assertEquals("demo-user", row.get("update_by"));
		assertNotNull(row.get("update_time"));
	}

	@Test
	void deletesOneOrSeveralRecords() {
		DemoPo a = po(null), b = po(null), c = po(null);
		dao.create(a);
		dao.create(b);
		dao.create(c);
		dao.delete(a.getId());
		assertEquals(2, count());
		// The cast passes a null array itself, not an array holding one null, and the call must
		// leave every row in place.
		dao.deleteByIds((String[]) null);
		assertEquals(2, count());
		dao.deleteByIds(b.getId(), c.getId());
		assertEquals(0, count());
	}

	/**
	 * Shared with DemoDaoPostgresTest; id may be null or blank so that id generation can be
	 * tested.
	 */
	static DemoPo po(String id) {
		DemoPo po = new DemoPo();
		po.setId(id);
		po.setName("first");
		return po;
	}

	private Map<String, Object> row(String id) {
		// queryForMap throws when no row matches, so a missing id fails the test instead of
		// returning null.
		return jdbcTemplate.queryForMap("select * from " + DemoApplication.TABLE + " where id = ?", id);
	}

	private int count() {
		return jdbcTemplate.queryForObject("select count(*) from " + DemoApplication.TABLE, Integer.class);
	}
}
