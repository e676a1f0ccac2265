package vrts.ccsharedui.schema;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.cfg.Configuration;
import org.hibernate.engine.NamedQueryDefinition;
import org.hibernate.engine.NamedSQLQueryDefinition;

import vrts.scm.ui.dal.hibernate.HibernateDALImpl;

/**
 * Stand-in for the host UI framework's common query code (HQLQuery, SQLQuery): a base text, which
 * a bare name resolves to the named query of the plug-in's Hibernate mappings, plus the added
 * where clause.
 */
public abstract class BaseQuery implements IQuery {
    private static final Pattern NAME = Pattern.compile("[\\w.$]+");
    private static final Pattern TAIL = Pattern.compile("(?i)\\s(order|group)\\s+by\\s");
    private static String mappedResource;
    private static Configuration mappings;

    protected String baseQuery;
    protected QueryType type;
    private String whereClause;
    private final Map<String, Class> returnClasses = new LinkedHashMap<String, Class>();

    protected BaseQuery(QueryType type) {
        this.type = type;
    }

    protected static boolean isName(String text) {
        return text != null && NAME.matcher(text).matches();
    }

    /** The named HQL (hql true) or SQL query of that name in the mappings, or null. */
    protected static String namedQuery(String name, boolean hql) {
        Configuration cfg = mappings();
        if (hql) {
            NamedQueryDefinition q = (NamedQueryDefinition) cfg.getNamedQueries().get(name);
            return q == null ? null : q.getQueryString();
        }
        NamedSQLQueryDefinition q = (NamedSQLQueryDefinition) cfg.getNamedSQLQueries().get(name);
        return q == null ? null : q.getQueryString();
    }

    private static synchronized Configuration mappings() {
        String resource = HibernateDALImpl.getInstance().getConfigResource();
        if (resource == null)
            resource = "";
        if (mappings == null || !resource.equals(mappedResource)) {
            Configuration cfg = new Configuration();
            cfg = resource.length() == 0 ? cfg.configure() : cfg.configure(resource);
            cfg.buildMappings();
            mappings = cfg;
            mappedResource = resource;
        }
        return mappings;
    }

    public QueryType getType() {
        return type;
    }

    public void setBaseQuery(String query) {
        baseQuery = query;
    }

    public String getBaseQuery() {
        return baseQuery;
    }

    public void setAdditionalWhereClause(String clause) {
        whereClause = clause;
    }

    public String getQueryString() {
        String q = getBaseQuery();
        if (whereClause != null && whereClause.trim().length() > 0) {
            Matcher m = TAIL.matcher(q);
            int end = m.find() ? m.start() : q.length();
            String head = q.substring(0, end);
            boolean hasWhere = head.toLowerCase().matches("(?s).*\\swhere\\s.*");
            q = head + (hasWhere ? " and (" : " where (") + whereClause + ")" + q.substring(end);
        }
        return q;
    }

    public String getCountQuery() {
        String q = getQueryString();
        Matcher m = TAIL.matcher(q);
        if (m.find() && m.group(1).equalsIgnoreCase("order"))
            q = q.substring(0, m.start());
        if (type == QueryType.SQL)
            return "select cast(count(*) as int) from (" + q + ") counted";
        Matcher from = Pattern.compile("(?i)(^|\\s)from\\s").matcher(q);
        int start = from.find() ? from.start() : 0;
        return "select count(*) " + q.substring(start).replaceAll("(?i)\\sfetch\\s", " ");
    }

    /** SQL only: maps the result columns of alias to the entity class. */
    public void addReturnClass(String alias, Class returnClass) {
        returnClasses.put(alias, returnClass);
    }

    public Map<String, Class> getReturnClasses() {
        return returnClasses.isEmpty() ? null : returnClasses;
    }

    // No caller adds joins to an SQL query's result.
    public Map<String, String> getJoins() {
        return null;
    }

    // No caller sets a window of rows: a query returns them all.
    public int getFirstResult() {
        return 0;
    }

    public int getMaxResult() {
        return 0;
    }

    public String toString() {
        return getQueryString();
    }
}
