// Stand-in for the NetEase device SDK's pluggable network client; the stand-in core makes no requests.
package com.netease.mobsec.device;

public abstract class AbstractNetClient {
}
