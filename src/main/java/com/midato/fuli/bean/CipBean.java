/*
 * Row type for the CIP_BEAN table, holding the raddr and saddr strings under a primitive long key;
 * CipBeanDao copies its fields to and from the columns through the two constructors and the
 * setters.
 */
package com.midato.fuli.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CipBean {

	@Id
	private long id;
	private String raddr;//图片地址前缀
	private String saddr;//上传服务地址

	public CipBean(long id, String raddr, String saddr) {
		this.id = id;
		this.raddr = raddr;
		this.saddr = saddr;
	}

	public CipBean() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getRaddr() {
		return raddr;
	}

	public void setRaddr(String raddr) {
		this.raddr = raddr;
	}

	public String getSaddr() {
		return saddr;
	}

	public void setSaddr(String saddr) {
		this.saddr = saddr;
	}

}
