package vrts.ccsharedui.schema;

import java.util.Map;

/**
 * Stand-in for the host UI framework's query interface: an HQL or SQL query with an optional
 * added where clause.
 */
public interface IQuery {
    enum QueryType { SQL, HQL }

    QueryType getType();

    /** The text to run: the base query with the added where clause. */
    String getQueryString();

    /** A query counting the rows getQueryString returns. */
    String getCountQuery();

    /** Replaces the condition added to the base query's where clause (null for none). */
    void setAdditionalWhereClause(String clause);

    Map<String, Class> getReturnClasses();

    Map<String, String> getJoins();

    int getFirstResult();

    int getMaxResult();
}
