/*
 * One stored emoji record, mapped by greenDAO to a table: its id, the id of the category it
 * belongs to, a name and a URL.
 */
package com.midato.fuli.bean.emoji;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class EmojiInfoBean {

	/**
	 * A primitive, so it can never be null; the generated DAO stores it as the table's _id primary
	 * key.
	 */
	@Id
	private long id;//表情id
	private long category_id;//所属分类id
	private String name;//表情名称
	private String url;//表情地址

	/**
	 * The DAO's readEntity calls this constructor with the four columns in this order.
	 */
	public EmojiInfoBean(long id, long category_id, String name, String url) {
		this.id = id;
		this.category_id = category_id;
		this.name = name;
		this.url = url;
	}

	public EmojiInfoBean() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getCategory_id() {
		return category_id;
	}

	public void setCategory_id(long category_id) {
		this.category_id = category_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
