package vrts.ob.web.utils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import vrts.ccsharedui.controllers.ContextHolder;

/**
 * Stand-in for the host console's error helper: the icon shown beside an operation's result for
 * a severity (0 success, 1 information, 2 warning, 3 error). The icon's description is the web
 * path of the console's image for it.
 */
public class XErrorHelper {
    private static final String[] NAMES = { "success", "info", "warning", "error" };
    private static final Color[] COLORS = { Color.GREEN, Color.BLUE, Color.ORANGE, Color.RED };

    public static ImageIcon getErrorIcon(int severity) {
        int s = Math.max(0, Math.min(severity, NAMES.length - 1));
        BufferedImage image = new BufferedImage(15, 15, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(COLORS[s]);
        g.fillOval(0, 0, 15, 15);
        g.dispose();
        return new ImageIcon(image, ContextHolder.getInstance().getContextPath() + "/images/" + NAMES[s] + ".gif");
    }
}
