/*
 * Boots the demo application on its default data source and checks that the factories chose the
 * MySQL implementations and that a static id generator was installed.
 */
package com.lc.ibps.base.db.config;

import static org.junit.jupiter.api.Assertions.*;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.example.DemoApplication;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.db.table.impl.mysql.MySQLTableMeta;
import com.lc.ibps.base.db.table.impl.mysql.MySQLTableOperator;
import com.lc.ibps.base.framework.table.ITableMeta;
import com.lc.ibps.base.framework.table.ITableOperator;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.annotation.DirtiesContext;

/**
 * DirtiesContext closes this context after the class, so the next test class's context sets the
 * static AppUtil and UniqueIdUtil holders again.
 */
@SpringBootTest(classes = DemoApplication.class)
@DirtiesContext
class DatabaseConfigureTest {

	@Autowired
	ITableOperator tableOperator;

	@Test
	void mysqlTypeWiresMySqlToolsAndIds() {
		assertInstanceOf(MySQLTableOperator.class, tableOperator);
		assertInstanceOf(MySQLTableMeta.class, AppUtil.getBean(ITableMeta.class));
		// Two calls must return distinct ids, which shows that a generator reached UniqueIdUtil.
		assertNotEquals(UniqueIdUtil.getId(), UniqueIdUtil.getId());
	}
}
