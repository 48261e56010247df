/*
 * Holds the list of emoji category records that a reply carries under its data field.
 */
package com.midato.fuli.bean.emoji;

import java.util.List;

public class EmojiCategoryResponseBean {

	private List<EmojiCategoryInfoBean> data;

	public List<EmojiCategoryInfoBean> getData() {
		return data;
	}

	public void setData(List<EmojiCategoryInfoBean> data) {
		this.data = data;
	}

}
