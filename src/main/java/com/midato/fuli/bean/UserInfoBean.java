/*
 * Row type for the USER_INFO_BEAN table, with a long key, three nullable strings and three
 * primitive numbers; UserInfoBeanDao fills it through the seven-argument constructor or the
 * setters.
 */
package com.midato.fuli.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class UserInfoBean {

	/**
	 * Stored in the "_id" column, so it is both the table's key and its row id.
	 */
	@Id
	private long user_id;//用户id
	private String username;//昵称
	private String avatar;//头像地址
	private String pp;//ID号
	private int role;//角色，0为普通用户
	/**
	 * A primitive int, so an unset value reads as 0, never null.
	 */
	private int gender;//性别
	private long birthday;//生日

	/**
	 * The argument order matches the column order that UserInfoBeanDao reads, from user_id at
	 * column 0 to birthday at column 6.
	 */
	public UserInfoBean(long user_id, String username, String avatar, String pp,
			int role, int gender, long birthday) {
		this.user_id = user_id;
		this.username = username;
		this.avatar = avatar;
		this.pp = pp;
		this.role = role;
		this.gender = gender;
		this.birthday = birthday;
	}

	public UserInfoBean() {
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPp() {
		return pp;
	}

	public void setPp(String pp) {
		this.pp = pp;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public long getBirthday() {
		return birthday;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

}
