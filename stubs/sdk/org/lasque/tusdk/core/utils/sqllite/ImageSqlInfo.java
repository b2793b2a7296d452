// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): a saved/album image, known by its file path.
package org.lasque.tusdk.core.utils.sqllite;

public class ImageSqlInfo
{
    public long id;
    public String path;

    public ImageSqlInfo() {}

    public ImageSqlInfo(String path) { this.path = path; }

    @Override
    public String toString() { return "ImageSqlInfo{path=" + path + "}"; }
}
