/*
 * Exercises EmojiManager against the stub server after signIn. It loads categories and one library
 * page, then adds, tops, deletes and lists custom emoji. Each request's returned sequence is
 * matched to its EmojiEvent, and the outcome is checked in the greenDAO tables of the app's
 * DaoSession.
 */
package com.midato.fuli.share;

import static org.junit.Assert.assertEquals;

import com.midato.fuli.BaseApplication;
import com.midato.fuli.ServerFixture;
import com.midato.fuli.bean.DaoSession;
import com.midato.fuli.bean.emoji.CustomEmojiInfoBean;
import com.midato.fuli.bean.emoji.CustomEmojiInfoBeanDao;
import com.midato.fuli.bean.emoji.EmojiInfoBeanDao;
import com.midato.fuli.dbhelper.CipDBHelper;
import com.midato.fuli.event.EmojiEvent;
import com.midato.fuli.manager.EmojiManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiManagerTest extends ServerFixture {

    @Subscribe
    public void onEmoji(EmojiEvent event) {
        events.add(event);
    }

    /**
     * Takes the next EmojiEvent, asserts that it answers the request with sequence seq, and
     * returns its type.
     */
    private EmojiEvent.TYPE reply(int seq) throws InterruptedException {
        EmojiEvent event = next(EmojiEvent.class);
        assertEquals(seq, event.getSequece());
        return event.getType();
    }

    private List<CustomEmojiInfoBean> custom() {
        // Rows are sorted by Sort ascending, so index 0 is the first custom emoji in display
        // order.
        return BaseApplication.getInstance().getDaoSession().getCustomEmojiInfoBeanDao().queryBuilder()
                .orderAsc(CustomEmojiInfoBeanDao.Properties.Sort).list();
    }

    @Test
    public void libraryAndCustomEmojiAreStored() throws Exception {
        signIn();
        EventBus.getDefault().register(this);
        EmojiManager manager = EmojiManager.getInstance();
        // This call's reply is never read; its effect is checked only through the category count
        // below.
        manager.getEmojiCategory();
        assertEquals(EmojiEvent.TYPE.GET_EMOJI_INFO_SUCCESS, reply(manager.getEmojiLib(1)));
        DaoSession session = BaseApplication.getInstance().getDaoSession();
        assertEquals(2, session.getEmojiCategoryInfoBeanDao().count());
        assertEquals(2, session.getEmojiInfoBeanDao().queryBuilder().where(EmojiInfoBeanDao.Properties.Category_id.eq(1)).count());

        // URLs are sent with the raddr prefix, but the stored url keeps only the path, as the fu
        // check below shows.
        String raddr = CipDBHelper.getCipBean().getRaddr();
        assertEquals(EmojiEvent.TYPE.ADD_CUSTOM_EMOJI_INFO_SUCCESS, reply(manager.addCustomEmoji(raddr + "/emoji/1/fu.png", 159)));
        assertEquals(EmojiEvent.TYPE.ADD_CUSTOM_EMOJI_INFO_SUCCESS, reply(manager.addCustomEmoji(raddr + "/emoji/2/he.png", 157)));
        // Adding the same URL again gives ADD_CUSTOM_EMOJI_INFO_ALREADY and adds no row.
        assertEquals(EmojiEvent.TYPE.ADD_CUSTOM_EMOJI_INFO_ALREADY, reply(manager.addCustomEmoji(raddr + "/emoji/1/fu.png", 159)));
        // After adding fu and then he, fu is at index 1, so the newer addition sorts first.
        CustomEmojiInfoBean fu = custom().get(1);
        assertEquals("/emoji/1/fu.png", fu.getUrl());
        // Topping fu must move it to index 0.
        assertEquals(EmojiEvent.TYPE.TOP_CUSTOM_EMOJI_INFO_SUCCESS, reply(manager.setCustomEmojiToTop(fu.getId())));
        assertEquals(fu.getId(), custom().get(0).getId());
        assertEquals(EmojiEvent.TYPE.DEL_CUSTOM_EMOJI_INFO_SUCCESS, reply(manager.delCustomEmoji(fu.getId())));
        assertEquals(1, custom().size());
        // the server's list agrees with the stored one
        assertEquals(EmojiEvent.TYPE.GET_CUSTOM_EMOJI_INFO_SUCCESS, reply(manager.getCustomEmojiList()));
        assertEquals("/emoji/2/he.png", custom().get(0).getUrl());
        assertEquals(1, custom().size());
    }
}
