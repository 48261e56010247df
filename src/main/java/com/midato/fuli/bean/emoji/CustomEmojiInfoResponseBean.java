/*
 * Wraps a list of CustomEmojiInfoBean objects under the property emoji; the list stays null until
 * setEmoji is called.
 */
package com.midato.fuli.bean.emoji;

import java.util.List;

public class CustomEmojiInfoResponseBean {

	private List<CustomEmojiInfoBean> emoji;

	public List<CustomEmojiInfoBean> getEmoji() {
		return emoji;
	}

	public void setEmoji(List<CustomEmojiInfoBean> emoji) {
		this.emoji = emoji;
	}

}
