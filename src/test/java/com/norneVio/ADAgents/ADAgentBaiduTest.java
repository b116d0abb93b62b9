/*
 * Drives the agent named "baidu" through ADManager on a fresh MainActivity from TestGame, checking
 * statuses, open results and the views the agent adds. It covers splash, interstitial and banner,
 * plus the failures of an open before any load and of an empty code. Main-looper tasks run only
 * when TestGame.idle or idleFor is called, so each assertion on a posted change follows one of
 * these calls.
 */
package com.norneVio.ADAgents;

import static com.norneVio.ADAgent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.SplashAd;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ADAgentBaiduTest {
    /**
     * JUnit makes a new instance per test, so each test gets a new activity (whose onCreate
     * remakes the agents), this game as listener and an empty results map.
     */
    private final TestGame game = new TestGame();
    private final ADManager manager = ADManager.getInstance();

    @Test
    public void splashShowsFullScreenAndHoldsTheLogoUntilDismissed() {
        ADParam splash = TestGame.param(1, "baidu", "splash", "s1");
        manager.loadAD(splash);
        // The logo is held from the load onward, before the splash is even opened.
        assertTrue(manager.isLogoWait());
        manager.openAD(splash);
        TestGame.idle();

        // Child 0 of the content view is the container that the agent added to this test's
        // activity.
        ViewGroup container = (ViewGroup) game.content.getChildAt(0);
        View ad = container.getChildAt(0);
        assertTrue(ad instanceof AdView);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ad.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
        // Results are keyed by the ADKey given to TestGame.param, here 1.
        assertEquals(ADOpenResult_Success, (int) game.results.get(1));
        // Opening the splash does not release the logo; only the end of the splash does.
        assertTrue(manager.isLogoWait());

        // Advances the main looper's clock by the splash's show time, and that alone ends the
        // splash here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAd.SHOW_MILLIS));
        assertEquals(ADItemStaus_Closed, splash.getStatus());
        assertFalse(manager.isLogoWait());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialOpensOnceReadyAndClosesOnDismiss() {
        ADParam interstitial = TestGame.param(2, "baidu", "intersitial", "i1");
        manager.loadAD(interstitial);
        TestGame.idle();
        // The load completes only after the posted tasks run, which is why the idle above is
        // needed.
        assertEquals(ADItemStaus_LoadSuccess, interstitial.getStatus());

        manager.openAD(interstitial);
        TestGame.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ADItemStaus_Opened, interstitial.getStatus());
        assertEquals(ADOpenResult_Success, (int) game.results.get(2));

        // Dismissing the dialog, not a closeAD call, is what brings the Closed status.
        dialog.dismiss();
        TestGame.idle();
        assertEquals(ADItemStaus_Closed, interstitial.getStatus());
    }

    @Test
    public void bannerIsShownBottomCentreAndDetachedOnClose() {
        ADParam banner = TestGame.param(3, "baidu", "banner", "b1");
        manager.loadAD(banner);
        manager.openAD(banner);
        TestGame.idle();

        ViewGroup container = (ViewGroup) game.content.getChildAt(0);
        View ad = container.getChildAt(0);
        int[] rules = ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(ADItemStaus_Opened, banner.getStatus());
        assertEquals(ADOpenResult_Success, (int) game.results.get(3));

        // A second load detaches the shown banner from its container before any new open.
        manager.loadAD(banner);
        assertNull(ad.getParent());
        manager.openAD(banner);
        TestGame.idle();
        // closeAD empties the container at once, with no idle needed.
        manager.closeAD(banner);
        assertEquals(0, container.getChildCount());
        assertEquals(ADItemStaus_Closed, banner.getStatus());
    }

    @Test
    public void openBeforeLoadFailsAndAnEmptyCodeGetsNoAd() {
        // A fresh param that was never loaded: the agent answers with a Fail result instead of
        // ignoring the call.
        manager.openAD(TestGame.param(4, "baidu", "intersitial", "i1"));
        assertEquals(ADOpenResult_Fail, (int) game.results.get(4));

        ADParam interstitial = TestGame.param(6, "baidu", "intersitial", "");
        manager.loadAD(interstitial);
        TestGame.idle();
        // An empty code fails at load time.
        assertEquals(ADItemStaus_LoadFail, interstitial.getStatus());

        ADParam banner = TestGame.param(7, "baidu", "banner", "");
        manager.loadAD(banner);
        manager.openAD(banner);
        TestGame.idle();
        // openAD set Opening, yet after the idle the status ends as LoadFail, and no open result
        // is sent for key 7.
        assertEquals(ADItemStaus_LoadFail, banner.getStatus());
        assertNull(game.results.get(7));

        ADParam splash = TestGame.param(8, "baidu", "splash", "");
        manager.loadAD(splash);
        manager.openAD(splash);
        TestGame.idle();
        assertEquals(ADItemStaus_LoadFail, splash.getStatus());
        // A failed splash releases the logo it took at load, so the game is not left waiting.
        assertFalse(manager.isLogoWait());
        assertNull(game.results.get(8));
    }
}
