package vrts.ccsharedui.schema;

/**
 * Stand-in for the host UI framework's SQL query: a bare name (no blanks) resolves, when the
 * query is run, to the named SQL query of that name in the plug-in's mappings; any other text is
 * SQL as it stands.
 */
public class SQLQuery extends BaseQuery {

    public SQLQuery(String query) {
        super(QueryType.SQL);
        this.baseQuery = query;
    }

    public String getBaseQuery() {
        if (!isName(baseQuery))
            return baseQuery;
        String named = namedQuery(baseQuery, false);
        if (named == null)
            throw new IllegalArgumentException("No named SQL query " + baseQuery);
        return named;
    }
}
