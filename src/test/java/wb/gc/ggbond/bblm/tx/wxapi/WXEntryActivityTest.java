/*
 * Starts WXEntryActivity and WXPayEntryActivity as WeChat would, with a response packed into the
 * intent extras by the SDK's toBundle. It then checks that the response reaches the listener set
 * on WeChatActivityHandler and that the activity finishes. A login, a pay result and an intent
 * with no response are covered.
 */
package wb.gc.ggbond.bblm.tx.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralbeFen.WeChat.WeChatActivityHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /** The answers that reach the game's listener. */
    private final List<BaseResp> answers = new ArrayList<>();

    public WXEntryActivityTest() {
        // The listener is static on WeChatActivityHandler, so each test instance's constructor
        // replaces the previous one, and answers collects only this test's responses.
        WeChatActivityHandler.setListener(new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                answers.add(resp);
            }
        });
    }

    /** Starts the activity as WeChat does, with its answer in the intent. */
    private Activity startedByWeChat(Class<? extends Activity> type, BaseResp answer) {
        Intent intent = new Intent();
        // Without an answer the intent carries no extras, which is the case the last test uses.
        if (answer != null) {
            Bundle extras = new Bundle();
            answer.toBundle(extras);
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(type, intent).create().get();
    }

    @Test
    public void loginAnswerReachesTheGame() {
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "code1";
        // The activity finishes itself right after handling the intent.
        assertTrue(startedByWeChat(WXEntryActivity.class, login).isFinishing());
        assertEquals(1, answers.size());
        // errCode was never set on the login, so 0 is the field's default value.
        assertEquals(0, answers.get(0).errCode);
        assertEquals("code1", ((SendAuth.Resp) answers.get(0)).code);
    }

    @Test
    public void payResultReachesTheGame() {
        PayResp pay = new PayResp();
        pay.errCode = -2;
        // The pay activity's answer reaches the same listener, keeping its PayResp type and its
        // errCode unchanged.
        assertTrue(startedByWeChat(WXPayEntryActivity.class, pay).isFinishing());
        assertEquals(1, answers.size());
        assertTrue(answers.get(0) instanceof PayResp);
        assertEquals(-2, answers.get(0).errCode);
    }

    @Test
    public void intentWithoutAnAnswerHandsNothingOn() {
        assertTrue(startedByWeChat(WXEntryActivity.class, null).isFinishing());
        assertEquals(0, answers.size());
    }
}
