/*
 * Carries product and host identity, a start time, the command line, database, temporary-file and
 * transaction-log file names with their size and free-space figures, processor, memory and
 * connection figures, and four logging-related settings, all as one mutable, serializable bean.
 * Each value is stored exactly as given and read back unchanged through a plain getter and setter
 * pair, with no validation, unit conversion or derived values. Instances can be built empty and
 * filled through setters, built from just a name, or built in one call from all 29 values.
 */
package vrts.scm.ui.valueobj;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field is private and reached only through its own getter and setter, and no method reads
 * or combines any other field, so no rule links two values. Implementing Serializable lets
 * instances be written with Java object serialization.
 */
public class ASAProperties
    implements Serializable
{

    /**
     * name is the only field the one-argument constructor fills. Every other field keeps its Java
     * default, null for references and 0 for numbers, until a setter or the full constructor
     * supplies it.
     */
    private String name;
    private String productName;
    private String productVersion;
    private String machineName;
    private String platform;
    /**
     * startTime holds the Date reference it is given, and getStartTime returns that same object,
     * so changing the Date through either side changes what this bean reports.
     */
    private Date startTime;
    private String commandLine;
    private String dbName;
    private String dbFileName;
    /**
     * The size and free-space figures are longs recorded exactly as supplied. Nothing converts
     * their unit or checks that dbFreeSpace is at most dbFileSize, so comparing them only makes
     * sense if the caller filled both from the same unit.
     */
    private long dbFileSize;
    private long dbFreeSpace;
    private String dbFileVersion;
    private String tempFileName;
    /**
     * The temporary-file free space pairs with tempFileName only by position; neither field is
     * checked against the other, so either can be set while the other stays null or 0.
     */
    private long tempFileFreeSpace;
    private String transactionLogFileName;
    private long transactionLogFreeSpace;
    /**
     * numProcessorsAvail and the three CPU figures are ints stored as given. Nothing checks that
     * processCPU equals processCPUSystem plus processCPUUser, so any such relation depends on
     * whoever fills the bean.
     */
    private int numProcessorsAvail;
    private int processCPU;
    private int processCPUSystem;
    private int processCPUUser;
    /**
     * heapKB, cacheKB and maxCacheKB are ints, so no value above 2147483647 can be held. Nothing
     * enforces that cacheKB stays at or below maxCacheKB.
     */
    private int heapKB;
    private int cacheKB;
    private int maxCacheKB;
    private int connectionCount;
    private String logFileName;
    /**
     * These settings are Strings rather than booleans, so whatever text the source supplies,
     * including null, is kept verbatim and callers must interpret it themselves.
     */
    private String rememberLastStatement;
    private String procedureProfiling;
    private String requestLogFile;
    private String requestLogging;

    /**
     * Leaves every field at its default, for code that creates the bean first and then fills it
     * through setters.
     */
    public ASAProperties()
    {
    }

    public ASAProperties(String name)
    {
        this.name = name;
    }

    /**
     * Copies each argument into the field of the same name, in declaration order. Several
     * neighbouring parameters share a type, for example dbFileSize and dbFreeSpace are both long,
     * so passing two of them in swapped order still compiles and stores each figure in the other's
     * field.
     */
    public ASAProperties(String name, String productName, String productVersion, String machineName, String platform, Date startTime, String commandLine, String dbName, String dbFileName, 
            long dbFileSize, long dbFreeSpace, String dbFileVersion, String tempFileName, long tempFileFreeSpace, String transactionLogFileName, long transactionLogFreeSpace, int numProcessorsAvail, 
            int processCPU, int processCPUSystem, int processCPUUser, int heapKB, int cacheKB, int maxCacheKB, int connectionCount, String logFileName, String rememberLastStatement, String procedureProfiling, 
            String requestLogFile, String requestLogging)
    {
        this.name = name;
        this.productName = productName;
        this.productVersion = productVersion;
        this.machineName = machineName;
        this.platform = platform;
        this.startTime = startTime;
        this.commandLine = commandLine;
        this.dbName = dbName;
        this.dbFileName = dbFileName;
        this.dbFileSize = dbFileSize;
        this.dbFreeSpace = dbFreeSpace;
        this.dbFileVersion = dbFileVersion;
        this.tempFileName = tempFileName;
        this.tempFileFreeSpace = tempFileFreeSpace;
        this.transactionLogFileName = transactionLogFileName;
        this.transactionLogFreeSpace = transactionLogFreeSpace;
        this.numProcessorsAvail = numProcessorsAvail;
        this.processCPU = processCPU;
        this.processCPUSystem = processCPUSystem;
        this.processCPUUser = processCPUUser;
        this.heapKB = heapKB;
        this.cacheKB = cacheKB;
        this.maxCacheKB = maxCacheKB;
        this.connectionCount = connectionCount;
        this.logFileName = logFileName;
        this.rememberLastStatement = rememberLastStatement;
        this.procedureProfiling = procedureProfiling;
        this.requestLogFile = requestLogFile;
        this.requestLogging = requestLogging;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public String getProductVersion()
    {
        return productVersion;
    }

    public void setProductVersion(String productVersion)
    {
        this.productVersion = productVersion;
    }

    public String getMachineName()
    {
        return machineName;
    }

    public void setMachineName(String machineName)
    {
        this.machineName = machineName;
    }

    public String getPlatform()
    {
        return platform;
    }

    public void setPlatform(String platform)
    {
        this.platform = platform;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    public String getCommandLine()
    {
        return commandLine;
    }

    public void setCommandLine(String commandLine)
    {
        this.commandLine = commandLine;
    }

    public String getDbName()
    {
        return dbName;
    }

    public void setDbName(String dbName)
    {
        this.dbName = dbName;
    }

    public String getDbFileName()
    {
        return dbFileName;
    }

    public void setDbFileName(String dbFileName)
    {
        this.dbFileName = dbFileName;
    }

    /**
     * Returns 0 both when the size was never set and when 0 was supplied; the two cases cannot be
     * told apart here.
     */
    public long getDbFileSize()
    {
        return dbFileSize;
    }

    public void setDbFileSize(long dbFileSize)
    {
        this.dbFileSize = dbFileSize;
    }

    public long getDbFreeSpace()
    {
        return dbFreeSpace;
    }

    public void setDbFreeSpace(long dbFreeSpace)
    {
        this.dbFreeSpace = dbFreeSpace;
    }

    public String getDbFileVersion()
    {
        return dbFileVersion;
    }

    public void setDbFileVersion(String dbFileVersion)
    {
        this.dbFileVersion = dbFileVersion;
    }

    public String getTempFileName()
    {
        return tempFileName;
    }

    public void setTempFileName(String tempFileName)
    {
        this.tempFileName = tempFileName;
    }

    public long getTempFileFreeSpace()
    {
        return tempFileFreeSpace;
    }

    public void setTempFileFreeSpace(long tempFileFreeSpace)
    {
        this.tempFileFreeSpace = tempFileFreeSpace;
    }

    public String getTransactionLogFileName()
    {
        return transactionLogFileName;
    }

    public void setTransactionLogFileName(String transactionLogFileName)
    {
        this.transactionLogFileName = transactionLogFileName;
    }

    public long getTransactionLogFreeSpace()
    {
        return transactionLogFreeSpace;
    }

    public void setTransactionLogFreeSpace(long transactionLogFreeSpace)
    {
        this.transactionLogFreeSpace = transactionLogFreeSpace;
    }

    public int getNumProcessorsAvail()
    {
        return numProcessorsAvail;
    }

    public void setNumProcessorsAvail(int numProcessorsAvail)
    {
        this.numProcessorsAvail = numProcessorsAvail;
    }

    public int getProcessCPU()
    {
        return processCPU;
    }

    public void setProcessCPU(int processCPU)
    {
        this.processCPU = processCPU;
    }

    public int getProcessCPUSystem()
    {
        return processCPUSystem;
    }

    public void setProcessCPUSystem(int processCPUSystem)
    {
        this.processCPUSystem = processCPUSystem;
    }

    public int getProcessCPUUser()
    {
        return processCPUUser;
    }

    public void setProcessCPUUser(int processCPUUser)
    {
        this.processCPUUser = processCPUUser;
    }

    public int getHeapKB()
    {
        return heapKB;
    }

    public void setHeapKB(int heapKB)
    {
        this.heapKB = heapKB;
    }

    public int getCacheKB()
    {
        return cacheKB;
    }

    public void setCacheKB(int cacheKB)
    {
        this.cacheKB = cacheKB;
    }

    public int getMaxCacheKB()
    {
        return maxCacheKB;
    }

    public void setMaxCacheKB(int maxCacheKB)
    {
        this.maxCacheKB = maxCacheKB;
    }

    /**
     * Reads 0 until set, because connectionCount is a primitive int.
     */
    public int getConnectionCount()
    {
        return connectionCount;
    }

    public void setConnectionCount(int connectionCount)
    {
        this.connectionCount = connectionCount;
    }

    public String getLogFileName()
    {
        return logFileName;
    }

    public void setLogFileName(String logFileName)
    {
        this.logFileName = logFileName;
    }

    public String getRememberLastStatement()
    {
        return rememberLastStatement;
    }

    public void setRememberLastStatement(String rememberLastStatement)
    {
        this.rememberLastStatement = rememberLastStatement;
    }

    public String getProcedureProfiling()
    {
        return procedureProfiling;
    }

    public void setProcedureProfiling(String procedureProfiling)
    {
        this.procedureProfiling = procedureProfiling;
    }

    public String getRequestLogFile()
    {
        return requestLogFile;
    }

    public void setRequestLogFile(String requestLogFile)
    {
        this.requestLogFile = requestLogFile;
    }

    public String getRequestLogging()
    {
        return requestLogging;
    }

    /**
     * Stores the given text without trimming or case normalisation.
     */
    public void setRequestLogging(String requestLogging)
    {
        this.requestLogging = requestLogging;
    }
}
