/*
 * Extends Hibernate's SybaseAnywhereDialect so that queries can call current_utc_timestamp as a
 * no-argument timestamp function.
 */
package vrts.scm.ui.dal.hibernate;

import org.hibernate.Hibernate;
import org.hibernate.dialect.function.NoArgSQLFunction;

public class SybaseAnywhereDialect extends org.hibernate.dialect.SybaseAnywhereDialect {
    public SybaseAnywhereDialect() {
        super();
        // false means the SQL is rendered without parentheses.
        registerFunction( "current_utc_timestamp", new NoArgSQLFunction("current utc timestamp", Hibernate.TIMESTAMP, false) );
    }
}
