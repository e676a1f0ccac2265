<%-- Confirmation page of the Policies page's tasks Activate and Deactivate (tab Applied To):
     activates (Activate=true) or deactivates the scopes ScopeIDs. --%>
<%@ page contentType="text/html; charset=UTF-8" import="vrts.scm.ui.operations.policywizard.PolicyWizardUtility" %>
<%@ include file="policyOperation.jspf" %>
<% final boolean activate = "true".equalsIgnoreCase(request.getParameter("Activate"));
   confirm(request, out, activate ? "rid.task.policies.activatescope" : "rid.task.policies.deactivatescope",
        "vrts.scm.ui.policyPage.OBJECTS", "ScopeIDs",
        (ids, rows, credential) -> PolicyWizardUtility.getInstance().activateDeactivateScope(ids, activate, credential)); %>
