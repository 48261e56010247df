package com.midato.fuli.help;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.bean.banner.BannerInfoBean;
import com.midato.fuli.bean.banner.BannerInfoBeanDao;

import java.util.List;

/**
 * The banners of the discovery tab, in the public database.
 */
public class BannerDBHelper {

    private static BannerInfoBeanDao dao() {
        return BaseApplication.getInstance().getPublicDaoSession().getBannerInfoBeanDao();
    }

    /**
     * Leaves exactly the given banners stored.
     */
    public static void insertAllBnner(List<BannerInfoBean> list) {
        dao().deleteAll();
        dao().insertOrReplaceInTx(list);
    }

    public static List<BannerInfoBean> getAllBanner() {
        return dao().queryBuilder().orderAsc(BannerInfoBeanDao.Properties.Sort).list();
    }

    public static void deleteAllBnner() {
        dao().deleteAll();
    }
}
