package com.midato.fuli.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.midato.fuli.BaseApplication;
import com.midato.fuli.bean.DaoSession;
import com.midato.fuli.bean.UpLoadResponseBean;
import com.midato.fuli.bean.emoji.CustomEmojiInfoBean;
import com.midato.fuli.bean.emoji.CustomEmojiInfoBeanDao;
import com.midato.fuli.bean.emoji.EmojiInfoBeanDao;
import com.midato.fuli.dbhelper.CipDBHelper;
import com.midato.fuli.event.EmojiEvent;
import com.midato.fuli.event.SecretMsgSharedEvent;
import com.midato.fuli.manager.EmojiManager;
import com.midato.fuli.manager.SecretMessageSharedManager;
import com.midato.fuli.util.HeaderUtil;
import com.netlibrary.http.OkHttpService;
import com.netlibrary.utils.SHA1Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class EmojiShareManagerTest extends ServerCase {

    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEmoji(EmojiEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onShare(SecretMsgSharedEvent event) {
        events.add(event);
    }

    private EmojiEvent.TYPE emoji(int seq) throws InterruptedException {
        EmojiEvent event = (EmojiEvent) events.poll(10, TimeUnit.SECONDS);
        assertEquals(seq, event.getSequece());
        return event.getType();
    }

    private SecretMsgSharedEvent share(int seq) throws InterruptedException {
        SecretMsgSharedEvent event = (SecretMsgSharedEvent) events.poll(10, TimeUnit.SECONDS);
        assertEquals(seq, event.getSequece());
        return event;
    }

    private List<CustomEmojiInfoBean> custom() {
        return BaseApplication.getInstance().getDaoSession().getCustomEmojiInfoBeanDao().queryBuilder()
                .orderAsc(CustomEmojiInfoBeanDao.Properties.Sort).list();
    }

    @Test
    public void emojiLibraryAndCustomEmoji() throws Exception {
        EmojiManager manager = EmojiManager.getInstance();
        manager.getEmojiCategory();
        assertEquals(EmojiEvent.TYPE.GET_EMOJI_INFO_SUCCESS, emoji(manager.getEmojiLib(1)));
        DaoSession session = BaseApplication.getInstance().getDaoSession();
        assertEquals(2, session.getEmojiCategoryInfoBeanDao().count());
        assertEquals(2, session.getEmojiInfoBeanDao().queryBuilder().where(EmojiInfoBeanDao.Properties.Category_id.eq(1)).count());

        String raddr = CipDBHelper.getCipBean().getRaddr();
        assertEquals(EmojiEvent.TYPE.ADD_CUSTOM_EMOJI_INFO_SUCCESS, emoji(manager.addCustomEmoji(raddr + "/emoji/1/fu.png", 159)));
        assertEquals(EmojiEvent.TYPE.ADD_CUSTOM_EMOJI_INFO_SUCCESS, emoji(manager.addCustomEmoji(raddr + "/emoji/2/he.png", 157)));
        assertEquals(EmojiEvent.TYPE.ADD_CUSTOM_EMOJI_INFO_ALREADY, emoji(manager.addCustomEmoji(raddr + "/emoji/1/fu.png", 159)));
        long fu = custom().get(1).getId();
        assertEquals("/emoji/1/fu.png", custom().get(1).getUrl());
        assertEquals(EmojiEvent.TYPE.TOP_CUSTOM_EMOJI_INFO_SUCCESS, emoji(manager.setCustomEmojiToTop(fu)));
        assertEquals(fu, custom().get(0).getId());
        assertEquals(EmojiEvent.TYPE.DEL_CUSTOM_EMOJI_INFO_SUCCESS, emoji(manager.delCustomEmoji(fu)));
        assertEquals(1, custom().size());
        // the server's list agrees with what was stored
        assertEquals(EmojiEvent.TYPE.GET_CUSTOM_EMOJI_INFO_SUCCESS, emoji(manager.getCustomEmojiList()));
        assertEquals(1, custom().size());
        assertEquals("/emoji/2/he.png", custom().get(0).getUrl());
    }

    @Test
    public void uploadedFileComesBackByItsLocation() throws Exception {
        until(() -> !CipDBHelper.getCipBean().getSaddr().isEmpty());
        File file = tmp.newFile();
        Files.write(file.toPath(), "abc".getBytes());
        String sha1 = SHA1Util.sha1ForFile(file);
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", sha1);
        CompletableFuture<String> answer = new CompletableFuture<>();
        OkHttpService.getInstance().uploadFile(CipDBHelper.getCipBean().getSaddr() + "/upload/image/" + sha1 + "-1x1",
                HeaderUtil.getHeaderMap(), file, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        answer.completeExceptionally(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        answer.complete(response.body().string());
                    }
                });
        String location = JSON.parseObject(answer.get(10, TimeUnit.SECONDS), UpLoadResponseBean.class).getLocation();
        assertEquals("/upload/image/" + sha1 + "-1x1", location);
        assertEquals("abc", get(CipDBHelper.getCipBean().getRaddr() + location));
    }

    @Test
    public void shareLinkCountsAgainstTheDaysTotal() throws Exception {
        SecretMessageSharedManager manager = SecretMessageSharedManager.getInstance();
        SecretMsgSharedEvent config = share(manager.querySecretShareConfig());
        assertEquals(0, config.getCount());
        assertEquals(3, config.getTotal());
        SecretMsgSharedEvent link = share(manager.generateSecretShareLink("恭喜发财", ""));
        assertEquals(SecretMsgSharedEvent.TYPE.GENERATE_SECRET_SHARE_LINK_SUCCESS, link.getType());
        assertNotNull(link.getIcon());
        config = share(manager.querySecretShareConfig());
        assertEquals(1, config.getCount());
        assertEquals(3, config.getTotal());
        String page = get(link.getLink());
        assertTrue(page, page.contains(link.getTitle()) && page.contains("恭喜发财"));
    }
}
