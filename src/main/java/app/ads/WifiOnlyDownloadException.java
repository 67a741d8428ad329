/*
 * Carries one fixed English message and takes no constructor arguments.
 */
package app.ads;

/**
 * 指定下载任务，只允许在WiFi网络下载
 */
public class WifiOnlyDownloadException extends DownloadException {
    public WifiOnlyDownloadException() {
        super("Only allows downloading this task on the wifi network type");
    }
}
