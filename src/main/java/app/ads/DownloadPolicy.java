package app.ads;

import com.liulishuo.filedownloader.model.FileDownloadModel;

/**
 * 获取下载策略，是否执行下载、下载参数
 */
public interface DownloadPolicy {
    /**
     * 获取数值型下载参数
     *
     * @param key 下载参数key
     * @param defaultValue 获取不到时的默认值
     */
    int getConfigInt(String key, int defaultValue);

    /**
     * 根据下载参数，决定是否执行下载。
     *
     * @param taskInfo 下载任务参数
     */
    boolean shouldDownload(FileDownloadModel taskInfo);
}
