/*
 * Runs the demo DAO against PostgreSQL by overriding the data source properties, then checks the
 * database type key recorded on the entity and the updater written to the row.
 */
package com.lc.ibps.base.db.example;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.annotation.DirtiesContext;

@SpringBootTest(classes = DemoApplication.class, properties = {
		"spring.datasource.url=jdbc:postgresql://127.0.0.1:5432/test", "spring.datasource.username=postgres" })
@DirtiesContext
class DemoDaoPostgresTest {

	@Autowired
	DemoDao dao;
	@Autowired
	JdbcTemplate jdbcTemplate;

	@Test
	void createAndUpdateMarkPostgresEntities() {
		jdbcTemplate.execute("drop table if exists t_demo_po");
		// Written as plain PostgreSQL DDL with timestamp columns, instead of going through the
		// table operator.
		jdbcTemplate.execute("create table t_demo_po (id varchar(64) primary key, name varchar(64), create_by varchar(64),"
				+ " create_time timestamp, update_by varchar(64), update_time timestamp, ip varchar(64), tenant_id varchar(64))");
		DemoPo po = DemoDaoTest.po(null);
		dao.create(po);
		assertEquals("postgres", po.getDbtype());
		// Cleared so that the next assertion shows update sets the type again, and not merely that
		// create's value survived.
		po.setDbtype(null);
		dao.update(po);
		assertEquals("postgres", po.getDbtype());
		assertEquals("demo-user", jdbcTemplate.queryForObject("select update_by from t_demo_po where id = ?", String.class, po.getId()));
		jdbcTemplate.execute("drop table t_demo_po");
	}
}
