// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): camera settings shared by the GeeV1 and GeeV2 camera options.
package org.lasque.tusdk.modules.components.camera;

public class TuCameraOptionBase
{
    private boolean autoReleaseAfterCaptured;
    private boolean autoSelectGroupDefaultFilter;
    private boolean displayFiltersSubtitles;
    private boolean enableFilters;
    private boolean saveToAlbum;
    private boolean displayAlbumPoster = true;
    private boolean enablePreview;

    public TuCameraOptionBase(boolean enablePreview) { this.enablePreview = enablePreview; }

    public void setAutoReleaseAfterCaptured(boolean value) { this.autoReleaseAfterCaptured = value; }

    public void setAutoSelectGroupDefaultFilter(boolean value) { this.autoSelectGroupDefaultFilter = value; }

    public void setDisplayFiltersSubtitles(boolean value) { this.displayFiltersSubtitles = value; }

    public void setEnableFilters(boolean value) { this.enableFilters = value; }

    /** Kept but not acted on: the stand-in's photo stays in the app's cache dir. */
    public void setSaveToAlbum(boolean value) { this.saveToAlbum = value; }

    public void setDisplayAlbumPoster(boolean value) { this.displayAlbumPoster = value; }

    public void setEnablePreview(boolean value) { this.enablePreview = value; }

    public boolean isEnablePreview() { return enablePreview; }

    protected void applyTo(TuCameraFragmentBase fragment)
    {
        fragment.setAutoReleaseAfterCaptured(autoReleaseAfterCaptured);
        fragment.setDisplayAlbumPoster(displayAlbumPoster);
        fragment.setEnablePreview(enablePreview);
    }
}
