/*
 * Builds the table operator for dbType, handing it this factory's injected settings through setTo.
 */
package com.lc.ibps.base.db.table.factory;

import com.lc.ibps.base.db.table.base.BaseDbType;
import com.lc.ibps.base.db.table.impl.mysql.MySQLTableOperator;
import com.lc.ibps.base.db.table.impl.oracle.OracleTableOperator;
import com.lc.ibps.base.framework.table.ITableOperator;

import org.springframework.beans.factory.FactoryBean;

/**
 * 按数据库类型建表操作。
 */
public class TableOperatorFactoryBean extends BaseDbType implements FactoryBean<ITableOperator> {

	@Override
	public ITableOperator getObject() {
		// Builds a new operator on each call; oracle selects OracleTableOperator, and anything
		// else, null included, gives MySQLTableOperator.
		return "oracle".equals(dbType) ? setTo(new OracleTableOperator()) : setTo(new MySQLTableOperator());
	}

	@Override
	public Class<?> getObjectType() {
		return ITableOperator.class;
	}
}
