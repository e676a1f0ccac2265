/*
 * Moves table filter settings between the web request or session and the report's PropertyHandler,
 * which keeps them under keys of the form "reports.body{k}.column{i}.<field>".
 * setColumnValueFilter fills those properties in one of two ways. It can copy a FilterManager
 * saved in the session, through stringFilter, numericFilter and dateFilter, or it can read
 * per-column request parameters posted by the reports UI. getFilterManagerWithNewFilters goes the
 * other way and rebuilds a FilterManager_array from the properties. setTableSetting attaches that
 * manager to a table model and registers the model in the session, so it sees only what
 * setColumnValueFilter has already written.
 */
package vrts.scm.ui.reporting.filter;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import vrts.mgmt.shared.table.TableModelImpl;
import vrts.mgmt.shared.table.TableModelUtils;
import vrts.mgmt.shared.table.VxJSTable;
import vrts.mgmt.shared.table.configsave.VxTableConfigSaver;
import vrts.mgmt.shared.table.filter.DateFilter;
import vrts.mgmt.shared.table.filter.FilterManager;
import vrts.mgmt.shared.table.filter.NumericFilter;
import vrts.mgmt.shared.table.filter.StringFilter;
import vrts.mgmt.shared.table.filter.TableFilter;
import vrts.mgmt.shared.table.filter.array.DateFilter_array;
import vrts.mgmt.shared.table.filter.array.FilterManager_array;
import vrts.mgmt.shared.table.filter.array.NumericFilter_array;
import vrts.mgmt.shared.table.filter.array.StringFilter_array;
import vrts.reportengine.Exception.FilterException;
import vrts.reportengine.PropertyHandler;
import vrts.reportengine.filter.AbstractReportFilter;
import vrts.reportengine.util.CommonUtil;
import vrts.scm.ui.reporting.reportManager.ReportingConstants;
import vrts.scm.ui.reporting.util.DataProviderUtils;

/**
 * Report filter that syncs column filters between the session, the request and the report
 * properties, using the m_request, m_properties, m_filters and m_configSaver fields it inherits.
 */
public class SCMReportFilter extends AbstractReportFilter {

	public void doDataFilter()
	{

	}
	
	/**
	 * Copies the host and schemaID request parameters into the report properties, and does nothing
	 * when there is no request.
	 */
	public void setDataFilter()
	{
		if(m_request != null)
		{
			String host = m_request.getParameter("host");
			String schemaID = m_request.getParameter("schemaID");
			m_properties.setProperty("host", host);
			m_properties.setProperty("schemaID", schemaID);
		}
	}

	public SCMReportFilter(HttpServletRequest request, HttpServletResponse response, PropertyHandler properties)
	{
		super(request, response, properties);
		// The session flag is read once per use: when it is "true" the timeframe parameter is
		// copied and the flag is then removed, so later requests in the same session do not copy
		// it again.
		String showCustomizedReport = (String) request.getSession().getAttribute(ReportingConstants.REPORT_SHOW_FILTER_REPORT);
		if((showCustomizedReport != null) && (showCustomizedReport.equals("true")))
		{
			String timeframe = request.getParameter("timeframe");
			m_properties.setProperty("timeframe", timeframe);
		    request.getSession().removeAttribute(ReportingConstants.REPORT_SHOW_FILTER_REPORT);
		}
	}
	
	public void setShowHideBodyFilter() throws FilterException {
		super.setShowHideBodyFilter();
	}
	
	public void setCommonFilter() throws FilterException {
		super.setCommonFilter();
	}
	
	public void doUIFilter() throws FilterException {
		super.doUIFilter();
	}
	
	/**
	 * Prepares one body's table model: it shares a single config saver, may swap in filters
	 * rebuilt from properties, and stores the model in the session; a null model leaves everything
	 * untouched.
	 */
	public void setTableSetting(TableModelImpl model, int indx)
	{
		if(model != null)
		{
			// Returning here skips the config saver and the session registration too, so no table
			// is stored until some filters have been loaded.
			if(m_filters == null)
			{
			    return;
			}
			
			// The saver is created lazily on the first call and reused for every later body table
			// handled by this filter.
			if(m_configSaver == null)
			{
				m_configSaver = new VxTableConfigSaver();
			}
			model.setConfigSaver(m_configSaver);

			FilterManager fm  = getFilterManager(indx);
			String isFilterAttribute = null;
			String isFilter = null;

			if(m_request != null)
			{
				isFilterAttribute = m_request.getParameter("filterAttributes");
				isFilter = (String) m_request.getSession().getAttribute("FILTERING_ENABLED");
			}
			// New filters replace the model's manager only when the UI posted
			// filterAttributes=true and the session has no FILTERING_ENABLED attribute, so a
			// session that already holds filter state keeps it.
			if(isFilterAttribute != null && isFilterAttribute.equalsIgnoreCase("true") && isFilter == null)
			{				
				// Built from m_properties, so it reflects whatever setColumnValueFilter wrote for
				// body indx from the request parameters.
				fm = getFilterManagerWithNewFilters(m_properties, indx);
				if(fm != null)
				{
					fm.isEnabled(true);
					model.setFilterManager(fm);
					VxJSTable.saveFilterManager(m_request, model);
				}
			}
			model.persistTableConfig(false);
			if(m_request != null)
			{
				// The same model is registered under both the "tables" and "VEATableModels"
				// session keys, so lookups through either key find it.
				TableModelUtils.addTableToSession(m_request.getSession(), "tables", model);
				TableModelUtils.addTableToSession(m_request.getSession(), "VEATableModels", model);
				
			}
		}

	}

	/**
	 * Fills the per-column filter properties, either from a FilterManager cached in the session
	 * for the requested table or from the body/column request parameters; it throws
	 * FilterException when the request or properties are missing.
	 */
	public void setColumnValueFilter() throws FilterException {
		if(m_request == null)
		{
		    throw new FilterException(FilterException.EXP_REQUEST_PARAM_NOT_SET);
		}

		if(m_properties == null)
		{
		    throw new FilterException(FilterException.EXP_PROPERTIES_PARAM_NOT_SET);
		}

		// A reportID already in the properties wins; the request parameter is only the fallback.
		String reportID = (String) m_properties.getProperty("reportID");
		if(reportID == null)
		{
			reportID = m_request.getParameter("reportID");
		}
		String reportPrimary = m_request.getParameter("primary");
        String isFilter = 			(String) m_request.getSession().getAttribute("FILTERING_ENABLED");
        String numRows = (String) m_request.getSession().getAttribute(TableModelImpl.PARAM_NUM_ROWS);
		int bodyModelCount =0;
		int colCount = 0;
		String strColCount ="";
		String tableID = "";
		
		// Like reportID, the session value comes first and the request parameter is only consulted
		// when the session has none.
		tableID = (String) m_request.getSession().getAttribute("tableID");
		if(tableID == null)
		{
			tableID = m_request.getParameter("tableID");
		}
		
		// The session branch runs when a table is identified and the session shows earlier
		// filtering or a row-count setting; otherwise the request parameters are used instead.
		if(tableID != null && (isFilter != null || numRows != null))
		{
	          String currentReport = reportID;
	          if(currentReport != null && tableID != null)
	          {
	              if(tableID.indexOf(currentReport)!=-1)
	              {
	                  // The body index is what remains of tableID once the report ID is removed.
	                  // For example, reportID "R5" and tableID "R52" give "2", so bodyIndex is 2.
	                  // replaceFirst treats the report ID as a regular expression, and a
	                  // non-numeric remainder makes parseInt throw NumberFormatException.
	                  String strSelectedBodyIndex = tableID.replaceFirst(currentReport,"");
	                  int bodyIndex= Integer.parseInt(strSelectedBodyIndex);
	                  // Each "primary" value gets its own session map from tableID to
	                  // FilterManager, and with no primary parameter the bare SESSION_FILTER_DATA
	                  // key is used.
	                  String filterSessionAttribute = VxJSTable.SESSION_FILTER_DATA + ((reportPrimary!=null)?reportPrimary:"");
	                  HashMap tablesMap = (HashMap) m_request.getSession().getAttribute(filterSessionAttribute);
	                  if((tablesMap!=null)&&(tablesMap.get(tableID)!=null))
	                  {
	                      FilterManager filterManager=(FilterManager) tablesMap.get(tableID);
	                      HashMap filters = filterManager.getFilters();
	                      Iterator iter = filters.keySet().iterator();
	                      Object filterObj = null;
	                      TableFilter tableFilter = null;
	                      int colIndex = -1;
	                      boolean isEnabled= false;
	                      String strEnabled ="false";
	                      int inclusionType=-1;
	                      
	                      while(iter.hasNext())
	                      {
	                          filterObj = filters.get(iter.next());
	                          tableFilter = (TableFilter)filterObj;
	                          // Filters are looked up by column name; a result of -1 means the
	                          // name has no column in this body, and such a filter writes no
	                          // properties.
	                          int actColIndex = getActualColIndex(tableFilter.getColumnName(), bodyIndex);
	                          if (actColIndex==-1)
	                          {
	                              continue;
	                          }
	                          
	                          isEnabled = tableFilter.isEnabled();
	                          if(isEnabled)
	                          {
	                              strEnabled = "true";
	                          }
	                          else
	                          {
	                              strEnabled = "false";
	                          }
	                          // Enabled state is stored as the text "true" or "false", which
	                          // getFilterManagerWithNewFilters compares case-insensitively.
	                          m_properties.setProperty("reports.body"+bodyIndex+".column"+actColIndex+".isFilterEnabled",strEnabled);
	                          
	                          inclusionType= tableFilter.getInclusionType();
	                          m_properties.setProperty("reports.body"+bodyIndex+".column"+actColIndex+".inclusionType", String.valueOf(inclusionType));
	                          // The type-specific fields are chosen by the filter's runtime class;
	                          // a filter of any other class keeps only its enabled flag and
	                          // inclusion type.
	                          if(filterObj instanceof StringFilter)
	                          {					    	  
	                              stringFilter(filterObj, bodyIndex, actColIndex);
	                          }
	                          else if (filterObj instanceof NumericFilter)
	                          {
	                              numericFilter(filterObj, bodyIndex, actColIndex);					    	  
	                          }
	                          else if (filterObj instanceof DateFilter)
	                          {
	                              dateFilter(filterObj, bodyIndex, actColIndex);
	                          }
	                      }
	                      // Keeps the session's manager for this body so that a later
	                      // setTableSetting call finds m_filters populated.
	                      m_filters.put(new Integer(bodyIndex), filterManager);
	                  }
	              }
	          }
		}
		else 
		{
			/**************  This is to handle filters defined when Reports UI updates/adds a filter.************/
			String isFilterAttribute = m_request.getParameter("filterAttributes");
			// Without filterAttributes=true this branch writes nothing, and the properties keep
			// their stored filter settings.
			if(isFilterAttribute != null && isFilterAttribute.equalsIgnoreCase("true"))
			{				
				bodyModelCount = m_properties.getBodyCount();
				Object[] objs = new Object[1];
				String key = null;
				Object[] objsVisibility = new Object[2];
				String keyVisibility = null;
		
				for (int k = 0; k < bodyModelCount; k++)
				{
					colCount = 0;
					objs[0] = new Integer(k);
					objsVisibility[0] = objs[0];
					key = MessageFormat.format("reports.body{0}.columnCount", objs);
					// A body without a columnCount property is treated as having zero columns and
					// is skipped.
					strColCount = (String) m_properties.getProperty(key);
					if (strColCount != null)
					{
						colCount = Integer.parseInt(strColCount);
					}
					// ------------------------------------------------------------
					// Check each column visibility
					//------------------------------------------------------------
					String visibleProp =  null;
					for (int i = 0; i < colCount; i++)
					{
						objsVisibility[1] = new Integer(i);
						keyVisibility = MessageFormat.format("reports.body{0}.column{1}.visible", objsVisibility);
						visibleProp = (String)m_properties.getProperty(keyVisibility);
						// A column counts as visible when its visible property is missing or
						// equals "true" in any case, and hidden columns take no filter.
						if (visibleProp == null || visibleProp.equalsIgnoreCase("true"))
						{
							//------------------------------------------------------------
							// Filters are obtained by checking request.getParameter for the
							// column
							//------------------------------------------------------------
							String filterValue = m_request.getParameter("body"+k+"column"+i+"_Value");
							// With no _incType parameter the inclusion type defaults to "1", which
							// is what new String()+1 produces.
							String filterInclusionType = m_request.getParameter("body"+k+"column"+i+"_incType");
							if(filterInclusionType == null)
							{
								filterInclusionType = new String()+1;
							}
							// Properties are written only when the _Value parameter is absent and
							// the plain "body{k}column{i}" parameter is present; a present _Value
							// leaves the column untouched.
							if (filterValue == null)
							{
								filterValue = m_request.getParameter("body"+k+"column"+i);
								if(filterValue!=null){
									// This parameter name uses dots between body and column,
									// unlike the others, and falls back to the column's stored
									// filterType property.
									String filterType = m_request.getParameter("body"+k+".column"+i+".filterType");
									if(filterType == null)
									{
										filterType = (String)m_properties.getProperty("reports.body"+k+".column"+i+".filterType");
									}
							
									m_properties.setProperty("reports.body"+k+".column"+i+".isFilterEnabled", "true");

									// The request's filter-type codes map onto stored settings as
									// follows. "0", "3" and "5" become string filters with match
									// types 1, 3 and 2. "2" becomes a date filter with date test
									// type 0. "6" becomes a numeric filter with test type 0 and
									// equality type 5. Any other code, or none, only marks the filter
									// enabled.
									if ("0".equals(filterType)) //string filter
									{
										m_properties.setProperty("reports.body"+k+".column"+i+".matchType", new String() + 1);
										m_properties.setProperty("reports.body"+k+".column"+i+".expression", filterValue);
										// Code "0" is the only branch that uses the request's
										// inclusion type; the other codes always store "1".
										m_properties.setProperty("reports.body"+k+".column"+i+".inclusionType", filterInclusionType);
									}
									else if ("2".equals(filterType)) //date-time filter
									{
										// The request parameter is named timeFrameType, but the
										// value is stored under the property key spelled
										// timeframeType, which getFilterManagerWithNewFilters
										// reads.
										String timeframeType = m_request.getParameter("body"+k+"column"+i+".timeFrameType");
										m_properties.setProperty("reports.body"+k+".column"+i+".timeframeType",timeframeType);
										m_properties.setProperty("reports.body"+k+".column"+i+".dateTestType", String.valueOf(0));
										m_properties.setProperty("reports.body"+k+".column"+i+".testDate", filterValue);
										m_properties.setProperty("reports.body"+k+".column"+i+".inclusionType",new String()+1);
									}
									else if ("3".equals(filterType)) //string filter
									{
										m_properties.setProperty("reports.body"+k+".column"+i+".matchType", new String() + 3);
										m_properties.setProperty("reports.body"+k+".column"+i+".expression", filterValue);
										m_properties.setProperty("reports.body"+k+".column"+i+".inclusionType", new String()+1);
									}
									else if ("5".equals(filterType)) //string filter
									{
										m_properties.setProperty("reports.body"+k+".column"+i+".matchType", new String() + 2);
										m_properties.setProperty("reports.body"+k+".column"+i+".expression", filterValue);
										m_properties.setProperty("reports.body"+k+".column"+i+".inclusionType", new String()+1);
									}
									else if ("6".equals(filterType)) //numeric filter
									{
										m_properties.setProperty("reports.body"+k+".column"+i+".numberTestType", String.valueOf(0));
										m_properties.setProperty("reports.body"+k+".column"+i+".equalityType", String.valueOf(5));
										m_properties.setProperty("reports.body"+k+".column"+i+".singleValue",String.valueOf( filterValue));
										m_properties.setProperty("reports.body"+k+".column"+i+".inclusionType", new String()+1);
									}
									// drillDown is set as a Boolean object rather than a string,
									// and it is set for every filtered column, whatever its filter
									// code.
									m_properties.setProperty("reports.body"+k+".drillDown",new Boolean(true));
								}
							}
				
						}						
					}
				
				}
			}
		}
		
	}

	public void setShowHideColumnFilter() throws FilterException {
		super.setShowHideColumnFilter();
	}
	
	/**
	 * Rebuilds one body's filters from the properties, one filter per visible column whose stored
	 * filterType is 0, 1 or 2. Each filter is keyed by column heading, so a later column with the
	 * same heading replaces an earlier one. The filterType read here is the column's stored
	 * property, which setColumnValueFilter never writes.
	 */
	public static FilterManager getFilterManagerWithNewFilters(PropertyHandler rp, int bodyIndex) {
		int colCount = 0;

		// A missing columnCount yields an empty manager; a non-numeric one makes parseInt throw.
		String strColCount =  (String)rp.getProperty("reports.body"+bodyIndex+".columnCount");
		if (strColCount != null)
			colCount = Integer.parseInt(strColCount);

		
		HashMap filters  = new HashMap();
		for( int i = 0 ; i < colCount ; i++ )
		{
			String isVisible = (String)rp.getProperty("reports.body"+bodyIndex+".column"+i+".visible");
			if(isVisible == null || isVisible.equalsIgnoreCase("true"))
			{
				// The heading key has no "reports." prefix; it names the filter and serves as the
				// map key.
				String colHead = (String)rp.getProperty("body"+bodyIndex+".table.column"+i+".heading");
				int colFilterType = -1;
				String sColFilterType = (String)rp.getProperty("reports.body"+bodyIndex+".column"+i+".filterType");

				// A non-numeric filterType leaves colFilterType at -1, so that column gets no
				// filter.
				try {
					if(sColFilterType != null && !sColFilterType.equalsIgnoreCase(""))
					{
						colFilterType = Integer.parseInt(sColFilterType);
					}
				} catch(Exception e) {}

				String isEnabled = (String)rp.getProperty("reports.body"+bodyIndex+".column"+i+".isFilterEnabled");
				String strInclusionType = (String)rp.getProperty("reports.body"+bodyIndex+".column"+i+".inclusionType");
				
				if(colFilterType == 0)
				{
					String strMatchType = (String)rp.getProperty("reports.body"+bodyIndex+".column"+i+".matchType");
					String strExpression = (String)rp.getProperty("reports.body"+bodyIndex+".column"+i+".expression");
					StringFilter_array strFilter = new StringFilter_array();

					strFilter.setColumnIndex(i);
					// Any isFilterEnabled value other than "true" (in any case), including a
					// missing one, disables the filter.
					if(isEnabled != null && isEnabled.equalsIgnoreCase("true"))
					{
						strFilter.isEnabled(true);
					}
					else
					{
						strFilter.isEnabled(false);
					}
					
					// Empty or missing values leave the filter's default in place; a non-empty
					// non-numeric inclusion type makes parseInt throw.
					if(strInclusionType != null && !strInclusionType.equalsIgnoreCase(""))
					{
						strFilter.setInclusionType(Integer.parseInt(strInclusionType));
					}
					if(strExpression != null && !strExpression.equalsIgnoreCase(""))
					{
						strFilter.setExpression(strExpression);
					}
					if(strMatchType != null && !strMatchType.equalsIgnoreCase(""))
					{
						strFilter.setMatchType(Integer.parseInt(strMatchType));
					}
					strFilter.setColumnName(colHead);
					filters.put(colHead, strFilter);
				}
				else if(colFilterType == 1)
				{

					NumericFilter_array numFilter = new NumericFilter_array();
					numFilter.setColumnIndex(i);

					if(isEnabled != null && isEnabled.equalsIgnoreCase("true"))
					{
						numFilter.isEnabled(true);
					}
					else
					{
						numFilter.isEnabled(false);
					}
					
					if(strInclusionType != null && !strInclusionType.equalsIgnoreCase(""))
					{
						numFilter.setInclusionType(Integer.parseInt(strInclusionType));
					}

					String numberTestType = (String)rp.getProperty("reports.body"+bodyIndex+".column"+i+".numberTestType");
					if(numberTestType != null && !numberTestType.equalsIgnoreCase(""))
					{
						numFilter.setNumberTestType(Integer.parseInt(numberTestType));
					}

					String equalityType = (String)rp.getProperty("reports.body"+bodyIndex+".column"+i+".equalityType");
					if(equalityType != null && !equalityType.equalsIgnoreCase(""))
					{
						numFilter.setEqualityType(Integer.parseInt(equalityType));
					}

					String singleValue = (String)rp.getProperty("reports.body"+bodyIndex+".column"+i+".singleValue");
					if(singleValue != null && !singleValue.equalsIgnoreCase(""))
					{
						// An unparseable single value is dropped silently, while the range bounds
						// below are parsed without a catch, so a bad bound throws
						// NumberFormatException.
						try {
							numFilter.setSingleValue(new Double(singleValue));
						} catch(NumberFormatException e) {}
					}
					String rangeValueLow = (String)rp.getProperty("reports.body"+bodyIndex+".column"+i+".rangeValueLow");
					if(rangeValueLow != null && !rangeValueLow.equalsIgnoreCase(""))
					{
						numFilter.setRangeValueLow(new Double(rangeValueLow));
					}
					String rangeValueHigh = (String)rp.getProperty("reports.body"+bodyIndex+".column"+i+".rangeValueHigh");
					if(rangeValueHigh != null && !rangeValueHigh.equalsIgnoreCase(""))
					{
						numFilter.setRangeValueHigh(new Double(rangeValueHigh));
					}
					numFilter.setColumnName(colHead);
					filters.put(colHead, numFilter);
				}
				else if(colFilterType == 2)
				{
					DateFilter_array dateFilter = new DateFilter_array();
					dateFilter.setColumnIndex(i);

					if(isEnabled != null && isEnabled.equalsIgnoreCase("true"))
					{
						dateFilter.isEnabled(true);
					}
					else
					{
						dateFilter.isEnabled(false);
					}
					
					if(strInclusionType != null && !strInclusionType.equalsIgnoreCase(""))
					{
						dateFilter.setInclusionType(Integer.parseInt(strInclusionType));
					}

					String timeframeType = (String)rp.getProperty("reports.body"+bodyIndex+".column"+i+".timeframeType");
					if(timeframeType != null && !timeframeType.equalsIgnoreCase(""))
					{
						dateFilter.setTimeframeType(Integer.parseInt(timeframeType));
					}

					String dateTestType = (String)rp.getProperty("reports.body"+bodyIndex+".column"+i+".dateTestType");
					if(dateTestType != null && !dateTestType.equalsIgnoreCase(""))
					{
						dateFilter.setDateTestType(Integer.parseInt(dateTestType));
					}

					String testDate = (String)rp.getProperty("reports.body"+bodyIndex+".column"+i+".testDate");
					if(testDate != null && !testDate.equalsIgnoreCase(""))
					{
						// Reads the timestamp text that dateFilter writes under the same testDate
						// key with CommonUtil.appendVisTS.
						GregorianCalendar date = DataProviderUtils.visTStoCalendar(testDate);
						dateFilter.setTestDate(date.getTime());
					}

					String timeValue = (String)rp.getProperty("reports.body"+bodyIndex+".column"+i+".timeValue");
					if(timeValue != null && !timeValue.equalsIgnoreCase(""))
					{
						// new Integer throws NumberFormatException on a non-numeric timeValue.
						dateFilter.setTimeValue(new Integer(timeValue));
					}

					String timeUnit = (String)rp.getProperty("reports.body"+bodyIndex+".column"+i+".timeUnit");
					if(timeUnit != null && !timeUnit.equalsIgnoreCase(""))
					{
						dateFilter.setTimeUnit(Integer.parseInt(timeUnit));
					}
					dateFilter.setColumnName(colHead);
					filters.put(colHead, dateFilter);
				}
			}
		}
		// The manager is created for the "ReportsUser" owner and is returned even when no column
		// produced a filter.
		FilterManager filterManager = new FilterManager_array("ReportsUser");
		filterManager.setFilters(filters);
		return filterManager;
	}
	
	/**
	 * Copies a string filter's match type and expression into the column's properties; a null
	 * expression leaves any earlier expression property in place.
	 */
	private void stringFilter(Object filterObj, int bodyIndex, int colIndex)
	{
		StringFilter actStrFilter 			= (StringFilter)filterObj;
		int matchType = actStrFilter.getMatchType();
		m_properties.setProperty("reports.body"+bodyIndex+".column"+colIndex+".matchType",String.valueOf(matchType));
	
		String expression = actStrFilter.getExpression();
		if(expression != null)
		{
			m_properties.setProperty("reports.body"+bodyIndex+".column"+colIndex+".expression",expression);
		}
	}
	
	/**
	 * Copies a numeric filter's test type, equality type and any non-null single or range values;
	 * doubles are written with String.valueOf, so 5 becomes "5.0", which new Double reads back.
	 */
	private void numericFilter(Object filterObj, int bodyIndex, int colIndex)
	{
		NumericFilter numFilter  = (NumericFilter)filterObj;
		int numberTestType = numFilter.getNumberTestType();
		m_properties.setProperty("reports.body"+bodyIndex+".column"+colIndex+".numberTestType",String.valueOf(numberTestType));

		int equalityType = numFilter.getEqualityType();
		m_properties.setProperty("reports.body"+bodyIndex+".column"+colIndex+".equalityType",String.valueOf(equalityType));

		Double singleValue = 	numFilter.getSingleValue();
		if(singleValue != null)
		{
			m_properties.setProperty("reports.body"+bodyIndex+".column"+colIndex+".singleValue",String.valueOf(singleValue.doubleValue()));
		}

		Double rangeValueLow = numFilter.getRangeValueLow();

		if(rangeValueLow != null)
		{
			m_properties.setProperty("reports.body"+bodyIndex+".column"+colIndex+".rangeValueLow",String.valueOf(rangeValueLow.doubleValue()));
		}
		Double rangeValueHigh = numFilter.getRangeValueHigh();

		if(rangeValueHigh != null)
		{
			m_properties.setProperty("reports.body"+bodyIndex+".column"+colIndex+".rangeValueHigh",String.valueOf(rangeValueHigh.doubleValue()));
		}
	
	}
	
	/**
	 * Copies a date filter's timeframe type, test type, time unit and any non-null test date and
	 * time value into the column's properties.
	 */
	private void dateFilter(Object filterObj, int bodyIndex, int colIndex)
	{
	    DateFilter dateFilter  = (DateFilter)filterObj;
	    int timeframeType = dateFilter.getTimeframeType();
	    m_properties.setProperty("reports.body"+bodyIndex+".column"+colIndex+".timeframeType",String.valueOf(timeframeType));
	    int dateTestType = dateFilter.getDateTestType();
	    m_properties.setProperty("reports.body"+bodyIndex+".column"+colIndex+".dateTestType",String.valueOf(dateTestType));
	    Date testDate = (Date)dateFilter.getTestDate();
	    
	    if(testDate != null)
	    {
	    	StringBuffer sBuf = new StringBuffer ();
    		// The test date is turned into a Calendar in the default time zone and locale before
    		// appendVisTS formats it into the stored string.
    		Calendar dateTime = Calendar.getInstance();
    		dateTime.setTime(testDate);
    	    CommonUtil.appendVisTS(dateTime, sBuf)	;
    	    
    	    String value = sBuf.toString();
    		
    		m_properties.setProperty("reports.body"+bodyIndex+".column"+colIndex+".testDate",value);

	    }
	    
	    // timeUnit is written unconditionally as an int, unlike testDate and timeValue, which are
	    // skipped when null.
	    int timeUnit = dateFilter.getTimeUnit();
	    m_properties.setProperty("reports.body"+bodyIndex+".column"+colIndex+".timeUnit",String.valueOf(timeUnit));
	    Integer timeValue = (Integer)dateFilter.getTimeValue();

	    if(timeValue != null)
	    {
	        m_properties.setProperty("reports.body"+bodyIndex+".column"+colIndex+".timeValue",String.valueOf(timeValue.intValue()));
	    }
	}
	
	
}
