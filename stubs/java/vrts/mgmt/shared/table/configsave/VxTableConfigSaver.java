package vrts.mgmt.shared.table.configsave;

/**
 * Stand-in for the table framework's table settings store. The plug-in sets one on its report
 * tables but never asks a table to persist its settings, and nothing reads them back, so it keeps
 * none.
 */
public class VxTableConfigSaver {
}
