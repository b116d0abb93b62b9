/*
 * Plays the game in tests. Each instance launches a MainActivity through Robolectric, which runs
 * ADManager.init, then registers itself as the manager's listener and records the last result per
 * ADKey. Static helpers build ADParams with a fixed appid and run the main looper.
 */
package com.norneVio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.wb.sample.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Plays the game's part in the tests: starts the app, asks ADManager for ads and keeps the open results. */
public class TestGame implements ADManager.OpenResultListener {
    /**
     * Field initializers run before the constructor body, so onCreate, and ADManager.init with it,
     * has already run when setListener is called.
     */
    public final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    public final Activity activity = controller.get();
    public final ViewGroup content = activity.findViewById(android.R.id.content);
    /** The last open result of each ADKey. */
    public final HashMap<Integer, Integer> results = new HashMap<>();

    public TestGame() {
        // Replaces any earlier listener on the shared ADManager, so only the newest TestGame
        // records results.
        ADManager.getInstance().setListener(this);
    }

    @Override
    public void onOpenResult(ADParam adParam, int result) {
        results.put(adParam.getADKey(), result);
    }

    public static ADParam param(int ADKey, String agent, String type, String code) {
        HashMap<String, String> values = new HashMap<>();
        values.put("agent", agent);
        values.put("type", type);
        values.put("appid", "app1");
        values.put("code", code);
        return new ADParam(ADKey, values);
    }

    /** Runs what the main thread has been posted, as often as needed until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of a 10 ms real sleep followed by a looper run, about 5 seconds
        // in all. It returns quietly when the condition never holds, so callers assert afterwards.
        // Real sleeps are needed because pictures are read on a background thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
