// Stand-in for the MSA OAID SDK (com.bun.miitmdid): receives the answer of MdidSdkHelper.InitSdk.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
