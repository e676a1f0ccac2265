package vrts.ccsharedui.widgets.table.controllers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

import vrts.ccsharedui.widgets.table.TreeTableColumn;
import vrts.ccsharedui.widgets.table.TreeTableModel;

/**
 * Stand-in for the host UI framework's table controller. Its static part reads and drops the
 * table models kept in the session (under their ids) and exports a table as CSV. As a Spring
 * controller bean it serves one table configured in the Spring configuration: the model is a
 * prototype bean (tableModelName), made once per user session and kept there under
 * TreeTableModel.class.getName() + ".for." + the controller's bean name; each request's table
 * parameters are applied to it (requestHandler) and it is handed to the view (viewName) under
 * modelName, together with the fixed entries of staticModel.
 */
public class TreeTableController implements Controller, BeanNameAware, BeanFactoryAware {
    private String beanName;
    private BeanFactory beanFactory;
    private String tableModelName;
    private String viewName = "renderModel";
    private String modelName = "model";
    private Map<String, Object> staticModel = new HashMap<String, Object>();
    private TableRequestHandler requestHandler = new TableRequestHandler();

    public static TreeTableModel getFromSession(HttpServletRequest request, String id) {
        return (TreeTableModel) request.getSession().getAttribute(id);
    }

    public static void putInSession(HttpServletRequest request, String id, TreeTableModel table) {
        request.getSession().setAttribute(id, table);
    }

    public static void clearTableConfiguration(String id, HttpServletRequest request) {
        request.getSession().removeAttribute(id);
    }

    /** The table's rows (filtered and sorted) as CSV: one line of column labels, then a line a row. */
    public static void getExportData(TreeTableModel table, StringBuilder out) {
        String sep = "";
        for (TreeTableColumn c : table.getColumns()) {
            out.append(sep).append(csv(c.getHeader()));
            sep = ",";
        }
        out.append("\r\n");
        for (Object row : (List<?>) table.getDataProvider().getDataSet()) {
            sep = "";
            for (TreeTableColumn c : table.getColumns()) {
                Object v = c.getDataFormatter().formatSortValue(row, c.getId());
                out.append(sep).append(csv(v == null ? "" : v.toString()));
                sep = ",";
            }
            out.append("\r\n");
        }
    }

    private static String csv(String s) {
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }

    public void setBeanName(String name) {
        beanName = name;
    }

    public void setBeanFactory(BeanFactory factory) {
        beanFactory = factory;
    }

    public void setTableModelName(String tableModelName) {
        this.tableModelName = tableModelName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setStaticModel(Map<String, Object> staticModel) {
        this.staticModel = staticModel;
    }

    public void setRequestHandler(TableRequestHandler requestHandler) {
        this.requestHandler = requestHandler;
    }

    public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String key = TreeTableModel.class.getName() + ".for." + beanName;
        TreeTableModel table = getFromSession(request, key);
        if (table == null) {
            table = (TreeTableModel) beanFactory.getBean(tableModelName);
            putInSession(request, key, table);
        }
        requestHandler.handleRequest(table, request);
        ModelAndView view = new ModelAndView(viewName, staticModel);
        view.addObject(modelName, table);
        return view;
    }
}
