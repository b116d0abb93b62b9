/*
 * Shows the least a game does: launch MainActivity so that ADManager.init runs, set a listener,
 * build an ADParam with agent, type, appid and code, then call loadAD and openAD. Statuses print
 * as ADAgent's int constants, so 2 means LoadSuccess and 5 means Opened.
 */
package com.wb.sample;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norneVio.ADManager;
import com.norneVio.ADParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The README's example, not run by the tests: Android (here Robolectric) launches MainActivity, and
 * the game asks ADManager for one GDT interstitial, loads and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void run() {
        // Must come before any loadAD: until an activity's onCreate has run, no agent is
        // registered and loadAD does nothing.
        Robolectric.buildActivity(MainActivity.class).setup();

        ADManager.getInstance().setListener(new ADManager.OpenResultListener() {
            @Override
            public void onOpenResult(ADParam adParam, int result) {
                System.out.println("ad " + adParam.getADKey() + " open result: " + result);
            }
        });
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("agent", "gdt");
        values.put("type", "intersitial");
        values.put("appid", "app1");
        values.put("code", "interstitial1");
        ADParam ad = new ADParam(1, values);

        ADManager.getInstance().loadAD(ad);
        // The load result arrives as a posted task, so the looper must run before the status is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ad 1 status after load: " + ad.getStatus());
        ADManager.getInstance().openAD(ad);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ad 1 status after open: " + ad.getStatus());
    }
}
