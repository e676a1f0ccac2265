/*
 * Checks the redirect page that PostManServlet renders: a session table named by the id parameter
 * becomes hidden form fields, and the form posts to the URL stored under the actionid key. The
 * first test calls doGet directly with mock objects; the second starts the program with
 * Launcher.startTomcat(0) and fetches the servlet through a WebClient.
 */
package vrts.tomcat.admin;

import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import vrts.ob.web.launcher.Launcher;
import vrts.scm.ui.dal.hibernate.WebClient;

public class PostManServletTest {

    @Test
    public void postsTheSessionTableAsHiddenFields() throws Exception {
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("policyID", "12");
        // Under actionid=next, this entry is the form's action URL rather than only a field.
        data.put("next", "/sm/target.jsp");
        MockHttpServletRequest req = new MockHttpServletRequest("GET", "/sm/_postman");
        req.getSession().setAttribute("postData", data);
        // Names the session attribute set just above that holds the table.
        req.addParameter("id", "postData");
        req.addParameter("actionid", "next");
        req.addParameter("target", "right");
        req.addParameter("title", "Going on");
        req.addParameter("delay", "5");
        MockHttpServletResponse resp = new MockHttpServletResponse();
        new PostManServlet().doGet(req, resp);
        String page = resp.getContentAsString();
        assertTrue(page, page.contains("action=\"/sm/target.jsp\" target=\"right\""));
        assertTrue(page, page.contains("<INPUT TYPE=\"HIDDEN\" NAME=\"policyID\" VALUE=\"12\" />"));
        // The delay parameter of 5 goes straight into the auto-submit timer.
        assertTrue(page, page.contains("setTimeout('document.theForm.submit()', 5 )"));
        assertTrue(page, page.contains("Going on"));
    }

    @Test
    public void answersFromTheStartedProgramWhenTheIdNamesNothing() throws Exception {
        WebClient client = new WebClient(Launcher.startTomcat(0));
        try {
            // No session attribute is named none, so the servlet has no action to post to.
            String page = client.get("/sm/_postman?id=none");
            assertTrue(page, page.contains("Action not specified"));
        } finally {
            // Stopping in finally shuts the server down even when the assertion fails.
            client.stop();
        }
    }
}
