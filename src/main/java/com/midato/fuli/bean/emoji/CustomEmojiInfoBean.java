/*
 * Row type for the CUSTOM_EMOJI_INFO_BEAN table, with a long key, a nullable url string and the
 * two primitive numbers size and sort. CustomEmojiInfoBeanDao fills it through the four-argument
 * constructor or the setters, and CustomEmojiInfoResponseBean holds a list of these objects.
 */
package com.midato.fuli.bean.emoji;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CustomEmojiInfoBean {

	@Id
	private long id;//表情id
	private String url;//表情地址
	private long size;//文件大小
	private long sort;//排序，小的在前

	public CustomEmojiInfoBean(long id, String url, long size, long sort) {
		this.id = id;
		this.url = url;
		this.size = size;
		this.sort = sort;
	}

	public CustomEmojiInfoBean() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getSort() {
		return sort;
	}

	public void setSort(long sort) {
		this.sort = sort;
	}

}
