package vrts.tomcat.admin;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import vrts.ob.web.launcher.Launcher;

public class PostManServletTest {

    @Test
    public void postsTheSessionTableAsHiddenFields() throws Exception {
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("policyID", "12");
        data.put("next", "/sm/target.jsp");
        MockHttpServletRequest req = new MockHttpServletRequest("GET", "/sm/_postman");
        req.getSession().setAttribute("postData", data);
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
        assertTrue(page, page.contains("setTimeout('document.theForm.submit()', 5 )"));
        assertTrue(page, page.contains("Going on"));
    }

    @Test
    public void answersFromTheStartedProgramWhenTheIdNamesNothing() throws Exception {
        Tomcat tomcat = Launcher.startTomcat(0);
        try {
            URL url = new URL("http://localhost:" + Launcher.getPort(tomcat) + "/sm/_postman?id=none");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            try (InputStream in = con.getInputStream()) {
                String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                assertTrue(page, page.contains("Action not specified"));
            }
        } finally {
            tomcat.stop();
            tomcat.destroy();
        }
    }
}
