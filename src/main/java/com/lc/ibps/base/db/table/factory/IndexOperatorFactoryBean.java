/*
 * Builds the index operator for dbType and gives it this factory's own injected settings through
 * setTo.
 */
package com.lc.ibps.base.db.table.factory;

import com.lc.ibps.base.db.table.base.BaseDbType;
import com.lc.ibps.base.db.table.impl.mysql.MySQLIndexOperator;
import com.lc.ibps.base.db.table.impl.oracle.OracleIndexOperator;
import com.lc.ibps.base.framework.table.IIndexOperator;

import org.springframework.beans.factory.FactoryBean;

/**
 * 按数据库类型建索引操作。
 */
public class IndexOperatorFactoryBean extends BaseDbType implements FactoryBean<IIndexOperator> {

	@Override
	public IIndexOperator getObject() {
		// Builds a new operator on each call; only exactly oracle selects the Oracle one, and
		// every other value gets MySQL.
		return "oracle".equals(dbType) ? setTo(new OracleIndexOperator()) : setTo(new MySQLIndexOperator());
	}

	@Override
	public Class<?> getObjectType() {
		return IIndexOperator.class;
	}
}
