/*
 * Row type for the EMOJI_CATEGORY_INFO_BEAN table, with a long key and the nullable strings name
 * and icon; EmojiCategoryInfoBeanDao fills it through the three-argument constructor or the
 * setters.
 */
package com.midato.fuli.bean.emoji;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class EmojiCategoryInfoBean {

	/**
	 * Stored as the "_id" key column; being a primitive, it is 0 until it is set.
	 */
	@Id
	private long id;//分类id
	private String name;//分类名称
	private String icon;//分类图标

	public EmojiCategoryInfoBean(long id, String name, String icon) {
		this.id = id;
		this.name = name;
		this.icon = icon;
	}

	public EmojiCategoryInfoBean() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
