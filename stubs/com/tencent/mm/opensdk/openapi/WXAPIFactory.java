// Stand-in for WeChat's open SDK (not the real one): reads the answers that BaseResp.toBundle wrote.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    /**
     * Both arguments are ignored here; the real factory keeps the app id for its calls to WeChat.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    return false;
                }
                BaseResp resp;
                switch (extras.getInt(BaseResp.KEY_TYPE)) {
                    case SendAuth.Resp.TYPE: resp = new SendAuth.Resp(); break;
                    case PayResp.TYPE: resp = new PayResp(); break;
                    default: return false;
                }
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
