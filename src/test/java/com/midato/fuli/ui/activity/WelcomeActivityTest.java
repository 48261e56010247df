package com.midato.fuli.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.midato.fuli.R;
import com.midato.fuli.StartApp;
import com.midato.fuli.stubserver.StubServer;
import com.midato.fuli.util.SharedPreferenceUtil;
import com.midato.fuli.util.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void refusalRestatesTheTermsWhoseLinksOpenTheServersPages() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.ll_dialog).getVisibility());
        TextView noAgree = welcome.findViewById(R.id.tv_no_agree);
        noAgree.performClick();
        assertEquals("不同意并退出应用", noAgree.getText().toString());
        Spanned terms = (Spanned) ((TextView) welcome.findViewById(R.id.tv_toacth)).getText();
        assertTrue(terms.toString().startsWith("根据最新的政策要求"));

        for (int i = 0; i < 100 && StringUtil.waddr.isEmpty(); i++) Thread.sleep(50);
        ClickableSpan[] links = terms.getSpans(0, terms.length(), ClickableSpan.class);
        String[][] pages = {{"《用户协议》", "/help/lunar/server.html"}, {"《隐私政策》", "/help/lunar/privacy.html"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(pages[i][0], terms.subSequence(terms.getSpanStart(links[i]), terms.getSpanEnd(links[i])).toString());
            links[i].onClick(null);
            Intent intent = shadowOf(welcome).getNextStartedActivity();
            PrivacyWebActivity web = Robolectric.buildActivity(PrivacyWebActivity.class, intent).setup().get();
            String url = shadowOf((WebView) web.findViewById(R.id.web_privacy)).getLastLoadedUrl();
            assertEquals(StringUtil.waddr + pages[i][1], url);
            try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, page.code());
            }
        }
    }

    @Test
    public void withConsentStoredTheSplashOpensTheMainScreen() {
        SharedPreferenceUtil.setPrivacy_rights();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.GONE, welcome.findViewById(R.id.ll_dialog).getVisibility());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
