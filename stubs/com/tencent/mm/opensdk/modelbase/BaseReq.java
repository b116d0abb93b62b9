// Stand-in for WeChat's open SDK (not the real one): a request from WeChat; none is decoded here.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
