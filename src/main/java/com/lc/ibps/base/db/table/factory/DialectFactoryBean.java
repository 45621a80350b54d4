/*
 * Chooses the Spring Data relational dialect that matches the configured dbType.
 */
package com.lc.ibps.base.db.table.factory;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.data.relational.core.dialect.Dialect;
import org.springframework.data.relational.core.dialect.MySqlDialect;
import org.springframework.data.relational.core.dialect.OracleDialect;

/**
 * 按数据库类型给出方言。
 */
public class DialectFactoryBean implements FactoryBean<Dialect> {

	private String dbType;

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	@Override
	public Dialect getObject() {
		// Only the exact lowercase string oracle selects OracleDialect. Any other value, null
		// included, gets MySqlDialect; for example, postgres from DbUtil does.
		return "oracle".equals(dbType) ? OracleDialect.INSTANCE : MySqlDialect.INSTANCE;
	}

	@Override
	public Class<?> getObjectType() {
		return Dialect.class;
	}
}
