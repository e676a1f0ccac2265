package vrts.ccsharedui.schema;

/**
 * Stand-in for the host UI framework's HQL query. A bare name (no blanks) resolves, when the query
 * is run, to the named HQL query of that name in the plug-in's mappings, else to its named SQL
 * query (the query then runs as SQL), else to the entity of that name ("from NAME rootAlias");
 * any other text is HQL as it stands.
 */
public class HQLQuery extends BaseQuery {
    private String rootAlias;

    public HQLQuery() {
        super(QueryType.HQL);
    }

    public HQLQuery(String query) {
        this(query, null);
    }

    public HQLQuery(String query, String rootAlias) {
        super(QueryType.HQL);
        this.baseQuery = query;
        this.rootAlias = rootAlias;
    }

    public void setRootAlias(String rootAlias) {
        this.rootAlias = rootAlias;
    }

    public String getRootAlias() {
        return rootAlias;
    }

    public String getBaseQuery() {
        type = QueryType.HQL;
        if (!isName(baseQuery))
            return baseQuery;
        String named = namedQuery(baseQuery, true);
        if (named != null)
            return named;
        named = namedQuery(baseQuery, false);
        if (named != null) {
            type = QueryType.SQL;
            return named;
        }
        return "from " + baseQuery + (rootAlias == null ? "" : " " + rootAlias);
    }

    public QueryType getType() {
        getBaseQuery();
        return type;
    }
}
