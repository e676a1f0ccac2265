/*
 * JSP tag that writes a summary panel as an HTML table. The body cell first shows a loading image
 * and message, along with a script that asks the client to load the panel's content from its URL
 * once the window has loaded. doStartTag reads every value from the model and delegates to the
 * static getHTML, which can also be called directly without a tag.
 */
package vrts.scm.ui.widgets.panel;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import vrts.ccsharedui.controllers.StaticContentController;
import vrts.ccsharedui.utils.LoggerUtil;

public class SummPanelTag extends TagSupport {

    /**
     * Image file name under the static content images directory, shown until the panel content
     * arrives.
     */
    public static final String Image = "loading.gif";
   
    private SummPanelModel model;

    public void setModel(SummPanelModel model) {
        this.model = model;
    }

    public SummPanelModel getModel() {
        return model;
    }

    public int doStartTag() {
        JspWriter out = pageContext.getOut();
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        try {
            // A model must be set before the tag runs, or this line throws a NullPointerException.
            out.write(getHTML(request, model.getId(), model.getDisplayName(), model.getUrl(),model.getCSS(),model.getLoadingMsg()));

        } catch (IOException e) {
            // A write failure is only logged, and the tag still skips its body.
            LoggerUtil.log(this, "IO Error: " + e.getMessage());
        }
        // Any body content of the tag is never evaluated.
        return SKIP_BODY; 
    }

    /**
     * get HTML snipet for the Panel Widget
     */
    @SuppressWarnings("static-access")
    public static String getHTML(HttpServletRequest request, String id, String title, String url,String cssClass,String loadingMsg) {

        StringBuilder buff = new StringBuilder();
        
        buff.append("<table class='SCMPanel");
        // The CSS class is appended as a second class next to SCMPanel.
        if (cssClass!=null){
            buff.append(" ");
            buff.append(cssClass);
        }
        buff.append("' cellspacing='0'>");
        buff.append("<tbody>");

        // The heading row is left out entirely when the title is null.
        if (title != null) {
            buff.append("<tr>");
            buff.append("<td class='SCMPanelHead'>");
            buff.append(title);
            buff.append("</td>");
            buff.append("</tr>");            
        }

        buff.append("<tr>");
        buff.append("<td id='");
        // The same id is passed to loadPanel below, which is how the script finds this cell to
        // fill.
        buff.append(id);
        buff.append("' class='SCMPanelBody'>");

        buff.append("<img ");
        buff.append("src='" + StaticContentController.getStaticContentURL() + "/images/" + Image + "'>");
        // The loading message is placed right after the image inside the body cell.
        buff.append(loadingMsg);
        buff.append("<script src='/sm/widgets/yui/yahoo-dom-event/yahoo-dom-event.js'></script>");
        buff.append("<script src='");
        buff.append(StaticContentController.getStaticContentURL());
        buff.append("/js/common-min.js'></script>");
        buff.append("<script type='text/javascript'>");
        // Registers a window load listener whose second argument object, carrying id and url,
        // arrives as o.
        buff.append("YAHOO.util.Event.addListener(window, 'load', function(e, o) { CCSHAREDUI.common.loadPanel(o.id, o.url) }, ");
        buff.append("{ id: '");
        buff.append(id);
        buff.append("', url: '");
        buff.append(url);
        buff.append("'});</script>");
        buff.append("</td>");

        buff.append("</tr>");        
        buff.append("</tbody>");
        buff.append("</table>");
        return buff.toString();
    }
}
