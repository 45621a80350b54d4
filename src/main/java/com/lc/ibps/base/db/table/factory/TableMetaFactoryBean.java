/*
 * Builds the table metadata object for dbType, filled with this factory's settings through setTo.
 */
package com.lc.ibps.base.db.table.factory;

import com.lc.ibps.base.db.table.base.BaseDbType;
import com.lc.ibps.base.db.table.impl.mysql.MySQLTableMeta;
import com.lc.ibps.base.db.table.impl.oracle.OracleTableMeta;
import com.lc.ibps.base.framework.table.ITableMeta;

import org.springframework.beans.factory.FactoryBean;

/**
 * 按数据库类型建表元数据。
 */
public class TableMetaFactoryBean extends BaseDbType implements FactoryBean<ITableMeta> {

	@Override
	public ITableMeta getObject() {
		// Builds a new instance on each call; the comparison is case-sensitive, so Oracle or null
		// both give MySQLTableMeta.
		return "oracle".equals(dbType) ? setTo(new OracleTableMeta()) : setTo(new MySQLTableMeta());
	}

	@Override
	public Class<?> getObjectType() {
		return ITableMeta.class;
	}
}
