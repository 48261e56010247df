/*
 * Carries the list of emoji records that a reply holds under its data field.
 */
package com.midato.fuli.bean.emoji;

import java.util.List;

public class EmojiInfoResponseBean {

	private List<EmojiInfoBean> data;

	public List<EmojiInfoBean> getData() {
		return data;
	}

	public void setData(List<EmojiInfoBean> data) {
		this.data = data;
	}

}
