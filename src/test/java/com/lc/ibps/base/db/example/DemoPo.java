/*
 * Demo entity that adds a name column to AbstractPo's key and audit fields.
 */
package com.lc.ibps.base.db.example;

import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

public class DemoPo extends AbstractPo<String> {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
