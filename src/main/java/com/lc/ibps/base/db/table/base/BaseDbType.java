/*
 * Shared base for the database-specific table, metadata and index objects, and for the factories
 * that build them. It holds the injected database type, template, DAO, dialect and index operator,
 * and setTo passes them on to each object a factory creates.
 */
package com.lc.ibps.base.db.table.base;

import com.lc.ibps.base.framework.table.ICommonDao;
import com.lc.ibps.base.framework.table.IIndexOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.relational.core.dialect.Dialect;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 按数据库类型工作的类的基类：表操作、表元数据、索引操作及其工厂。
 */
public abstract class BaseDbType {

	/**
	 * The logger is keyed to the runtime subclass, so each implementation logs under its own name.
	 */
	protected Logger logger = LoggerFactory.getLogger(this.getClass());

	protected String dbType;
	protected JdbcTemplate jdbcTemplate;
	protected ICommonDao<?> commonDao;
	protected Dialect dialect;
	protected IIndexOperator indexOperator;

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public void setCommonDao(ICommonDao<?> commonDao) {
		this.commonDao = commonDao;
	}

	public void setDialect(Dialect dialect) {
		this.dialect = dialect;
	}

	public void setIndexOperator(IIndexOperator indexOperator) {
		this.indexOperator = indexOperator;
	}

	/**
	 * 把本对象的设置交给target，工厂用它装配所建的对象。
	 */
	protected <T extends BaseDbType> T setTo(T target) {
		// Copies references, not the objects, so the built object shares the factory's template,
		// DAO, dialect and index operator; a setting left null stays null.
		target.setDbType(dbType);
		target.setJdbcTemplate(jdbcTemplate);
		target.setCommonDao(commonDao);
		target.setDialect(dialect);
		target.setIndexOperator(indexOperator);
		return target;
	}
}
