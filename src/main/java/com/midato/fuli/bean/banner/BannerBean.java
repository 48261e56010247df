/*
 * Wraps a list of BannerInfoBean entries; the list stays null until set.
 */
package com.midato.fuli.bean.banner;

import java.util.List;

public class BannerBean {

	List<BannerInfoBean> banners;

	public List<BannerInfoBean> getBanners() {
		return banners;
	}

	public void setBanners(List<BannerInfoBean> banners) {
		this.banners = banners;
	}

}
