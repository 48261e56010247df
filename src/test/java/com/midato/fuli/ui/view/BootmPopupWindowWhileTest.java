package com.midato.fuli.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.midato.fuli.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BootmPopupWindowWhileTest {

    @Test
    public void offersOnlyInstalledMapsAndPassesTheirTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicked = new ArrayList<>();
        BootmPopupWindowWhile popup = new BootmPopupWindowWhile(activity, false, true, false, v -> clicked.add(v.getId()));
        View view = popup.getContentView();

        assertEquals(View.GONE, view.findViewById(R.id.tv_gaode_map).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_baidu_map).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_tbmap).getVisibility());
        view.findViewById(R.id.tv_baidu_map).performClick();
        assertEquals(List.of(R.id.tv_baidu_map), clicked);
    }
}
