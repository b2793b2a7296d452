// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): album list settings (maximum selection 9 by default).
package org.lasque.tusdk.geev2.impl.components.album;

public class TuAlbumMultipleListOption
{
    private int maxSelection = 9;
    private boolean displayCameraCell = true;

    public int getMaxSelection() { return maxSelection; }

    public void setMaxSelection(int maxSelection) { this.maxSelection = maxSelection; }

    public boolean isDisplayCameraCell() { return displayCameraCell; }

    public void setDisplayCameraCell(boolean displayCameraCell) { this.displayCameraCell = displayCameraCell; }
}
