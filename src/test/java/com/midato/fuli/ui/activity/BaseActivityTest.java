/*
 * Checks shared BaseActivity behavior through a minimal subclass. It covers the layout placed
 * under the top bar, EventBus delivery, a toast sent from a background thread, the loading dialog,
 * the back button, and closing all activities at once.
 */
package com.midato.fuli.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.midato.fuli.R;
import com.midato.fuli.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Uses the loading_dialog layout because it has a known view, loading_iv. onMessageEvent is
     * overridden on the main thread only to record the event it receives.
     */
    public static class TestActivity extends BaseActivity {
        LoginEvent event;

        @Override
        protected int initLayout() {
            return R.layout.loading_dialog;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        @Override
        public void onMessageEvent(LoginEvent event) {
            this.event = event;
        }
    }

    private static TestActivity start() {
        return Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    @Test
    public void layoutSitsUnderTopBarEventsArriveAndAllCanBeClosed() throws Exception {
        TestActivity first = start();
        TestActivity second = start();
        assertNotNull(first.findViewById(R.id.loading_iv));
        // The inflated content sits in rootLayout, which must be the parent of the top bar.
        assertSame(first.rootLayout, first.topBar.getParent());

        LoginEvent event = new LoginEvent();
        // The test never registers second, so the assert below relies on BaseActivity registering
        // it with the EventBus.
        EventBus.getDefault().post(event);
        // toast is called off the main thread. Idling the main looper then runs any work posted
        // back to it, so the toast and the event are both in place before the asserts.
        Thread thread = new Thread(() -> second.toast("离线"));
        thread.start();
        thread.join();
        shadowOf(getMainLooper()).idle();
        assertSame(event, second.event);
        assertEquals("离线", ShadowToast.getTextOfLatestToast());

        first.loadingDialog.showDialog();
        assertTrue(first.loadingDialog.isShow());
        first.loadingDialog.dismissDialog();

        first.back.performClick();
        assertTrue(first.isFinishing());
        // second was never closed directly, so its finishing shows that CLEAR_ALL_ACTIVITY reaches
        // every open BaseActivity.
        BaseActivity.CLEAR_ALL_ACTIVITY();
        assertTrue(second.isFinishing());
    }
}
