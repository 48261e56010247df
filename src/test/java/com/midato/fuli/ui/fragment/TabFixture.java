/*
 * Builds a plain FragmentActivity, adds the tab fragment to its content view at once, and keeps
 * the fragment's root view for lookups. After each test, the host is taken down. host must run
 * before text or root are used.
 */
package com.midato.fuli.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.midato.fuli.ServerFixture;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Hosts a tab fragment in a plain activity against the stand-in server on loopback. */
abstract class TabFixture extends ServerFixture {
    private ActivityController<FragmentActivity> host;
    View root;

    void host(Fragment fragment) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment synchronously, so getView on the next line already returns
        // its view.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
    }

    @After
    public void tearDown() {
        // Walks the host through pause, stop and destroy in lifecycle order. A test that never
        // called host leaves this field null.
        host.pause().stop().destroy();
    }

    /**
     * Looks the id up under the fragment's root, so it works only after host has run.
     */
    String text(int id) {
        return text(root.findViewById(id));
    }
}
