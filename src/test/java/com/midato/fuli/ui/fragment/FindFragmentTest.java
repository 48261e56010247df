/*
 * Hosts the find tab and checks that the server-provided banners appear and that tapping each
 * opens its link or nothing. It also checks that the wooden fish row opens the fish screen. Banner
 * taps are made by moving the banner to a page and clicking that page's item view.
 */
package com.midato.fuli.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.midato.fuli.R;
import com.midato.fuli.ui.activity.BannerWebViewActivity;
import com.midato.fuli.ui.activity.WoodenFishActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest extends TabFixture {

    @Test
    public void servedBannersOpenTheirLinksAndTheFishRowOpensTheFish() throws Exception {
        FindFragment fragment = new FindFragment();
        host(fragment);
        Banner banner = root.findViewById(R.id.banner);
        // The banner becomes visible only once its data has loaded, so the test polls before
        // counting.
        until(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(2, banner.getRealCount());
        ShadowActivity shadow = shadowOf((Activity) fragment.getActivity());
        // Page 1 opens nothing, while page 2 opens the web screen with its url extra.
        tap(banner, 1);
        assertNull(shadow.getNextStartedActivity());
        tap(banner, 2);
        Intent web = shadow.getNextStartedActivity();
        assertEquals(BannerWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/", web.getStringExtra("url"));

        click(root.findViewById(R.id.rl_wooden_fish));
        assertEquals(WoodenFishActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    private static void tap(Banner banner, int item) {
        // Moves without animation, then idles the looper so the pager has laid out the page before
        // its view holder is looked up.
        banner.setCurrentItem(item, false);
        shadowOf(getMainLooper()).idle();
        // The pager's first child is its RecyclerView, and clicking the current position's item
        // view acts as a tap on the banner.
        ViewPager2 pager = banner.getViewPager2();
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.performClick();
    }
}
