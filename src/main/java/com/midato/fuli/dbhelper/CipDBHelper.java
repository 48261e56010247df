package com.midato.fuli.dbhelper;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.bean.CipBean;
import com.midato.fuli.bean.CipBeanDao;

/**
 * The server addresses (image prefix raddr, upload server saddr), one row in the public database.
 */
public class CipDBHelper {

    private static final long ID = 1;

    private static CipBeanDao dao() {
        return BaseApplication.getInstance().getPublicDaoSession().getCipBeanDao();
    }

    /**
     * Never null: before any addresses are stored both are empty.
     */
    public static CipBean getCipBean() {
        CipBean bean = dao().load(ID);
        return bean != null ? bean : new CipBean(ID, "", "");
    }

    public static void setCipBean(String raddr, String saddr) {
        dao().insertOrReplace(new CipBean(ID, raddr, saddr));
    }
}
