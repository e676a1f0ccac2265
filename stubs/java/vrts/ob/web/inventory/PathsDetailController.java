package vrts.ob.web.inventory;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.dal.DALFactory;
import vrts.ccsharedui.dal.IDataAccessLayer;
import vrts.ccsharedui.widgets.WidgetHelper;

/**
 * Stand-in for the management server's inventory paths view
 * (inventoryPathPathsDetail?contextIdType=violationID&contextId=ID): the host-to-LUN paths
 * (host, its HBAs, array, LUN) of the HALCHM inventory that run through the violation's host, LUN
 * and array.
 */
public class PathsDetailController implements Controller {
    private static final String[] HEADERS = { "Host", "HBA", "Array", "LUN" };
    private static final String SQL = "SELECT hl.HostDisplayName, hba.HBADisplayName, hl.ArrayDisplayName,"
            + " hl.DiskDisplayName FROM SCM.SCM_Violations v JOIN HALCHM.HAL_HostLun hl"
            + " ON COALESCE(v.HostObjKey, v.LunObjKey, v.ArrayObjKey) IS NOT NULL"
            + " AND (v.HostObjKey IS NULL OR hl.HostObjectKey = v.HostObjKey)"
            + " AND (v.LunObjKey IS NULL OR hl.DiskObjectKey = v.LunObjKey)"
            + " AND (v.ArrayObjKey IS NULL OR hl.ArrayObjectKey = v.ArrayObjKey)"
            + " LEFT JOIN HALCHM.FC_HBA hba ON hba.HostNum = hl.HostNum"
            + " WHERE v.Id = ? ORDER BY 1, 2, 3, 4";

    public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String id = request.getParameter("contextId");
        if (!"violationID".equals(request.getParameter("contextIdType")) || id == null) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "contextIdType=violationID&contextId=ID expected");
            return null;
        }
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.write("<html><head><title>Paths</title></head><body><table class='Paths'><tr>");
        for (String h : HEADERS)
            out.write("<th>" + h + "</th>");
        out.write("</tr>");
        IDataAccessLayer dal = DALFactory.getDataLayer();
        Connection conn = dal.getDBConnection(false);
        try (PreparedStatement st = conn.prepareStatement(SQL)) {
            st.setString(1, id);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    out.write("<tr class='Row'>");
                    for (int i = 1; i <= HEADERS.length; i++)
                        out.write("<td>" + WidgetHelper.toXML(rs.getString(i)) + "</td>");
                    out.write("</tr>");
                }
            }
        } finally {
            dal.closeDBConnection(conn);
        }
        out.write("</table></body></html>");
        return null;
    }
}
