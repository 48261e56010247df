/*
 * Holds one DAO per entity type over one open database. The constructor takes the per-DAO configs
 * that DaoMaster registered and clones each one, then gives the clone an identity scope of the
 * requested type. It builds the DAO on that clone and registers the DAO under its entity class,
 * and the getters return those fixed instances. BaseApplication keeps two sessions of this type,
 * one on the per-user file and one on the shared file, each with its own DAOs.
 */
package com.midato.fuli.bean;

import java.util.Map;

import com.midato.fuli.bean.WoodenFish.WoodenFishBean;
import com.midato.fuli.bean.WoodenFish.WoodenFishBeanDao;
import com.midato.fuli.bean.banner.BannerInfoBean;
import com.midato.fuli.bean.banner.BannerInfoBeanDao;
import com.midato.fuli.bean.emoji.CustomEmojiInfoBean;
import com.midato.fuli.bean.emoji.CustomEmojiInfoBeanDao;
import com.midato.fuli.bean.emoji.EmojiCategoryInfoBean;
import com.midato.fuli.bean.emoji.EmojiCategoryInfoBeanDao;
import com.midato.fuli.bean.emoji.EmojiInfoBean;
import com.midato.fuli.bean.emoji.EmojiInfoBeanDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each one carries this session's identity scope.
     */
    private final DaoConfig userInfoBeanDaoConfig;
    private final DaoConfig cipBeanDaoConfig;
    private final DaoConfig woodenFishBeanDaoConfig;
    private final DaoConfig bannerInfoBeanDaoConfig;
    private final DaoConfig emojiCategoryInfoBeanDaoConfig;
    private final DaoConfig emojiInfoBeanDaoConfig;
    private final DaoConfig customEmojiInfoBeanDaoConfig;

    private final UserInfoBeanDao userInfoBeanDao;
    private final CipBeanDao cipBeanDao;
    private final WoodenFishBeanDao woodenFishBeanDao;
    private final BannerInfoBeanDao bannerInfoBeanDao;
    private final EmojiCategoryInfoBeanDao emojiCategoryInfoBeanDao;
    private final EmojiInfoBeanDao emojiInfoBeanDao;
    private final CustomEmojiInfoBeanDao customEmojiInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on the next line out of the master's map, so two
        // sessions from one DaoMaster do not share cached entities. get returns null for a DAO
        // class that DaoMaster did not register, and clone then throws.
        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        cipBeanDaoConfig = daoConfigMap.get(CipBeanDao.class).clone();
        cipBeanDaoConfig.initIdentityScope(type);

        woodenFishBeanDaoConfig = daoConfigMap.get(WoodenFishBeanDao.class).clone();
        woodenFishBeanDaoConfig.initIdentityScope(type);

        bannerInfoBeanDaoConfig = daoConfigMap.get(BannerInfoBeanDao.class).clone();
        bannerInfoBeanDaoConfig.initIdentityScope(type);

        emojiCategoryInfoBeanDaoConfig = daoConfigMap.get(EmojiCategoryInfoBeanDao.class).clone();
        emojiCategoryInfoBeanDaoConfig.initIdentityScope(type);

        emojiInfoBeanDaoConfig = daoConfigMap.get(EmojiInfoBeanDao.class).clone();
        emojiInfoBeanDaoConfig.initIdentityScope(type);

        customEmojiInfoBeanDaoConfig = daoConfigMap.get(CustomEmojiInfoBeanDao.class).clone();
        customEmojiInfoBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is ready, and each one receives this session
        // as its owner.
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        cipBeanDao = new CipBeanDao(cipBeanDaoConfig, this);
        woodenFishBeanDao = new WoodenFishBeanDao(woodenFishBeanDaoConfig, this);
        bannerInfoBeanDao = new BannerInfoBeanDao(bannerInfoBeanDaoConfig, this);
        emojiCategoryInfoBeanDao = new EmojiCategoryInfoBeanDao(emojiCategoryInfoBeanDaoConfig, this);
        emojiInfoBeanDao = new EmojiInfoBeanDao(emojiInfoBeanDaoConfig, this);
        customEmojiInfoBeanDao = new CustomEmojiInfoBeanDao(customEmojiInfoBeanDaoConfig, this);

        // Registration lets the session's generic calls that take an entity or entity class find
        // the matching DAO; an entity class missing here cannot be handled that way.
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(CipBean.class, cipBeanDao);
        registerDao(WoodenFishBean.class, woodenFishBeanDao);
        registerDao(BannerInfoBean.class, bannerInfoBeanDao);
        registerDao(EmojiCategoryInfoBean.class, emojiCategoryInfoBeanDao);
        registerDao(EmojiInfoBean.class, emojiInfoBeanDao);
        registerDao(CustomEmojiInfoBean.class, customEmojiInfoBeanDao);
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session, since the
     * fields are final.
     */
    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    public CipBeanDao getCipBeanDao() {
        return cipBeanDao;
    }

    public WoodenFishBeanDao getWoodenFishBeanDao() {
        return woodenFishBeanDao;
    }

    public BannerInfoBeanDao getBannerInfoBeanDao() {
        return bannerInfoBeanDao;
    }

    public EmojiCategoryInfoBeanDao getEmojiCategoryInfoBeanDao() {
        return emojiCategoryInfoBeanDao;
    }

    public EmojiInfoBeanDao getEmojiInfoBeanDao() {
        return emojiInfoBeanDao;
    }

    public CustomEmojiInfoBeanDao getCustomEmojiInfoBeanDao() {
        return customEmojiInfoBeanDao;
    }

}
