package vrts.scm.ui.controllers;

/**
 * Objects having instances per-page and cleanup procedure should implement this interface
 */
public interface IPageScopeObject {
    /**
     * Releases whatever the object holds for one page.
     */
    public void pageScopeCleanup();
}
