package com.midato.fuli.bean.WoodenFish;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

@Entity
public class WoodenFishBean implements Serializable {

	private static final long serialVersionUID = 1990L;
	@Id
	long user_id;//用户id
	String fist_content;//箴言内容
	int media_mode;   //朗读语音
	int vibration_mode;//是否打开振动模式
	int knock_mode;//敲击模式
	int specified_mode;//是否开启定时
	long specified_time;//记录敲击时间
	long specified_count;//记录敲击次数
	float knock_time;//敲击时的时间间隔
	int knock_random;//敲击时的随机系数

	@Generated(hash = 1820297003)
	public WoodenFishBean(long user_id, String fist_content, int media_mode,
			int vibration_mode, int knock_mode, int specified_mode,
			long specified_time, long specified_count, float knock_time,
			int knock_random) {
		this.user_id = user_id;
		this.fist_content = fist_content;
		this.media_mode = media_mode;
		this.vibration_mode = vibration_mode;
		this.knock_mode = knock_mode;
		this.specified_mode = specified_mode;
		this.specified_time = specified_time;
		this.specified_count = specified_count;
		this.knock_time = knock_time;
		this.knock_random = knock_random;
	}

	@Generated(hash = 558635403)
	public WoodenFishBean() {
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getFist_content() {
		return fist_content;
	}

	public void setFist_content(String fist_content) {
		this.fist_content = fist_content;
	}

	public int getMedia_mode() {
		return media_mode;
	}

	public void setMedia_mode(int media_mode) {
		this.media_mode = media_mode;
	}

	public int getVibration_mode() {
		return vibration_mode;
	}

	public void setVibration_mode(int vibration_mode) {
		this.vibration_mode = vibration_mode;
	}

	public int getKnock_mode() {
		return knock_mode;
	}

	public void setKnock_mode(int knock_mode) {
		this.knock_mode = knock_mode;
	}

	public int getSpecified_mode() {
		return specified_mode;
	}

	public void setSpecified_mode(int specified_mode) {
		this.specified_mode = specified_mode;
	}

	public long getSpecified_time() {
		return specified_time;
	}

	public void setSpecified_time(long specified_time) {
		this.specified_time = specified_time;
	}

	public long getSpecified_count() {
		return specified_count;
	}

	public void setSpecified_count(long specified_count) {
		this.specified_count = specified_count;
	}

	public float getKnock_time() {
		return knock_time;
	}

	public void setKnock_time(float knock_time) {
		this.knock_time = knock_time;
	}

	public int getKnock_random() {
		return knock_random;
	}

	public void setKnock_random(int knock_random) {
		this.knock_random = knock_random;
	}

}
