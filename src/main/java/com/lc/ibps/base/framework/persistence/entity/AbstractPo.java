/*
 * Holds an entity's key and audit data: the creator and creation time, the last updater and update
 * time, the client address, the tenant, and a database type key.
 */
package com.lc.ibps.base.framework.persistence.entity;

import java.util.Date;

/**
 * 实体基类，带审计字段。
 */
public abstract class AbstractPo<PK> implements PO<PK> {

	/**
	 * Nothing in this class fills these fields; they stay null until a caller or a DAO sets them.
	 */
	protected PK id;
	protected String createBy;
	protected Date createTime;
	protected String updateBy;
	protected Date updateTime;
	protected String ip;
	protected String tenantId;
	/**
	 * The demo table has no column for this; the DAO tests read it back from the entity to see
	 * which database type was recorded.
	 */
	protected String dbtype;

	public PK getId() {
		return id;
	}

	public void setId(PK id) {
		this.id = id;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getDbtype() {
		return dbtype;
	}

	public void setDbtype(String dbtype) {
		this.dbtype = dbtype;
	}
}
