/*
 * Holds a media resource int and a checked flag, both plain fields read and written through
 * accessors.
 */
package com.midato.fuli.bean.WoodenFish;

public class MediaBean {

	private int resMedia;
	private boolean isCheck;

	public int getResMedia() {
		return resMedia;
	}

	public void setResMedia(int resMedia) {
		this.resMedia = resMedia;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

}
