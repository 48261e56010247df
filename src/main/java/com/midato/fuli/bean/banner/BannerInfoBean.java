package com.midato.fuli.bean.banner;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class BannerInfoBean {

	@Id
	private long id;   // Banner Id
	private String preview_url;  //图片地址
	private String jump_link;     //跳转链接
	private long end_time;    //结束时间
	private long sort; //排序

	@Generated(hash = 1488812852)
	public BannerInfoBean(long id, String preview_url, String jump_link,
			long end_time, long sort) {
		this.id = id;
		this.preview_url = preview_url;
		this.jump_link = jump_link;
		this.end_time = end_time;
		this.sort = sort;
	}

	@Generated(hash = 690653395)
	public BannerInfoBean() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPreview_url() {
		return preview_url;
	}

	public void setPreview_url(String preview_url) {
		this.preview_url = preview_url;
	}

	public String getJump_link() {
		return jump_link;
	}

	public void setJump_link(String jump_link) {
		this.jump_link = jump_link;
	}

	public long getEnd_time() {
		return end_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public long getSort() {
		return sort;
	}

	public void setSort(long sort) {
		this.sort = sort;
	}

}
