package vrts.ob.web.schema;

import vrts.ob.web.utils.TypeUtility;

/**
 * Stand-in for one task of the host console's task panel: what it does (a wizard or a link,
 * from TypeUtility) and its tooltip.
 */
public class TaskData {
    private final TypeUtility.TaskType type;
    private final String description;

    public TaskData(TypeUtility.TaskType type, String description) {
        this.type = type;
        this.description = description;
    }

    public TypeUtility.TaskType getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
