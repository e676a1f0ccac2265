package vrts.scm.ui.operations;

import vrts.ob.web.operation.wizard.HTMLWizardPage;

/**
 *  This class helps to show the help screen specific to the Wizard page.
 */
public class EHTMLWizardPage extends HTMLWizardPage
{
    /**
     * Help is keyed by the page id, so each page reaches its own help topic unless a subclass
     * overrides this.
     */
    public String onHelp() {
        return getPageId();
    }
}
