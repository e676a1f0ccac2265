<%-- Confirmation page of the Policies page's task Delete: deletes the policies PolicyIDs. --%>
<%@ page contentType="text/html; charset=UTF-8" import="vrts.scm.ui.operations.policywizard.PolicyWizardUtility" %>
<%@ include file="policyOperation.jspf" %>
<% confirm(request, out, "rid.task.policies.delete", "vrts.scm.ui.policyPage", "PolicyIDs",
        (ids, rows, credential) -> PolicyWizardUtility.getInstance().deletePolicy(ids, credential)); %>
