// Stand-in for the WeChat SDK's BaseReq (payment can't be had here; see WXAPIFactory).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
