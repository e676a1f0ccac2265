<%-- Confirmation page of the Policies page's tasks Enable and Disable: enables (Enable=true) or
     disables the policies PolicyIDs. --%>
<%@ page contentType="text/html; charset=UTF-8" import="vrts.scm.ui.operations.policywizard.PolicyWizardUtility" %>
<%@ include file="policyOperation.jspf" %>
<% final boolean enable = "true".equalsIgnoreCase(request.getParameter("Enable"));
   confirm(request, out, enable ? "rid.task.policies.enablepolicy" : "rid.task.policies.disablepolicy",
        "vrts.scm.ui.policyPage", "PolicyIDs",
        (ids, rows, credential) -> PolicyWizardUtility.getInstance().activateDeactivatePolicy(ids, enable, credential)); %>
