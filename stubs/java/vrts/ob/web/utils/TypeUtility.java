package vrts.ob.web.utils;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the host console's task type helper: a task either opens a wizard (an operation
 * handler class, with context parameters and a window size) or follows a link.
 */
public class TypeUtility {
    /** Default size of a wizard window. */
    public static final int WIZARD_HEIGHT = 577;
    public static final int WIZARD_WIDTH = 810;

    /** What a task does when clicked. */
    public static class TaskType {
        private final String operationHandler;
        private final Map contextInfo;
        private final String displayName;
        private final int height;
        private final int width;
        private final String link;

        TaskType(String name, String operationHandler, Map contextInfo, String displayName, int height, int width, String link) {
            this.operationHandler = operationHandler;
            this.contextInfo = contextInfo;
            this.displayName = displayName;
            this.height = height;
            this.width = width;
            this.link = link;
        }

        public boolean isWizard() {
            return operationHandler != null;
        }

        /** Class name of the wizard's operation handler; null for a link. */
        public String getOperationHandler() {
            return operationHandler;
        }

        /** Context passed to the wizard as request parameters. */
        public Map getContextInfo() {
            return contextInfo;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public String getLink() {
            return link;
        }
    }

    public static TaskType getWizardOperationType(String name, String operationHandler, String displayName) {
        return getWizardOperationType(name, operationHandler, Collections.EMPTY_MAP, displayName, WIZARD_HEIGHT, WIZARD_WIDTH);
    }

    public static TaskType getWizardOperationType(String name, String operationHandler, Map contextInfo,
            String displayName, int height, int width) {
        return new TaskType(name, operationHandler, contextInfo, displayName, height, width, null);
    }

    public static TaskType getLinkType(String link, String displayName) {
        return new TaskType(displayName, null, Collections.EMPTY_MAP, displayName, 0, 0, link);
    }
}
