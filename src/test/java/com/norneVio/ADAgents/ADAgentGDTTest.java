/*
 * Runs the Baidu test's scenarios against the agent named "gdt": interstitial, banner, and the
 * failures of opening before load or loading with an empty code. Here the banner is idled to
 * LoadSuccess before it is opened, and its open takes effect with no further idle.
 */
package com.norneVio.ADAgents;

import static com.norneVio.ADAgent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ADAgentGDTTest {
    private final TestGame game = new TestGame();
    private final ADManager manager = ADManager.getInstance();

    @Test
    public void interstitialOpensOnceReceivedAndClosesOnDismiss() {
        ADParam interstitial = TestGame.param(1, "gdt", "intersitial", "i1");
        manager.loadAD(interstitial);
        TestGame.idle();
        // Load success arrives only after the posted tasks run.
        assertEquals(ADItemStaus_LoadSuccess, interstitial.getStatus());

        manager.openAD(interstitial);
        TestGame.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ADItemStaus_Opened, interstitial.getStatus());
        assertEquals(ADOpenResult_Success, (int) game.results.get(1));

        dialog.dismiss();
        TestGame.idle();
        assertEquals(ADItemStaus_Closed, interstitial.getStatus());
    }

    @Test
    public void bannerIsShownBottomCentreAndDetachedOnClose() {
        ADParam banner = TestGame.param(2, "gdt", "banner", "b1");
        manager.loadAD(banner);
        TestGame.idle();
        assertEquals(ADItemStaus_LoadSuccess, banner.getStatus());

        // The assertions below follow openAD with no idle, so this banner is attached and its
        // result reported synchronously.
        manager.openAD(banner);
        View ad = ((ViewGroup) game.content.getChildAt(0)).getChildAt(0);
        int[] rules = ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(ADItemStaus_Opened, banner.getStatus());
        assertEquals(ADOpenResult_Success, (int) game.results.get(2));

        // Reloading detaches the shown banner, and it stays detached until the next open.
        manager.loadAD(banner);
        TestGame.idle();
        assertNull(ad.getParent());
        manager.openAD(banner);
        // closeAD right after openAD empties the container without any idle.
        manager.closeAD(banner);
        assertEquals(0, ((ViewGroup) game.content.getChildAt(0)).getChildCount());
        assertEquals(ADItemStaus_Closed, banner.getStatus());
    }

    @Test
    public void openBeforeLoadFailsAndAnEmptyCodeGetsNoAd() {
        manager.openAD(TestGame.param(3, "gdt", "intersitial", "i1"));
        // A never-loaded interstitial gives a Fail result, recorded under its ADKey 3.
        assertEquals(ADOpenResult_Fail, (int) game.results.get(3));

        ADParam interstitial = TestGame.param(4, "gdt", "intersitial", "");
        manager.loadAD(interstitial);
        TestGame.idle();
        // An empty code fails at load, so no open is tried.
        assertEquals(ADItemStaus_LoadFail, interstitial.getStatus());
    }
}
