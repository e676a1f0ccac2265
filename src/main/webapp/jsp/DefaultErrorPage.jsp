<%-- Right pane for an error the view handler put in the request attribute umiError: its kind, its
     message, the buttons it offers (getButtons: label to script) and its stack trace. --%>
<%@ page contentType="text/html;charset=UTF-8" import="java.util.Map" %>
<%!
    static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
%>
<%
    Throwable error = (Throwable) request.getAttribute("umiError");
    Map buttons = null;
    String trace = null;
    if (error != null) {
        try {
            buttons = (Map) error.getClass().getMethod("getButtons").invoke(error);
        } catch (NoSuchMethodException e) {
            // this error offers no buttons
        }
        if (error instanceof vrts.ccsharedui.errors.UMIError) {
            trace = ((vrts.ccsharedui.errors.UMIError) error).getFormattedStackTrace();
        }
    }
%>
<div class="umiError" id="umiError">
<% if (error != null) { %>
  <div class="umiErrorType"><%= esc(error.getClass().getSimpleName()) %></div>
  <div class="umierrorText"><%= esc(error.getLocalizedMessage()) %></div>
<%   if (buttons != null) {
       for (Object o : buttons.entrySet()) { Map.Entry b = (Map.Entry) o; %>
  <input type="button" value="<%= esc(b.getKey()) %>" onclick="<%= esc(b.getValue()) %>">
<%     }
     }
     if (trace != null) { %>
  <pre class="umiErrorTrace"><%= esc(trace) %></pre>
<%   }
   } %>
</div>
