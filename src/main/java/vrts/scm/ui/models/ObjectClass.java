/*
 * Holds nine fixed string constants, each the class name used for one kind of object. The values
 * are plain literals, and nothing here checks them against anything.
 */
package vrts.scm.ui.models;

public class ObjectClass {
  public static final String HostClassName = "HAL_Host";
  public static final String HBAClassName = "FC_HBA";
  public static final String SwitchClassName = "FC_SanSwitch";
  public static final String FabricClassName = "FC_Fabric";
  public static final String PortClassName = "HAL_FibreChannelPort";
  public static final String ArrayClassName = "HAL_StorageArray";
  public static final String DiskClassName = "HAL_Disk";
  public static final String AppClassName = "Apps_Application";
  public static final String PolicyClassName = "SCM_POLICY";
}
