package vrts.ob.web.schema.datahandler;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import vrts.ob.ci.utils.DomainInfo;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.web.core.BrandingInfo;
import vrts.ob.web.core.Environment;

/**
 * Stand-in for the host console's schema handler adapter: the one object through which the
 * console calls a plug-in (init, data, view and wizard handlers, customizers, help, branding,
 * login domains, authorization, session set-up). A plug-in overrides what it supplies; the rest
 * answers "nothing" so the console keeps its own behaviour.
 */
public class SchemaHandlerAdapter {
    public void init() {
    }

    public void shutdown() {
    }

    public IWebDataHandler getDataHandler(String componentID, Map contextInfoMap, Environment env) throws UnknownHostException {
        return null;
    }

    public IWizardHandler getWizardHandler(String operationId, Map contextInfoMap) {
        return null;
    }

    public IWebViewHandler getViewHandler(String viewID, Map contextInfoMap, Environment env, List activeConnection) {
        return null;
    }

    public IWebCustomizer getCustomizer(int customizerType, String componentID) {
        return null;
    }

    public String getHelpContextId() {
        return null;
    }

    public String getHelpTopicId(String currentPage, String currentPanel) {
        return null;
    }

    public IAuthorization getAuthorizationHandler() {
        return new DefaultAuthorizationAdapter();
    }

    public String getThirdPartyCopyrightMessage(Environment env) {
        return null;
    }

    public BrandingInfo getBrandingInfo() {
        return null;
    }

    public List<DomainInfo> getDomains() throws XError {
        return Collections.emptyList();
    }

    public String getRedirectLink(HttpServletRequest request) {
        return null;
    }

    public void initalize(HttpSession session) {
    }
}
