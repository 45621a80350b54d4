package com.lc.ibps.base.db.example;

import com.lc.ibps.base.db.ddd.dao.MyBatisDaoImpl;

import org.springframework.stereotype.Repository;

/**
 * A caller's DAO; its statements are in mapper/demo/DemoDao.xml.
 */
@Repository
public class DemoDao extends MyBatisDaoImpl<String, DemoPo> {

	private static final long serialVersionUID = 1L;

	@Override
	public String getNamespace() {
		return DemoDao.class.getName();
	}
}
