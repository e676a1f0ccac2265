package vrts.ccsharedui.dal;

import vrts.scm.ui.dal.hibernate.HibernateDALImpl;

/**
 * Stand-in for the host UI framework's data access layer factory: hands out the plug-in's one
 * HibernateDALImpl.
 */
public class DALFactory {
    private static final DALFactory INSTANCE = new DALFactory();

    public static DALFactory getInstance() {
        return INSTANCE;
    }

    public static IDataAccessLayer getDataLayer() {
        return HibernateDALImpl.getInstance();
    }
}
