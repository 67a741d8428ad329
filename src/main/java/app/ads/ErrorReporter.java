/*
 * Forwards two on/off choices to the crash reporter, each set through the application context:
 * whether it may obtain device ids and whether it may collect private information.
 */
package app.ads;

import com.app.quba.base.QubaApplication;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * What the crash reporter (Bugly) may collect: the device ids and the user's private information.
 */
public class ErrorReporter {

    public static void configure(boolean obtainId, boolean collectPrivacyInfo) {
        CrashReport.enableObtainId(QubaApplication.getContext(), obtainId);
        CrashReport.setCollectPrivacyInfo(QubaApplication.getContext(), collectPrivacyInfo);
    }
}
