// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): a downloadable filter/sticker package, known by id.
package org.lasque.tusdk.core.network;

public class TuSdkDownloadItem
{
    public long id;
}
