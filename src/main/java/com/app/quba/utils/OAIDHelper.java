/*
 * Requests the device's OAID through MdidSdkHelper and passes it to an OaidCallback. getDeviceIds
 * starts the SDK with this object as its listener. It then logs the SDK's return code with the
 * elapsed time and sets DeviceInfo's debug mode from that code. The id itself arrives through
 * OnSupport, which forwards it to the callback stored by the constructor.
 */
package com.app.quba.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import app.ads.DeviceInfo;
import app.ads.Logger3;

public class OAIDHelper implements IIdentifierListener {
    public static final String TAG = "OAIDHelper";

    public interface OaidCallback {
        void onOaid(@NonNull String oaid);
    }

    public OaidCallback _listener;

    public OAIDHelper(OaidCallback listener) {
        _listener = listener;
    }

    /**
     * Starts the SDK with this object as listener. Any exception is swallowed and reported as 0, a
     * code that matches no branch in getDeviceIds.
     */
    private int CallFromReflect(Context mContext) {
        try {
            return MdidSdkHelper.InitSdk(mContext, true, this);
        } catch (Exception e) {
            String message = "CallFromReflect e: " + e;
        }
        return 0;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier means there is no id to read, so the callback is not invoked in that
        // case.
        if (_supplier == null) {
            return;
        }

        try {
            String OAID = _supplier.getOAID();
            if (_listener != null) {
                _listener.onOaid(OAID);
            }
        } catch (Exception e) {
            String message = "OnSupport e: " + e;
        }
    }

    public int getDeviceIds(Context mContext) {
        long beginTime = System.currentTimeMillis();
        int npres = CallFromReflect(mContext);
        long offset = System.currentTimeMillis() - beginTime;
        Logger3.log(TAG, "return value: " + String.valueOf(npres) + "   offset=" + offset);
        // Only the code the log marks as asynchronous (1008614, whose result comes through
        // OnSupport, possibly on a worker thread) sets debug mode true. The other listed codes set
        // it false: unsupported device, config load error, unsupported maker and reflection error.
        // Any other code, such as 0 from a caught exception, leaves it unchanged.
        if (npres == 1008612) {
            DeviceInfo.setDebugMode(false);
            Logger3.log(TAG, "不支持的设备 npres=" + npres);
        } else if (npres == 1008613) {
            DeviceInfo.setDebugMode(false);
            Logger3.log(TAG, "加载配置文件出错 npres=" + npres);
        } else if (npres == 1008611) {
            DeviceInfo.setDebugMode(false);
            Logger3.log(TAG, "不支持的设备厂商 npres=" + npres);
        } else if (npres == 1008614) {
            DeviceInfo.setDebugMode(true);
            Logger3.log(TAG, "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程 npres=" + npres);
        } else if (npres == 1008615) {
            DeviceInfo.setDebugMode(false);
            Logger3.log(TAG, "反射调用出错 npres=" + npres);
        }
        return npres;
    }
}
