package vrts.ob.web.webapi;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.widgets.WidgetHelper;

/**
 * Stand-in for the management server's own pages (/spc/ViewManager?tab=_SETTINGS&id=PAGE
 * [&panelID=PANEL][&objid=[CLASS@]KEY]), served in the launcher's Tomcat: plain tables computed
 * from the plug-in's database. The managed hosts (MANAGEDHOSTS_PAGE_ID; Config, the hosts whose
 * explorers are configured), the devices (DEVICES_PAGE_ID; Creds, the devices given credentials):
 * arrays, switches and HBAs, the components (DIAGNOSTICS_PAGE_ID, panel COMPONENTS_PANEL_ID): the
 * version rows; with no page, the object link of objid. The licence page (LICENSE_PAGE_ID)
 * refuses every key posted to it (HTTP 403): nothing is licensed here.
 */
public class ManagementServerPages extends HttpServlet {

    /** Serves the pages at /spc/ViewManager of that Tomcat. */
    public static void addTo(Tomcat tomcat) {
        Context spc = tomcat.addContext("/spc", null);
        Tomcat.addServlet(spc, "spc.ViewManager", new ManagementServerPages());
        spc.addServletMappingDecoded("/ViewManager", "spc.ViewManager");
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String id = String.valueOf(request.getParameter("id"));
        String panel = request.getParameter("panelID");
        String objid = request.getParameter("objid");
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><head><title>" + WidgetHelper.toXML(id) + "</title></head><body>");
        try {
            if (id.equals("MANAGEDHOSTS_PAGE_ID") || id.equals("Config")) {
                table(out, "Managed Hosts", "SELECT HostName, OSType, IPAddress, HostInfo FROM HALCHM.HAL_Host ORDER BY HostName");
            } else if (id.equals("DEVICES_PAGE_ID") || id.equals("Creds")) {
                table(out, "Arrays", "SELECT DisplayName, Vendor, Model, SerialNumber FROM HALCHM.HAL_StorageArray ORDER BY DisplayName");
                table(out, "Switches", "SELECT DisplayName, VendorName, Model, IPAddress FROM HALCHM.FC_SanSwitch ORDER BY DisplayName");
                table(out, "HBAs", "SELECT HBADisplayName, VendorName, ProductName, WWN FROM HALCHM.FC_HBA ORDER BY HBADisplayName");
            } else if (id.equals("DIAGNOSTICS_PAGE_ID") && (panel == null || panel.equals("COMPONENTS_PANEL_ID"))) {
                table(out, "Components", "SELECT Name, Version FROM HALCHM.HAL_DbVersion ORDER BY Name");
            } else if (id.equals("LICENSE_PAGE_ID")) {
                out.println("<h1>Licenses</h1><p id='licenses'>No license is installed.</p>");
                out.println("<form method='post' action='" + request.getContextPath() + "/ViewManager?tab=_SETTINGS&amp;id=LICENSE_PAGE_ID'>"
                        + "License key: <input type='text' name='key'> <input type='submit' value='Install'></form>");
            } else if (request.getParameter("id") == null && objid != null) {
                int at = objid.indexOf('@');
                String sql = "SELECT DisplayName, ObjectType, ObjectTableName, ObjectKey FROM HALCHM.ObjectLink WHERE ObjectKey = ?";
                table(out, objid, at < 0 ? sql : sql + " AND UPPER(ObjectTableName) = UPPER(?)", at < 0
                        ? new String[] { objid } : new String[] { objid.substring(at + 1), objid.substring(0, at) });
            } else {
                response.setStatus(HttpServletResponse.SC_NOT_FOUND);
                out.println("<p>No such page.</p>");
            }
        } catch (SQLException e) {
            throw new IOException(e);
        }
        out.println("</body></html>");
    }

    /** A key posted to the licence page: always refused. */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        response.setStatus(HttpServletResponse.SC_FORBIDDEN);
        response.setContentType("text/html;charset=UTF-8");
        response.getWriter().println("<html><head><title>Licenses</title></head><body><p id='licenseError'>"
                + "The license key is not valid: no license was installed.</p></body></html>");
    }

    /** The query's rows as a table under that heading, its column names as the header row. */
    private static void table(PrintWriter out, String heading, String sql, String... params) throws SQLException {
        Connection conn = DALFactory.getDataLayer().getDBConnection(false);
        try (PreparedStatement st = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setString(i + 1, params[i]);
            }
            try (ResultSet rs = st.executeQuery()) {
                out.println("<h2>" + WidgetHelper.toXML(heading) + "</h2><table><tr>");
                int columns = rs.getMetaData().getColumnCount();
                for (int i = 1; i <= columns; i++) {
                    out.print("<th>" + WidgetHelper.toXML(rs.getMetaData().getColumnLabel(i)) + "</th>");
                }
                out.println("</tr>");
                while (rs.next()) {
                    out.print("<tr>");
                    for (int i = 1; i <= columns; i++) {
                        out.print("<td>" + WidgetHelper.toXML(String.valueOf(rs.getObject(i))) + "</td>");
                    }
                    out.println("</tr>");
                }
                out.println("</table>");
            }
        } finally {
            DALFactory.getDataLayer().closeDBConnection(conn);
        }
    }
}
