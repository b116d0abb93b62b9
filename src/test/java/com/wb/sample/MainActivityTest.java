/*
 * Checks that starting MainActivity leaves its content view empty, and that both the Baidu and GDT
 * agents are registered and bound to that activity.
 */
package com.wb.sample;

import static org.junit.Assert.assertEquals;

import com.norneVio.ADManager;
import com.norneVio.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startMakesBothAgentsOnThisActivity() {
        TestGame game = new TestGame();
        assertEquals(0, game.content.getChildCount());

        // Each agent that reached initFinish takes the game's calls, on the activity it was made with.
        ADManager.getInstance().loadAD(TestGame.param(1, "baidu", "banner", "b1"));
        // Each agent adds one container on its first banner load, so two agents give two children.
        assertEquals(1, game.content.getChildCount());
        ADManager.getInstance().loadAD(TestGame.param(2, "gdt", "banner", "g1"));
        assertEquals(2, game.content.getChildCount());
    }
}
