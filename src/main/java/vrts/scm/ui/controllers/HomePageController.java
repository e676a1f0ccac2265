/*
 * Serves the SCM dashboard in two modes, chosen by the ContextId request parameter. Without that
 * parameter it returns the "dashboard" view with an ordered map of five summary panels. Each panel
 * carries a localized title and a URL that calls back into this controller with ContextId set to
 * the panel's name. With the parameter, the matching chart class writes its data straight into a
 * UTF-8 text/plain response and no view is returned. The panel map is built lazily on the first
 * dashboard request and reused by later requests to the same controller instance.
 */
package vrts.scm.ui.controllers;

import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.controllers.CentralController;
import vrts.ccsharedui.controllers.ContextHolder;
import vrts.ccsharedui.controllers.IPageInfo;
import vrts.ccsharedui.errors.InvalidParamError;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.scm.ui.widgets.chart.Changes24HrChart;
import vrts.scm.ui.widgets.chart.ChangesTrendChart;
import vrts.scm.ui.widgets.chart.ImpactAppBarChart;
import vrts.scm.ui.widgets.chart.ImpactHostBarChart;
import vrts.scm.ui.widgets.chart.ViolationPieChart;
import vrts.scm.ui.widgets.panel.SummPanelModel;

public class HomePageController implements Controller {
    /**
     * Request parameter whose value must be one of the DashboardEnum names; init appends it as the
     * query string of every panel URL.
     */
    public static final String CONTEXT = "ContextId";
    /**
     * Path appended to the servlet context path to form each panel's data URL.
     */
    public static final String URL = "/plugins/springs/scm/content/DASHBOARD_PAGE_ID";
    private static final String DASHBOARD_PANEL_CSS = "SCMDashboardPanel";

    /**
     * Constant names serve as map keys, panel ids and ContextId values at once, so renaming one
     * changes the URL the browser sends back and the valueOf lookup in handleRequest.
     */
    private static enum DashboardEnum {
        ImpactHost, ImpactApp, Change24Hr, Violation, ChangeTrend;
    }

    /**
     * Null until the first dashboard request; the LinkedHashMap keeps insertion order, so panels
     * appear in the order init puts them.
     */
    Map<String, SummPanelModel> homePageModel = null;

    public HomePageController() {
        IPageInfo info = new DefaultPageInfo(
                "DASHBOARD_PAGE_ID", "FW.HOME", "");
        // Registers this page with the central controller under the key scmHome at construction
        // time.
        CentralController.getInstance().register("scmHome", info);
    }

    protected void init() {
        // Initial capacity matches the five panels added below.
        this.homePageModel = new LinkedHashMap<String, SummPanelModel>(5);

        // Example: with context path /app the URL becomes
        // /app/plugins/springs/scm/content/DASHBOARD_PAGE_ID?ContextId=ImpactHost, which
        // handleRequest routes to the ImpactHost chart.
        this.homePageModel.put(
                DashboardEnum.ImpactHost.toString(),
                new SummPanelModel(DashboardEnum.ImpactHost.toString(),
                        AppResBundle.getString("rid.dashboard.ImpactHost.Title"),
                        ContextHolder.getInstance().getContextPath() + URL
                                + "?" + CONTEXT + "="
                                + DashboardEnum.ImpactHost,
                        DASHBOARD_PANEL_CSS));
        this.homePageModel.put(
                DashboardEnum.ImpactApp.toString(),
                new SummPanelModel(DashboardEnum.ImpactApp.toString(),
                        AppResBundle.getString("rid.dashboard.ImpactApp.Title"),
                        ContextHolder.getInstance().getContextPath() + URL
                                + "?" + CONTEXT + "="
                                + DashboardEnum.ImpactApp,
                        DASHBOARD_PANEL_CSS));
        this.homePageModel.put(
                DashboardEnum.Change24Hr.toString(),
                new SummPanelModel(DashboardEnum.Change24Hr.toString(),
                        AppResBundle.getString("rid.dashboard.Changes24Hrs.Title"),
                        ContextHolder.getInstance().getContextPath() + URL
                                + "?" + CONTEXT + "="
                                + DashboardEnum.Change24Hr,
                        DASHBOARD_PANEL_CSS));
        this.homePageModel.put(
                DashboardEnum.Violation.toString(),
                new SummPanelModel(DashboardEnum.Violation.toString(),
                        AppResBundle.getString("rid.dashboard.ViolationCat.Title"),
                        ContextHolder.getInstance().getContextPath() + URL
                                + "?" + CONTEXT + "="
                                + DashboardEnum.Violation,
                        DASHBOARD_PANEL_CSS));
        this.homePageModel.put(
                DashboardEnum.ChangeTrend.toString(),
                new SummPanelModel(DashboardEnum.ChangeTrend.toString(),
                        AppResBundle.getString("rid.dashboard.ChangesTrend.Title"),
                        ContextHolder.getInstance().getContextPath() + URL
                                + "?" + CONTEXT + "="
                                + DashboardEnum.ChangeTrend, DASHBOARD_PANEL_CSS));
    }

    @Override
    public ModelAndView handleRequest(HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        ModelAndView view = null;

        String id = request.getParameter(CONTEXT);
        // A missing parameter and the literal text null in any case, such as ?ContextId=NULL, both
        // select the dashboard page.
        if (id == null || id.compareToIgnoreCase("null") == 0) {
            if (homePageModel == null) {
                init();
            }
            view = new ModelAndView("dashboard", "model", homePageModel);
        } else {
            // Encoding is set before getWriter is called, so the writer encodes in UTF-8.
            response.setCharacterEncoding("UTF-8");
            response.setContentType("text/plain; charset=UTF-8");
            PrintWriter writer = response.getWriter();

            // valueOf is case-sensitive and throws IllegalArgumentException for a name that is not
            // a constant, so an id such as impacthost fails at this call.
            switch (DashboardEnum.valueOf(id)) {
            case ImpactHost:
                ImpactHostBarChart hostChart = new ImpactHostBarChart();
                hostChart.loadChart(writer);
                break;
            case ImpactApp:
                ImpactAppBarChart appChart = new ImpactAppBarChart();
                appChart.loadChart(writer);
                break;
            case Change24Hr:
                Changes24HrChart changeChart = new Changes24HrChart();
                changeChart.loadChart(writer);
                break;
            case Violation:
                ViolationPieChart vioChart = new ViolationPieChart();
                vioChart.loadChart(writer);
                break;
            case ChangeTrend:
                ChangesTrendChart trendChart = new ChangesTrendChart();
                trendChart.loadChart(writer);
                break;
            default:
                throw new InvalidParamError("Unknown request " + id);
            }
        }

        // Null on the chart branch tells Spring the response has already been written.
        return view;
    }
}
