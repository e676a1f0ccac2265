/*
 * Reads standard JVM system properties for the operating system's name, architecture and version,
 * the temporary directory, and the current user's name, home and working directory. Each method
 * returns the property value, which is null if the property is unset.
 */
package vrts.scm.ui.common.miscutils;

class OSUtils
{
    String computeOSName()
    {
        String osName = System.getProperty("os.name");
        return osName;
    }

    String computeOSArch()
    {
        String osArch = System.getProperty("os.arch");
        return osArch;
    }

    String computeOSVersion()
    {
        String osVersion = System.getProperty("os.version");
        return osVersion;
    }

    /**
     * BasicConfig.getTmpDir reads the temporary directory through this method.
     */
    String computeOSTmpDir()
    {
        String osTmpDir = System.getProperty("java.io.tmpdir");
        return osTmpDir;
    }

    String computeOSUserName()
    {
        String osUserName = System.getProperty("user.name");
        return osUserName;
    }

    String computeOSUserHome()
    {
        String osUserHome = System.getProperty("user.home");
        return osUserHome;
    }

    String computeOSUserDir()
    {
        String osUserDir = System.getProperty("user.dir");
        return osUserDir;
    }

    /**
     * Prints each value on its own line, as a quick check of what the JVM reports on the current
     * machine.
     */
    public static void main(String[] args) 
    {
        OSUtils osut = new OSUtils();
        String osName = osut.computeOSName();
        String osArch = osut.computeOSArch();
        String osVersion = osut.computeOSVersion();
        String osTmpDir = osut.computeOSTmpDir();
        String osUserName = osut.computeOSUserName();
        String osUserHome = osut.computeOSUserHome();
        String osUserDir = osut.computeOSUserDir();
        System.out.println("OS name == " + osName);
        System.out.println("OS arch == " + osArch);
        System.out.println("OS version == " + osVersion);
        System.out.println("OS tmpdir == " + osTmpDir);
        System.out.println("OS user name == " + osUserName);
        System.out.println("OS user home == " + osUserHome);
        System.out.println("OS user dir == " + osUserDir);
    }
}
