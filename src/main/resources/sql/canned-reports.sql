-- Canned reports, installed with the database after the schema script (SCM.SCM_Report).
-- ReportName is the report's id: the reports page lists these rows and opens a report by its
-- name and ReportID. A report's properties are read from SCM.SCM_ReportProperties when it has
-- rows there, otherwise from the bundle the catalog names
-- (vrts/scm/ui/reporting/resources/catalog.properties); these reports keep theirs in the bundles.
-- The description is shown as written (or as the message it names, if it names one).
INSERT INTO SCM.SCM_Report (ReportName, ReportDescription, isCanned) VALUES
  ('SCM_CHANGES_REPORT', 'Changes in the storage environment over a timeframe, and the changes that caused policy violations.', 1),
  ('SCM_VIOLATION_TRENDS_REPORT', 'Policy violations raised over a timeframe, by category and by violation type.', 1),
  ('SCM_VIOLATIONS_RESOLUTION_REPORT', 'How long policy violations took to resolve, by violation type.', 1),
  ('SCM_POLICY_COVERAGE_REPORT', 'How many hosts and applications the policies cover, with the details of each.', 1);
