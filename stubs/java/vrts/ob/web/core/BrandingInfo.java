package vrts.ob.web.core;

/**
 * Stand-in for the host console's branding of a plug-in: product name, version and the image
 * paths (relative to the console's plug-in folder) of its header, about box, icons and login
 * watermark.
 */
public class BrandingInfo {
    private final String productName;
    private final String headerIcon;
    private final String version;
    private final String loginAboutIcon;
    private final String smallIcon;
    private final String largeIcon;
    private final String waterMarkLargeIcon;
    private final String waterMarkSmallIcon;

    public BrandingInfo(String productName, String headerIcon, String version, String loginAboutIcon,
            String smallIcon, String largeIcon, String waterMarkLargeIcon, String waterMarkSmallIcon) {
        this.productName = productName;
        this.headerIcon = headerIcon;
        this.version = version;
        this.loginAboutIcon = loginAboutIcon;
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
        this.waterMarkLargeIcon = waterMarkLargeIcon;
        this.waterMarkSmallIcon = waterMarkSmallIcon;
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

    public String getLoginAboutIcon() {
        return loginAboutIcon;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public String getWaterMarkLargeIcon() {
        return waterMarkLargeIcon;
    }

    public String getWaterMarkSmallIcon() {
        return waterMarkSmallIcon;
    }
}
