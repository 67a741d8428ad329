/*
 * Adds no state; the constructor only passes the message to FileDownloadGiveUpRetryException.
 */
package app.ads;

import com.liulishuo.filedownloader.exception.FileDownloadGiveUpRetryException;

/**
 * A download failure that is not retried.
 */
public class DownloadException extends FileDownloadGiveUpRetryException {
    public DownloadException(String detailMessage) {
        super(detailMessage);
    }
}
