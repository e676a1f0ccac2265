package vrts.ccsharedui.widgets.table;

/**
 * Stand-in for the host UI framework's table task: a label (resource key), the script function
 * called with the table id and the selected row ids, the selections it accepts (a mask: 1 none,
 * 2 one row, 4 several rows), whether the user may run it and, optionally, a script function
 * that tells from the selected rows whether the task is to be disabled.
 */
public class TreeTableTaskMenuItem {
    private final String label;
    private final String jsFunction;
    private final int selectionMask;
    private final boolean enabled;
    private final String disableFunction;

    public TreeTableTaskMenuItem(String label, String jsFunction, int selectionMask) {
        this(label, jsFunction, selectionMask, true, null);
    }

    public TreeTableTaskMenuItem(String label, String jsFunction, int selectionMask, boolean enabled) {
        this(label, jsFunction, selectionMask, enabled, null);
    }

    public TreeTableTaskMenuItem(String label, String jsFunction, int selectionMask, boolean enabled,
            String disableFunction) {
        this.label = label;
        this.jsFunction = jsFunction;
        this.selectionMask = selectionMask;
        this.enabled = enabled;
        this.disableFunction = disableFunction;
    }

    public String getDisableFunction() {
        return disableFunction;
    }

    public String getLabel() {
        return label;
    }

    public String getJsFunction() {
        return jsFunction;
    }

    public int getSelectionMask() {
        return selectionMask;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
