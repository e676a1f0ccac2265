<%-- Confirmation page of the Policies page's task Remove (tab Applied To): removes the scopes
     ScopeIDs from their policy. --%>
<%@ page contentType="text/html; charset=UTF-8" import="vrts.scm.ui.operations.policywizard.PolicyWizardUtility,vrts.scm.ui.valueobj.Scope" %>
<%@ include file="policyOperation.jspf" %>
<% confirm(request, out, "rid.task.policies.removescope", "vrts.scm.ui.policyPage.OBJECTS", "ScopeIDs",
        (ids, rows, credential) -> rows.isEmpty()
                ? refused(AppResBundle.getString("rid.text.policies.unknownScope", new String[] { String.valueOf(ids[0]) }))
                : PolicyWizardUtility.getInstance().removeScopefromPolicy(((Scope) rows.get(0)).getPolicy().getId(), ids, credential)); %>
