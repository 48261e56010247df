package com.midato.fuli.dbhelper;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.bean.DaoSession;
import com.midato.fuli.bean.emoji.CustomEmojiInfoBean;
import com.midato.fuli.bean.emoji.CustomEmojiInfoBeanDao;
import com.midato.fuli.bean.emoji.EmojiCategoryInfoBean;
import com.midato.fuli.bean.emoji.EmojiInfoBean;
import com.midato.fuli.bean.emoji.EmojiInfoBeanDao;

import java.util.List;

/**
 * Emoji of the logged-in user's database. Custom emoji are shown by ascending sort; new and topped
 * ones go to the front.
 */
public class EmojiDBHelper {

    private static DaoSession session() {
        return BaseApplication.getInstance().getDaoSession();
    }

    /**
     * The reply holds all categories, so it replaces the stored ones.
     */
    public static void insertEmojiCategoryInfoBean(List<EmojiCategoryInfoBean> list) {
        session().getEmojiCategoryInfoBeanDao().deleteAll();
        if (list != null)
            session().getEmojiCategoryInfoBeanDao().insertOrReplaceInTx(list);
    }

    /**
     * The reply holds all emoji of one category, so it replaces that category's stored ones.
     */
    public static void insertEmojiInfoBean(List<EmojiInfoBean> list, long categoryId) {
        EmojiInfoBeanDao dao = session().getEmojiInfoBeanDao();
        dao.queryBuilder().where(EmojiInfoBeanDao.Properties.Category_id.eq(categoryId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.detachAll();
        if (list == null)
            return;
        for (EmojiInfoBean bean : list) {
            bean.setCategory_id(categoryId);
        }
        dao.insertOrReplaceInTx(list);
    }

    /**
     * The reply holds the whole custom list in its order, so it replaces the stored one.
     */
    public static void insertCustomEmojiInfoBean(List<CustomEmojiInfoBean> list) {
        CustomEmojiInfoBeanDao dao = session().getCustomEmojiInfoBeanDao();
        dao.deleteAll();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i);
        }
        dao.insertOrReplaceInTx(list);
    }

    public static void insertCustomEmojiInfoBean(CustomEmojiInfoBean bean) {
        bean.setSort(firstSort() - 1);
        session().getCustomEmojiInfoBeanDao().insertOrReplace(bean);
    }

    public static void deleteCustomEmojiInfoBean(long id) {
        session().getCustomEmojiInfoBeanDao().deleteByKey(id);
    }

    public static void topCustomEmojiInfoBean(long id) {
        CustomEmojiInfoBean bean = session().getCustomEmojiInfoBeanDao().load(id);
        if (bean != null) {
            bean.setSort(firstSort() - 1);
            session().getCustomEmojiInfoBeanDao().update(bean);
        }
    }

    private static long firstSort() {
        List<CustomEmojiInfoBean> first = session().getCustomEmojiInfoBeanDao().queryBuilder()
                .orderAsc(CustomEmojiInfoBeanDao.Properties.Sort).limit(1).list();
        return first.isEmpty() ? 0 : first.get(0).getSort();
    }
}
