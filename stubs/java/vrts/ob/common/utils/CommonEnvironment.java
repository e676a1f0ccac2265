package vrts.ob.common.utils;

/**
 * Stand-in for the host console's environment common to its clients: what the console hands a
 * plug-in's wizard and operation handlers. The web console passes its Environment, a subclass.
 */
public class CommonEnvironment {
}
