/*
 * bind takes the inflated root, casts it to PagerContainer and looks up the pager by id, storing
 * the root under both root and container.
 */
package com.github.weltebex.launcher.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.github.weltebex.base.view.LauncherViewPager;
import com.github.weltebex.base.view.PagerContainer;
import com.github.weltebex.launcher.R;

/**
 * View binding for the home activity (activity_main): the container is the root and holds the pager.
 */
public final class ActivityMainBinding {
    public final PagerContainer root;
    public final PagerContainer container;
    public final LauncherViewPager viewPager;

    public ActivityMainBinding(PagerContainer pagerContainer, LauncherViewPager launcherViewPager) {
        this.root = pagerContainer;
        this.container = pagerContainer;
        this.viewPager = launcherViewPager;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View view) {
        // A root of any other type throws ClassCastException here.
        return new ActivityMainBinding((PagerContainer) view, view.findViewById(R.id.viewPager));
    }
}
