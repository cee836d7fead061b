/*
 * One constant per kind of transfer listener: download, group, group sub-task, upload and M3U8
 * peer, each holding a fixed suffix string in proxyName.
 */
package download;

public enum  ListenerType {
    DOWNLOAD("$$DownloadListenerProxy"),
    DOWNLOAD_GROUP("$$DownloadGroupListenerProxy"),
    DOWNLOAD_GROUP_SUB("$$DGSubListenerProxy"),
    UPLOAD("$$UploadListenerProxy"),
    M3U8_PEER("$$M3U8PeerListenerProxy");
    
    public final String proxyName;
    
    private ListenerType(String str) {
        this.proxyName = str;
    }
}
