/*
 * Checks the GDT agent's native banner and native interstitial end to end. Each test passes
 * NativeAD.serve the ad that the following load should get, then inspects the views the agent
 * builds. Pictures are real PNG files in a temporary folder, reached through file URLs. Exposure
 * and click counts on each NativeADDataRef show when the agent reports views and clicks. Picture
 * reads run on background threads, so the tests poll with TestGame.idleUntil.
 */
package com.norneVio.nativeAD;

import static com.norneVio.ADAgent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.TestGame;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NativeADTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final TestGame game = new TestGame();
    private final ADManager manager = ADManager.getInstance();

    /** A picture file of the given width, as a URL. */
    private String picture(String name, int width) throws IOException {
        // A new file for each name. The widths used (7, 9, 11) differ, so bitmapWidth shows which
        // picture reached a view.
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file: URL, which NormalLoadPictrue can open through URL.openStream.
        return file.toURI().toString();
    }

    private static int bitmapWidth(android.widget.ImageView view) {
        // Gives -1 when the view holds no BitmapDrawable. That never equals a picture width, so
        // polling on it keeps waiting until the picture lands.
        return view.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
    }

    @Test
    public void nativeBannerIsFilledFromTheAdShownAndReloaded() throws Exception {
        NativeADDataRef ad = new NativeADDataRef("Title", "Desc", picture("icon.png", 7), null, 4, true, 8);
        NativeAD.serve(ad);
        ADParam banner = TestGame.param(1, "gdt", "nativebanner", "n1");
        manager.loadAD(banner);
        TestGame.idle();
        // The native banner reaches LoadSuccess after an idle, without waiting for its icon.
        assertEquals(ADItemStaus_LoadSuccess, banner.getStatus());

        // Opening fills and shows the view at once and counts one exposure, with no idle needed.
        manager.openAD(banner);
        NativeBannerView view = (NativeBannerView) ((ViewGroup) game.content.getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Title", view.holder.title.getText().toString());
        assertEquals("Desc", view.holder.desc.getText().toString());
        assertEquals(4f, view.holder.ratingBar.getRating(), 0f);
        assertEquals("安装", view.holder.stateText.getText().toString());
        assertEquals(1, ad.exposureCount);
        assertEquals(ADOpenResult_Success, (int) game.results.get(1));
        // The icon comes from a background read, so only polling sees width 7.
        TestGame.idleUntil(() -> bitmapWidth(view.holder.icon) == 7);
        assertEquals(7, bitmapWidth(view.holder.icon));

        // Clicking the view's first child counts one click on the ad.
        view.getChildAt(0).performClick();
        assertEquals(1, ad.clickCount);

        // Twenty seconds of looper time bring a second exposure: this is the reload named in the
        // test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(2, ad.exposureCount);

        // Reloading detaches the shown view, as with plain banners.
        manager.loadAD(banner);
        TestGame.idle();
        assertNull(view.getParent());
        manager.openAD(banner);
        manager.closeAD(banner);
        assertEquals(0, ((ViewGroup) game.content.getChildAt(0)).getChildCount());
        assertEquals(ADItemStaus_Closed, banner.getStatus());

        int exposures = ad.exposureCount;
        // Destroying the activity stops the timed reload, so another 20 seconds add no exposure.
        game.controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(exposures, ad.exposureCount);
    }

    @Test
    public void nativeInterstitialIsReadyWithItsPictureAndClosesOnTheCloseImage() throws Exception {
        NativeADDataRef ad = new NativeADDataRef("Title", "Desc", null, picture("img.png", 9), 3, false, 0);
        NativeAD.serve(ad);
        ADParam interstitial = TestGame.param(2, "gdt", "nativeintersitial", "n2");
        manager.loadAD(interstitial);
        TestGame.idle();
        // With a picture to fetch, the native interstitial is still Loading after an idle. It
        // reaches LoadSuccess only once the background read lands.
        assertEquals(ADItemStaus_Loading, interstitial.getStatus());
        TestGame.idleUntil(() -> interstitial.getStatus() == ADItemStaus_LoadSuccess);
        assertEquals(ADItemStaus_LoadSuccess, interstitial.getStatus());
        // Loading alone counts no exposure.
        assertEquals(0, ad.exposureCount);

        manager.openAD(interstitial);
        // The native interstitial is a dialog, shown synchronously by openAD.
        NativeDialogView dialog = (NativeDialogView) ShadowDialog.getLatestDialog();
        assertEquals(1, ad.exposureCount);
        assertTrue(dialog.isShowing());
        assertEquals(9, bitmapWidth(dialog.mWebImgView));
        assertNotNull(dialog.mCloseImgView.getDrawable());
        assertEquals(ADItemStaus_Opened, interstitial.getStatus());
        assertEquals(ADOpenResult_Success, (int) game.results.get(2));

        dialog.mWebImgView.performClick();
        assertEquals(1, ad.clickCount);
        // The close image hides the dialog and sets Closed.
        dialog.mCloseImgView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ADItemStaus_Closed, interstitial.getStatus());

        NativeADDataRef next = new NativeADDataRef("Next", "Desc", null, picture("next.png", 11), 3, false, 0);
        NativeAD.serve(next);
        // Calling loadAD on the same dialog swaps in the newly served ad, and clicks then count on
        // that ad instead of the old one.
        dialog.loadAD(game.activity, "app1", "n2", null);
        TestGame.idleUntil(() -> bitmapWidth(dialog.mWebImgView) == 11);
        assertEquals(11, bitmapWidth(dialog.mWebImgView));
        dialog.mWebImgView.performClick();
        assertEquals(1, next.clickCount);
    }

    @Test
    public void noServedAdOrNoPictureGivesNoLoad() throws Exception {
        NativeAD.serve();
        ADParam banner = TestGame.param(3, "gdt", "nativebanner", "n1");
        manager.loadAD(banner);
        TestGame.idle();
        // With nothing served, the load fails.
        assertEquals(ADItemStaus_LoadFail, banner.getStatus());

        // The picture URL names a file that was never written, so reading it fails.
        NativeAD.serve(new NativeADDataRef("Title", "Desc", null, folder.getRoot().toURI() + "none.png", 3, false, 0));
        ADParam interstitial = TestGame.param(4, "gdt", "nativeintersitial", "n2");
        manager.loadAD(interstitial);
        // A condition that never holds makes idleUntil run all 500 rounds. The param is left
        // Loading, because a failed picture read hands nothing back.
        TestGame.idleUntil(() -> false);
        assertEquals(ADItemStaus_Loading, interstitial.getStatus());
        // Another param of the same type fails to open while nothing is ready.
        manager.openAD(TestGame.param(5, "gdt", "nativeintersitial", "n2"));
        assertEquals(ADOpenResult_Fail, (int) game.results.get(5));
    }
}
