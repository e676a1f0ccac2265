package vrts.ob.web.core;

/**
 * Stand-in for the host console's branding of a plug-in: product name, version and the image
 * path (relative to the console's plug-in folder) of its header; the console here shows no about
 * box, icons or login watermark.
 */
public class BrandingInfo {
    private final String productName;
    private final String headerIcon;
    private final String version;

    public BrandingInfo(String productName, String headerIcon, String version, String loginAboutIcon,
            String smallIcon, String largeIcon, String waterMarkLargeIcon, String waterMarkSmallIcon) {
        this.productName = productName;
        this.headerIcon = headerIcon;
        this.version = version;
    }

    public String getProductName() {
        return productName;
    }

    public String getHeaderIcon() {
        return headerIcon;
    }

    public String getVersion() {
        return version;
    }
}
