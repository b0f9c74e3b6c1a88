package com.neo.saigeapp;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.neo.saigeapp.start.ReactHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void probe() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("children " + content.getChildCount() + " " + content.getChildAt(0) + " " + content.getChildAt(1));
        ReactHost host = new ReactHost(activity);
        System.out.println(host.modules.keySet());
        System.out.println(host.viewManagers.keySet());
    }
}
