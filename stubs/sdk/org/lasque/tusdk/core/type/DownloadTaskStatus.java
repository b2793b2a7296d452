// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): state of a package download.
package org.lasque.tusdk.core.type;

public enum DownloadTaskStatus
{
    StatusInit, StatusDowning, StatusDowned, StatusDownFailed, StatusCancelled, StatusRemoved
}
