/*
 * Follows app start through the splash screen: the consent panel and its terms links, the path
 * with consent already stored, and the main screen after agreeing. init is overridden empty, so
 * the fixture leaves starting the app to the splash. Each StartApp.run result is cast to the
 * screen that the previous one is expected to have launched. The last test destroys its main
 * screens so that later EventBus posts find none of them.
 */
package com.midato.fuli.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.midato.fuli.R;
import com.midato.fuli.ServerFixture;
import com.midato.fuli.StartApp;
import com.midato.fuli.event.LoginEvent;
import com.midato.fuli.util.SharedPreferenceUtil;
import com.midato.fuli.util.StringUtil;
import com.nlf.calendar.Lunar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest extends ServerFixture {

    /**
     * Set by welcome(), so the tests can keep using the splash after the call that built it.
     */
    private WelcomeActivity welcome;

    /** The splash starts the app. */
    @Override
    protected void init() {
    }

    private WelcomeActivity welcome() {
        return welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void refusalRestatesTheTermsWhoseLinksOpenTheServersPages() throws Exception {
        // Without stored consent, the consent panel is visible.
        assertEquals(View.VISIBLE, welcome().findViewById(R.id.ll_dialog).getVisibility());
        TextView noAgree = welcome.findViewById(R.id.tv_no_agree);
        // The checks that follow use the same activity, so one refusal must leave the splash up,
        // with the terms text in the view read below.
        noAgree.performClick();
        assertEquals("不同意并退出应用", noAgree.getText().toString());
        Spanned terms = (Spanned) ((TextView) welcome.findViewById(R.id.tv_toacth)).getText();
        assertTrue(terms.toString().startsWith("根据最新的政策要求"));

        // The expected URLs below are built from StringUtil.waddr, so the test waits until it is
        // non-empty.
        until(() -> !StringUtil.waddr.isEmpty());
        ClickableSpan[] links = terms.getSpans(0, terms.length(), ClickableSpan.class);
        // Each pair gives the text the span must cover and the path that must follow waddr in the
        // loaded URL.
        String[][] pages = {{"《用户协议》", "/help/lunar/server.html"}, {"《隐私政策》", "/help/lunar/privacy.html"}};
        // links[0] is taken as the user agreement and links[1] as the privacy policy, matching the
        // order of pages.
        for (int i = 0; i < 2; i++) {
            assertEquals(pages[i][0], terms.subSequence(terms.getSpanStart(links[i]), terms.getSpanEnd(links[i])).toString());
            links[i].onClick(null);
            // The span click starts the web screen, which StartApp.run hands back for inspecting
            // its WebView.
            PrivacyWebActivity web = (PrivacyWebActivity) StartApp.run(welcome, 0);
            String url = shadowOf((WebView) web.findViewById(R.id.web_privacy)).getLastLoadedUrl();
            assertEquals(StringUtil.waddr + pages[i][1], url);
            // Fetches the loaded URL over HTTP to confirm the server serves the page with code
            // 200.
            try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, page.code());
            }
        }
    }

    @Test
    public void withConsentStoredTheSplashOpensTheMainScreen() {
        SharedPreferenceUtil.setPrivacy_rights();
        assertEquals(View.GONE, welcome().findViewById(R.id.ll_dialog).getVisibility());
        // With consent stored, the panel is gone and nothing has started yet; the main screen
        // waits on a delay.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // Advancing the main looper by one second must be enough to fire the delayed start and
        // finish the splash.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void agreeOpensTodaysAlmanacAndTheUpdateOfferTabsSwitchForcedLogoutStartsAfresh() throws Exception {
        welcome().findViewById(R.id.bt_agree).performClick();
        MainActivity main = (MainActivity) StartApp.run(welcome, 50);
        TextView lunar = main.findViewById(R.id.tv_chinese_calendar);
        // Waits for both the lunar date label and the update dialog, since neither exists right
        // after the screen is built.
        until(() -> lunar.getText().length() > 0 && ShadowDialog.getLatestDialog() != null);
        Lunar today = Lunar.fromDate(new Date());
        // The expected month and day come from the same lunar library, computed for today's date.
        assertTrue(lunar.getText().toString().contains(today.getMonthInChinese() + "月" + today.getDayInChinese()));
        TextView update = ShadowDialog.getLatestDialog().findViewById(R.id.txt_title);
        assertEquals("发现新版本 1.0.1", update.getText().toString());

        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        // Tab button ids are listed in pager order, so index i here is page i of the ViewPager.
        int[] tabs = {R.id.almanac_btn, R.id.calendar_btn, R.id.find_btn, R.id.mine_btn};
        int red = main.getColor(R.color.main_bottom_red);
        // Pass 0 taps the buttons and pass 1 sets the page directly, so the tab colours must
        // follow page changes either way. The order 1, 2, 3, 0 leaves page 0 first and ends back
        // on it.
        for (int swipe = 0; swipe < 2; swipe++) {
            for (int tab : new int[]{1, 2, 3, 0}) {
                if (swipe == 0) main.findViewById(tabs[tab]).performClick();
                else pager.setCurrentItem(tab);
                shadowOf(getMainLooper()).idle();
                assertEquals(tab, pager.getCurrentItem());
                for (int i = 0; i < 4; i++) {
                    // Child 1 of each tab button is its label. Only the current tab's label may be
                    // red, and a message such as "2/0" names the tab and the label.
                    TextView label = (TextView) ((ViewGroup) main.findViewById(tabs[i])).getChildAt(1);
                    assertEquals(tab + "/" + i, i == tab, label.getCurrentTextColor() == red);
                }
            }
        }

        // A token is set so that the forced logout has a login to clear; isLogin must be false
        // afterwards.
        SharedPreferenceUtil.setToken("token");
        LoginEvent logout = new LoginEvent();
        logout.setType(LoginEvent.TYPE.FORCE_LOGOUT);
        EventBus.getDefault().post(logout);
        shadowOf(getMainLooper()).idle();
        assertFalse(SharedPreferenceUtil.isLogin());
        assertTrue(main.isFinishing());
        // After the forced logout, a new MainActivity, distinct from the finished one, must open
        // on page 0.
        MainActivity fresh = (MainActivity) StartApp.run(main, 0);
        assertNotSame(main, fresh);
        assertEquals(0, ((ViewPager) fresh.findViewById(R.id.view_pager)).getCurrentItem());
        // off the EventBus, so the next tests' events meet no stale screens
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(fresh);
    }
}
