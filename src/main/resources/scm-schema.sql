-- Database of the plug-in (H2): the tables and views its Hibernate mappings and its SQL read.
-- Run once on a new database (the launcher does, and the tests do on their own database).

CREATE SCHEMA IF NOT EXISTS SCM;
CREATE SCHEMA IF NOT EXISTS HALCHM;
CREATE SCHEMA IF NOT EXISTS ccstor;

-- Functions and procedures of the original database server that the SQL calls.
CREATE ALIAS IF NOT EXISTS SCM.GetDate FOR "vrts.ob.web.launcher.ServerFunctions.getDate";
CREATE ALIAS IF NOT EXISTS SCM.sa_server_option FOR "vrts.ob.web.launcher.ServerFunctions.setServerOption";
CREATE ALIAS IF NOT EXISTS SCM.MachineName FOR "vrts.ob.web.launcher.ServerFunctions.machineName";

-- ---------------------------------------------------------------- inventory (HALCHM)
CREATE TABLE HALCHM.HAL_DbVersion (Name VARCHAR(64) PRIMARY KEY, Version VARCHAR(64));
INSERT INTO HALCHM.HAL_DbVersion VALUES ('HAL.db', '5.0'), ('HAL Schema', '5.0');

CREATE TABLE HALCHM.ObjectLink (
  Id INT AUTO_INCREMENT PRIMARY KEY, DisplayName VARCHAR(255), AdvisoryDisplayName VARCHAR(255),
  ObjectTableName VARCHAR(64), ObjectType VARCHAR(64), ObjectKey VARCHAR(255), InstanceNum INT,
  DbObjectKey VARCHAR(255));

CREATE TABLE HALCHM.HAL_Host (
  HostNum INT AUTO_INCREMENT PRIMARY KEY, ObjLink INT, HostName VARCHAR(255), ObjectKey VARCHAR(255),
  DbObjectKey VARCHAR(255), OSType VARCHAR(64), IPAddress VARCHAR(64), HostInfo VARCHAR(255),
  IsVirtual BOOLEAN DEFAULT FALSE, IsDiscovered BOOLEAN DEFAULT TRUE, UserCreated BOOLEAN DEFAULT FALSE);

CREATE TABLE HALCHM.HAL_StorageArray (
  ArrayNum INT AUTO_INCREMENT PRIMARY KEY, ObjLink INT, DisplayName VARCHAR(255), Vendor VARCHAR(64),
  Model VARCHAR(64), ModelNumber VARCHAR(64), SerialNumber VARCHAR(64), FirmwareLevel VARCHAR(64),
  TotalRawStorage DECIMAL(30), UnconfiguredRawStorage DECIMAL(30), TotalVirtualDiskCapacity DECIMAL(30),
  ObjectKey VARCHAR(255), DbObjectKey VARCHAR(255), NumberOfLUNs INT, NumberOfPorts INT,
  IsDiscovered BOOLEAN DEFAULT TRUE);

CREATE TABLE HALCHM.HAL_Disk (
  DiskNum INT AUTO_INCREMENT PRIMARY KEY, ObjLink INT, ArrayNum INT, DisplayName VARCHAR(255),
  Vendor VARCHAR(64), VendorLayout VARCHAR(64), ProductName VARCHAR(64), ProductRevision VARCHAR(64),
  ProductSerialNumber VARCHAR(64), VendorDeviceID VARCHAR(64), VdID VARCHAR(64), RaidLevel VARCHAR(64),
  Size DECIMAL(30), UniqueLunID VARCHAR(255), ObjectKey VARCHAR(255), DbObjectKey VARCHAR(255),
  IsDiscovered BOOLEAN DEFAULT TRUE);

-- A LUN as one host sees it; HostLunPairNum is 'DiskNum:HostNum'.
CREATE TABLE HALCHM.HAL_HostLun (
  Id INT AUTO_INCREMENT PRIMARY KEY, HostLunPairNum VARCHAR(64), DiskObjectKey VARCHAR(255),
  DiskLink BIGINT DEFAULT 0, DiskDisplayName VARCHAR(255), HostNum INT, HostObjectKey VARCHAR(255), HostLink BIGINT DEFAULT 0,
  HostDisplayName VARCHAR(255), ArrayNum INT, ArrayObjectKey VARCHAR(255), ArrayLink BIGINT DEFAULT 0,
  ArrayDisplayName VARCHAR(255), RaidLevel VARCHAR(64), VendorLayout VARCHAR(64), ArrayVendor VARCHAR(64),
  Size BIGINT DEFAULT 0);

CREATE TABLE HALCHM.FC_HBA (
  HBANum INT AUTO_INCREMENT PRIMARY KEY, ObjLink INT, HostNum INT, HBADisplayName VARCHAR(255),
  DriverInfo VARCHAR(255), FirmwareVersion VARCHAR(64), ProductName VARCHAR(64), VendorName VARCHAR(64),
  HBAMode VARCHAR(64), WWN VARCHAR(64), SerialNumber VARCHAR(64), IsDiscovered BOOLEAN DEFAULT TRUE);

CREATE TABLE HALCHM.FC_Fabric (
  FabricNum INT AUTO_INCREMENT PRIMARY KEY, Fabric_ObjLink INT, ObjectKey VARCHAR(255),
  DbObjectKey VARCHAR(255), DisplayName VARCHAR(255), WWN VARCHAR(64), NumberOfSwitches INT,
  NumberOfPorts INT, IsVirtual BOOLEAN DEFAULT FALSE, IsDiscovered BOOLEAN DEFAULT TRUE);

CREATE TABLE HALCHM.FC_SanSwitch (
  SwitchNum INT AUTO_INCREMENT PRIMARY KEY, ObjLink INT, ObjectKey VARCHAR(255), DbObjectKey VARCHAR(255),
  DisplayName VARCHAR(255), FabricName VARCHAR(255), FabricNum INT, VendorName VARCHAR(64), WWN VARCHAR(64),
  Model VARCHAR(64), SwitchRole VARCHAR(64), FirmwareVersion VARCHAR(64), NumberOfPorts INT,
  IPAddress VARCHAR(64), IsVirtual BOOLEAN DEFAULT FALSE, IsDiscovered BOOLEAN DEFAULT TRUE,
  IsPhysical BOOLEAN AS (NOT IsVirtual));

CREATE TABLE HALCHM.Apps_Application (
  AppNum INT AUTO_INCREMENT PRIMARY KEY, ObjLink INT, DisplayName VARCHAR(255), AppType VARCHAR(64),
  HostNum INT, HostName VARCHAR(255), ObjectKey VARCHAR(255));

CREATE TABLE HALCHM.Apps_VolumeManager (HostNum INT, VMType VARCHAR(64), Version VARCHAR(64));
CREATE TABLE HALCHM.Apps_VMVolume (HostNum INT, VMType VARCHAR(64), VolumeLayout VARCHAR(64));
CREATE TABLE HALCHM.Apps_SunVolume (HostNum INT, VMType VARCHAR(64), VolumeLayout VARCHAR(64));

-- ---------------------------------------------------------------- policies (SCM)
CREATE TABLE SCM.SCM_Policy (
  Id INT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(255), Description VARCHAR(1024), Type VARCHAR(64),
  Email VARCHAR(255), Enabled BOOLEAN DEFAULT TRUE, Criticality INT, RTO INT,
  CreateTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP, LastModTime TIMESTAMP);

-- The object types (inventory table names) a policy may be applied to.
CREATE TABLE SCM.SCM_PolicyAllowedScope (PolicyId INT, ObjectType VARCHAR(64), PRIMARY KEY (PolicyId, ObjectType));

CREATE TABLE SCM.SCM_Condition (
  Id INT AUTO_INCREMENT PRIMARY KEY, PolicyId INT, ConditionSet INT, Description VARCHAR(1024),
  RuleName VARCHAR(255), RuleCategory VARCHAR(64), ScopeObjType VARCHAR(64), CondOpList VARCHAR(255),
  ValTypesList VARCHAR(255), IsPrecondition BOOLEAN DEFAULT FALSE, IsDefaultCondition BOOLEAN DEFAULT FALSE,
  Editable BOOLEAN DEFAULT TRUE, Operator VARCHAR(16), ValueType VARCHAR(32));

CREATE TABLE SCM.SCM_ConditionValue (
  Id INT AUTO_INCREMENT PRIMARY KEY, ConditionId INT, IntValue INT, StringValue VARCHAR(1024),
  ObjLinkValue INT, BooleanValue BOOLEAN DEFAULT FALSE);

CREATE VIEW SCM.SCM_ConditionSet AS SELECT DISTINCT PolicyId, ConditionSet FROM SCM.SCM_Condition;

CREATE TABLE SCM.SCM_Scope (
  Id INT AUTO_INCREMENT PRIMARY KEY, PolicyId INT, ParentScope INT, Description VARCHAR(1024),
  ObjLink INT, HostNum INT, DiskNum INT, ObjectClass VARCHAR(64), ObjectGroupNum INT, DynamicGroupNum INT,
  Exclude BOOLEAN DEFAULT FALSE, Enabled BOOLEAN DEFAULT TRUE, Universal BOOLEAN DEFAULT FALSE,
  Scheduled BOOLEAN DEFAULT FALSE, UniversalObjectType VARCHAR(64), AppliedTime TIMESTAMP,
  Email VARCHAR(255), ModifiedTime VARCHAR(64), DisplayName VARCHAR(255));

-- ---------------------------------------------------------------- violations, changes, messages (SCM)
CREATE TABLE SCM.SCM_MessageContext (
  Id BIGINT PRIMARY KEY, Area VARCHAR(64), Category VARCHAR(64), Subcategory VARCHAR(64));

CREATE TABLE SCM.SCM_Message (
  Id VARCHAR(64) PRIMARY KEY, ParentId VARCHAR(64), MsgCatId VARCHAR(64), MsgId BIGINT);

CREATE TABLE SCM.SCM_MessageInsertion (
  MessageId VARCHAR(64), InsertNo INT, InsertString VARCHAR(1024), InsertObjKey VARCHAR(255),
  InsertObjClass VARCHAR(64), PRIMARY KEY (MessageId, InsertNo));

-- State: 0 unresolved, 1 resolved, 2 and up resolved by hand.
CREATE TABLE SCM.SCM_Violations (
  Id VARCHAR(64) PRIMARY KEY, TimeCreated TIMESTAMP, TimeResolved TIMESTAMP, Criticality INT, State INT DEFAULT 0,
  RuleName VARCHAR(255), PolicyId INT, PolicyName VARCHAR(255), RTO INT, Category VARCHAR(64),
  MessageId VARCHAR(64), HostObjLink INT, DiskObjLink INT, HostObjKey VARCHAR(255), LunObjKey VARCHAR(255),
  SwitchObjKey VARCHAR(255), ArrayObjKey VARCHAR(255), HBAObjKey VARCHAR(255), AffectedHost VARCHAR(255),
  AffectedLUN VARCHAR(255), AffectedSwitch VARCHAR(255), AffectedArray VARCHAR(255), AffectedHBA VARCHAR(255),
  AffectedApp VARCHAR(255));

-- The applications a violation affects.
CREATE TABLE SCM.SCM_ViolationApp (ViolationId VARCHAR(64), AppObjLink INT, AppObjKey VARCHAR(255));

CREATE TABLE SCM.SCM_Change (
  Id VARCHAR(64) PRIMARY KEY, ChangeSource VARCHAR(255), TimeStamp TIMESTAMP, IsAggrChange INT DEFAULT 0,
  IsEffect INT DEFAULT 0, IsImpact INT DEFAULT 0, EffectsCount INT DEFAULT 0, ImpactsCount INT DEFAULT 0,
  AggChangeId VARCHAR(64), MessageId VARCHAR(64));

CREATE TABLE SCM.SCM_ChangeEffect (ChangeId VARCHAR(64), EffectId VARCHAR(64));
CREATE TABLE SCM.SCM_ChangeRelated (ChangeId VARCHAR(64), RelatedId VARCHAR(64));
CREATE TABLE SCM.SCM_ChangeObject (ChangeId VARCHAR(64), ObjectId VARCHAR(255));
CREATE TABLE SCM.SCM_ChangeCreatedViolation (ChangeId VARCHAR(64), ViolationId VARCHAR(64));
CREATE TABLE SCM.SCM_ChangeResolvedViolation (ChangeId VARCHAR(64), ViolationId VARCHAR(64));

-- ---------------------------------------------------------------- settings, reports, server (SCM)
CREATE TABLE SCM.SCM_SMTPSERVER (ServerName VARCHAR(255), Port INT);

CREATE TABLE SCM.SCM_Report (
  ReportID INT AUTO_INCREMENT PRIMARY KEY, ReportName VARCHAR(255), ReportDescription VARCHAR(1024),
  isCanned INT DEFAULT 0);
CREATE TABLE SCM.SCM_ReportProperties (ReportID INT, PropertyName VARCHAR(255), PropertyValue VARCHAR(4000));

-- The canned reports. ReportName is the report's id: the reports page lists these rows and opens a
-- report by its name and ReportID. A report's properties are read from SCM_ReportProperties when
-- it has rows there, otherwise from the bundle the catalog names
-- (vrts/scm/ui/reporting/resources/catalog.properties); these reports keep theirs in the bundles.
INSERT INTO SCM.SCM_Report (ReportName, ReportDescription, isCanned) VALUES
  ('SCM_CHANGES_REPORT', 'Changes in the storage environment over a timeframe, and the changes that caused policy violations.', 1),
  ('SCM_VIOLATION_TRENDS_REPORT', 'Policy violations raised over a timeframe, by category and by violation type.', 1),
  ('SCM_VIOLATIONS_RESOLUTION_REPORT', 'How long policy violations took to resolve, by violation type.', 1),
  ('SCM_POLICY_COVERAGE_REPORT', 'How many hosts and applications the policies cover, with the details of each.', 1);

-- Options set through sa_server_option.
CREATE TABLE SCM.SCM_ServerOption (Name VARCHAR(64) PRIMARY KEY, Value VARCHAR(1024));

CREATE VIEW SCM.SCM_ASAProperties AS SELECT
  DATABASE() AS Name, 'H2' AS ProductName, H2VERSION() AS ProductVersion, DATABASE_PATH() AS DbFileName,
  (SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS) AS ConnectionCount,
  COALESCE((SELECT CAST(VALUE AS INT) FROM INFORMATION_SCHEMA.SETTINGS WHERE NAME = 'info.CACHE_SIZE'), 0) AS CacheKB,
  COALESCE((SELECT CAST(VALUE AS INT) FROM INFORMATION_SCHEMA.SETTINGS WHERE NAME = 'info.CACHE_MAX_SIZE'), 0) AS MaxCacheKB,
  COALESCE((SELECT Value FROM SCM.SCM_ServerOption WHERE UPPER(Name) = 'REMEMBER_LAST_STATEMENT'), 'OFF') AS RememberLastStatement,
  COALESCE((SELECT Value FROM SCM.SCM_ServerOption WHERE UPPER(Name) = 'PROCEDURE_PROFILING'), 'OFF') AS ProcedureProfiling,
  (SELECT Value FROM SCM.SCM_ServerOption WHERE UPPER(Name) = 'REQUEST_LEVEL_LOG_FILE') AS RequestLogFile,
  COALESCE((SELECT Value FROM SCM.SCM_ServerOption WHERE UPPER(Name) = 'REQUEST_LEVEL_LOGGING'), 'NONE') AS RequestLogging,
  SCM.MachineName() AS MachineName,
  (SELECT LISTAGG(VALUE, ' ') WITHIN GROUP (ORDER BY NAME DESC) FROM INFORMATION_SCHEMA.SETTINGS
    WHERE NAME IN ('property.os.name', 'property.os.arch')) AS Platform,
  (SELECT CAST(MIN(SESSION_START) AS TIMESTAMP) FROM INFORMATION_SCHEMA.SESSIONS) AS StartTime,
  COALESCE((SELECT CAST(VALUE AS BIGINT) FROM INFORMATION_SCHEMA.SETTINGS WHERE NAME = 'info.PAGE_COUNT'), 0)
    * COALESCE((SELECT CAST(VALUE AS BIGINT) FROM INFORMATION_SCHEMA.SETTINGS WHERE NAME = 'info.PAGE_SIZE'), 0) AS DbFileSize;

-- ---------------------------------------------------------------- dashboard views (SCM)
-- Per kind of violation: objects under a policy, objects with an unresolved violation.
CREATE VIEW SCM.scm_ui_dashboard_hostview AS
SELECT k.Kind AS ViolationType,
  (SELECT COUNT(DISTINCT h.HostNum) FROM SCM.SCM_Scope s JOIN SCM.SCM_Policy p ON p.Id = s.PolicyId
    JOIN HALCHM.HAL_Host h ON h.HostNum = s.HostNum OR h.ObjLink = s.ObjLink
    WHERE p.Enabled AND p.Type LIKE '%' || k.Kind || '%') AS UnderPolicy,
  (SELECT COUNT(DISTINCT v.AffectedHost) FROM SCM.SCM_Violations v
    WHERE v.State = 0 AND v.AffectedHost IS NOT NULL AND v.Category = k.Kind) AS Violated
FROM (VALUES ('Connectivity'), ('Configuration'), ('Compliance')) k(Kind);

CREATE VIEW SCM.scm_ui_dashboard_appview AS
SELECT k.Kind AS ViolationType,
  (SELECT COUNT(DISTINCT a.AppNum) FROM SCM.SCM_Scope s JOIN SCM.SCM_Policy p ON p.Id = s.PolicyId
    JOIN HALCHM.Apps_Application a ON a.ObjLink = s.ObjLink
    WHERE p.Enabled AND p.Type LIKE '%' || k.Kind || '%') AS UnderPolicy,
  (SELECT COUNT(DISTINCT v.AffectedApp) FROM SCM.SCM_Violations v
    WHERE v.State = 0 AND v.AffectedApp IS NOT NULL AND v.Category = k.Kind) AS Violated
FROM (VALUES ('Connectivity'), ('Configuration')) k(Kind);

-- Changes of the last 24 hours by area: all of them, those that caused a violation, then those
-- that resolved one.
CREATE VIEW SCM.scm_ui_type_changearea_24hr_view AS
SELECT
  COUNT(*) AS AllChanges,
  COUNT(CASE WHEN x.Area = 'Host' THEN 1 END) AS HostChanges,
  COUNT(CASE WHEN x.Area = 'Application' THEN 1 END) AS AppChanges,
  COUNT(CASE WHEN x.Area = 'SAN' THEN 1 END) AS SANChanges,
  COUNT(CASE WHEN x.Area = 'Array' THEN 1 END) AS ArrayChanges,
  COUNT(CASE WHEN x.Caused THEN 1 END) AS AllCaused,
  COUNT(CASE WHEN x.Caused AND x.Area = 'Host' THEN 1 END) AS HostCaused,
  COUNT(CASE WHEN x.Caused AND x.Area = 'Application' THEN 1 END) AS AppCaused,
  COUNT(CASE WHEN x.Caused AND x.Area = 'SAN' THEN 1 END) AS SANCaused,
  COUNT(CASE WHEN x.Caused AND x.Area = 'Array' THEN 1 END) AS ArrayCaused,
  COUNT(CASE WHEN x.Resolved THEN 1 END) AS AllResolved,
  COUNT(CASE WHEN x.Resolved AND x.Area = 'Host' THEN 1 END) AS HostResolved,
  COUNT(CASE WHEN x.Resolved AND x.Area = 'Application' THEN 1 END) AS AppResolved,
  COUNT(CASE WHEN x.Resolved AND x.Area = 'SAN' THEN 1 END) AS SANResolved,
  COUNT(CASE WHEN x.Resolved AND x.Area = 'Array' THEN 1 END) AS ArrayResolved
FROM (SELECT mc.Area,
        EXISTS (SELECT 1 FROM SCM.SCM_ChangeCreatedViolation cv WHERE cv.ChangeId = c.Id) AS Caused,
        EXISTS (SELECT 1 FROM SCM.SCM_ChangeResolvedViolation rv WHERE rv.ChangeId = c.Id) AS Resolved
      FROM SCM.SCM_Change c LEFT JOIN SCM.SCM_Message m ON m.Id = c.MessageId
      LEFT JOIN SCM.SCM_MessageContext mc ON mc.Id = m.MsgId
      WHERE c.TimeStamp > DATEADD('HOUR', -24, CURRENT_TIMESTAMP)) x;

-- Changes per day of the last 7 days: all of them, then those that caused a violation.
CREATE VIEW SCM.scm_ui_type_change_7days_view AS
SELECT CAST(c.TimeStamp AS DATE) AS ChangeDay, COUNT(*) AS AllChanges,
  COUNT(CASE WHEN EXISTS (SELECT 1 FROM SCM.SCM_ChangeCreatedViolation cv WHERE cv.ChangeId = c.Id)
    THEN 1 END) AS CausedChanges
FROM SCM.SCM_Change c
WHERE c.TimeStamp > DATEADD('DAY', -7, CURRENT_TIMESTAMP)
GROUP BY CAST(c.TimeStamp AS DATE);

-- ---------------------------------------------------------------- host console (ccstor)
-- Operations of the host console waiting for approval or run automatically.
CREATE TABLE ccstor.Operation (Id INT AUTO_INCREMENT PRIMARY KEY, Mode VARCHAR(16), State VARCHAR(16));
CREATE VIEW ccstor.V_SemiAutoCount AS
  SELECT COUNT(*) AS ApproveCount FROM ccstor.Operation WHERE Mode = 'SemiAuto' AND State = 'Waiting';
CREATE VIEW ccstor.V_AutoCount AS
  SELECT COUNT(*) AS ResultCount FROM ccstor.Operation WHERE Mode = 'Auto' AND State = 'Done';

