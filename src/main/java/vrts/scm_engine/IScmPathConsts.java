/*
 * Property keys for the install, configuration, data, log and catalog directories that registry
 * lookups store.
 */
package vrts.scm_engine;

public interface IScmPathConsts {
	public static final String SCM_INSTDIR_KEY = "InstallDir";
	public static final String SCM_CONFDIR_KEY = "ConfDir";
	public static final String SCM_DATADIR_KEY = "DataDir";
	public static final String SCM_LOGDIR_KEY = "LogDir";
	public static final String SCM_CATALOGDIR_KEY = "CatalogDir";
}
