/*
 * Turns a Condition or ConditionSet row into a localized description for a table cell: linked HTML
 * for display, and escaped text without links for sorting. formatCell and formatSortValue pass the
 * row itself to the Object overload. That overload formats a lone Condition directly. For a
 * ConditionSet it builds array, switch and HBA precondition groups, picks among them and joins the
 * result with the set's conditions. Each condition becomes a resource-bundle message keyed by rule
 * name and operator and filled with its values. In markup mode those values become links to a
 * target page, with filter parameters derived from the precondition name and its vendor
 * precondition.
 */
package vrts.scm.ui.widgets.table.formatters;

import java.util.Map;
import java.util.Set;

import vrts.ccsharedui.controllers.CentralController;
import vrts.ccsharedui.schema.FilterConstraint;
import vrts.ccsharedui.utils.AppResBundle;
import vrts.ccsharedui.widgets.WidgetHelper;
import vrts.ccsharedui.widgets.table.controllers.TableRequestHandler;
import vrts.ccsharedui.widgets.table.formatters.DefaultTableCellFormatter;
import vrts.scm.ui.valueobj.Condition;
import vrts.scm.ui.valueobj.ConditionSet;
import vrts.scm.ui.valueobj.ConditionValue;

/**
 * Template Column Formatter for human readable format of conditions or condition sets.
 */
public class ConditionDescriptionTCF extends DefaultTableCellFormatter
{
    public ConditionDescriptionTCF()
    {
        super();
    }

    private String formatConditionDescription(Condition c, boolean markup, String precondition,
        String vendorPreconditionID, Condition vendorPrecondition)
    {
        // construct the query string
        String conditionName = c.getRuleName();
        String conditionOperator = c.getOperator();
        Set<ConditionValue> conditionValues = c.getCondValList();

        // Only the operators listed below are shortened to resource-key suffixes. Any other
        // operator is kept as is after trimming, so it must match an existing key suffix.
        if (conditionOperator != null)
        {
            conditionOperator = conditionOperator.trim();
            if (conditionOperator.equals("="))
                conditionOperator = "eq";
            else if (conditionOperator.equals(">="))
                conditionOperator = "ge";
            else if (conditionOperator.equals("<="))
                conditionOperator = "le";
            else if (conditionOperator.equals("regexp"))
                conditionOperator = "regexp";
        }

        // construct the cell content based on the operator
        if (conditionOperator != null && conditionOperator.length() > 0)
        {
            // Example: rule name "Array Model", operator " = " and the precondition flag set give
            // the key "rid.precondition.Array_Model.eq". A null rule name becomes the segment
            // "null". The single argument is the value list built by formatConditionValues.
            return AppResBundle.getString("rid." +
                (c.isIsPrecondition() ? "precondition" : "condition") + "." +
                String.valueOf(conditionName).replaceAll("\\s+", "_") + "." + conditionOperator,
                new String[]
                { formatConditionValues(
                    getTargetPageFromPrecondition(precondition),
                    getFilterNameFromPrecondition(precondition),
                    getComparisonType(c), conditionValues, markup,
                    getVendorFilterParameter(vendorPreconditionID, vendorPrecondition)) });
        }
        else
        {
            // A missing or blank operator gives a key with no operator suffix and no arguments.
            // The prefix is always "condition" here, even for preconditions.
            return AppResBundle.getString("rid." + "condition" + "." +
                String.valueOf(conditionName).replaceAll("\\s+", "_"));
        }

    }

    private String formatConditionsDescription(Set<Condition> cs, boolean markup)
    {
        // Stays null for an empty set. Otherwise descriptions are folded left, so A, B, C become
        // and(and(A, B), C), following the set's iteration order.
        String retStr = null;

        for (Condition c : cs)
        {
            String conditionStr = formatConditionDescription(c, markup, null, null, null);
            if (retStr == null)
            {
                retStr = conditionStr;
            }
            else
            {
                retStr = AppResBundle.getString(
                    "rid." + "condition" + ".and", new String[]
                    { retStr, conditionStr });
            }
        }

        return retStr;
    }

    private String getVendorFilterParameter(String vendorPreconditionID,
        Condition vendorPrecondition)
    {
        String valueString = "";
        // Returns null unless both the vendor key and its condition exist. Without them, value
        // links carry no extra vendor filter.
        if (vendorPreconditionID == null || vendorPrecondition == null)
            return null;

        // Starts from the vendor's own operator, which may be null for operators that
        // getComparisonType does not map.
        FilterConstraint.ComparisonType operator = getComparisonType(vendorPrecondition);

        Set<ConditionValue> values = vendorPrecondition.getCondValList();
        for (ConditionValue v : values)
        {
            if (valueString.length() > 0)
            {
                // A second value switches the comparison to MATCHANY and joins values with spaces.
                // For example, values "A" and "B" yield MATCHANY with "A B".
                operator = FilterConstraint.ComparisonType.MATCHANY;
                valueString += " ";
            }
            valueString += getConditionValueString(v);
        }

        String filterName = getFilterNameFromPrecondition(vendorPreconditionID);
        // Vendor keys with no filter mapping, such as "HBAVendor", end here with null.
        if (filterName == null)
            return null;

        // The returned parameter is appended after "&" to each value link's URL in
        // formatConditionValues.
        return TableRequestHandler.getFilterByParameter(
            getFilterNameFromPrecondition(vendorPreconditionID), operator, valueString);
    }

    private FilterConstraint.ComparisonType getComparisonType(Condition c)
    {
        // Stays null for a null or unlisted operator. formatConditionValues then adds no filter
        // parameter for that condition's values.
        FilterConstraint.ComparisonType comparator = null;
        String conditionOperator = c.getOperator();
        if (conditionOperator != null)
        {
            conditionOperator = conditionOperator.trim();
            if (conditionOperator.equals("="))
                comparator = FilterConstraint.ComparisonType.EQ;
            else if (conditionOperator.equals(">="))
                comparator = FilterConstraint.ComparisonType.GE;
            else if (conditionOperator.equals("<="))
                comparator = FilterConstraint.ComparisonType.LE;
            else if (conditionOperator.equals("regexp"))
                comparator = FilterConstraint.ComparisonType.REGEX;
        }
        return comparator;
    }

    private String getTargetPageFromPrecondition(String precondition)
    {
        String targetPage = null;

        if (precondition == null)
            return targetPage;

        // Keys not listed, including "HBAVendor" and "HBAModel", give null. Their values are then
        // shown bold rather than as links.
        if (precondition.equals("ArrayVendor"))
            targetPage = "array";
        else if (precondition.equals("ArrayModel"))
            targetPage = "array";
        else if (precondition.equals("ArrayFirmwareVersion"))
            targetPage = "array";
        else if (precondition.equals("SwitchVendor"))
            targetPage = "switch";
        else if (precondition.equals("SwitchModel"))
            targetPage = "switch";
        else if (precondition.equals("HostInfo"))
            targetPage = "host";
        else if (precondition.equals("ArrayAssoc"))
            targetPage = "array";

        return targetPage;
    }

    private String getFilterNameFromPrecondition(String precondition)
    {
        String filterName = null;

        if (precondition == null)
            return filterName;

        // Must stay in step with getTargetPageFromPrecondition, since the filter name is applied
        // on the page chosen there.
        if (precondition.equals("ArrayVendor"))
            filterName = "vendorName";
        else if (precondition.equals("ArrayModel"))
            filterName = "model";
        else if (precondition.equals("ArrayFirmwareVersion"))
            filterName = "firmwareLevel";
        else if (precondition.equals("SwitchVendor"))
            filterName = "vendorName";
        else if (precondition.equals("SwitchModel"))
            filterName = "model";
        else if (precondition.equals("HostInfo"))
            filterName = "hostInfo";
        else if (precondition.equals("ArrayAssoc"))
            filterName = "displayName";

        return filterName;
    }

    private String formatPreconditionDescription(Map<String, Condition> preconditions,
        String vendor, String[] others, boolean markup)
    {
        String vendorPreconditionDescription = null;
        String otherPreconditionsDescription = null;

        // get the vendor condition
        Condition vendorPrecondition = preconditions.get(vendor);

        // Without the vendor precondition the whole group is dropped, even if model or other keys
        // are present.
        if (vendorPrecondition == null)
            return null;

        // The vendor itself is formatted with its own page and filter but no vendor filter added.
        vendorPreconditionDescription = formatConditionDescription(vendorPrecondition, markup,
            vendor, null, null);

        for (String key : others)
        {
            Condition c = preconditions.get(key);
            if (c != null)
            {
                String targetPage = getTargetPageFromPrecondition(key);
                String parameter = getFilterNameFromPrecondition(key);

                if (otherPreconditionsDescription == null)
                {
                    // Each other precondition also gets the vendor key and condition, so its links
                    // filter by the vendor's values as well.
                    otherPreconditionsDescription = formatConditionDescription(c, markup, key,
                        vendor, vendorPrecondition);
                }
                else
                {
                    otherPreconditionsDescription = AppResBundle.getString(
                        "rid.precondition.and", new String[]
                        { otherPreconditionsDescription, formatConditionDescription(c,
                            markup, key, vendor, vendorPrecondition) });
                }
            }
        }

        if (otherPreconditionsDescription == null)
        {
            return vendorPreconditionDescription;
        }
        else
        {
            // Vendor and other descriptions are combined by the "with" message, in that argument
            // order.
            return AppResBundle.getString("rid.precondition.with", new String[]
            { vendorPreconditionDescription, otherPreconditionsDescription });
        }

    }

    private String getConditionValueString(ConditionValue v)
    {
        String valueString = null;
        if (v == null)
            return valueString;

        // Precedence is integer, then string, then the linked object's display name. A value with
        // none of these falls back to its boolean flag as "true" or "false".
        if (v.getIntValue() != null)
            valueString = Integer.valueOf(v.getIntValue().intValue()).toString();
        else if (v.getStringValue() != null)
            valueString = v.getStringValue();
        else if (v.getObjLinkValue() != null)
            valueString = v.getObjLinkValue().getDisplayName();
        else
            valueString = Boolean.valueOf(v.isBooleanValue()).toString();
        return valueString;
    }

    private String formatConditionValues(String targetPage, String parameter,
        FilterConstraint.ComparisonType operator, Set<ConditionValue> values, boolean markup,
        String additionalFilterParams)
    {
        String retStr = null;
        // A null set and an empty set both return null.
        if (values != null)
        {
            for (ConditionValue v : values)
            {
                String valueString = getConditionValueString(v);

                StringBuffer sb = new StringBuffer();
                if (markup)
                {
                    // With no target page, for example for plain conditions or HBA keys, the value
                    // is only escaped and bolded.
                    if (targetPage == null)
                    {
                        sb.append("<B>");
                        sb.append(WidgetHelper.toXML(valueString));
                        sb.append("</B>");
                    }
                    else
                    {
                        String url = CentralController.getCentralControllerURL(targetPage);
                        // The filter parameter is only added when both a filter name and a mapped
                        // operator exist.
                        if (parameter != null && operator != null)
                        {
                            url += "&"
                                + TableRequestHandler.getFilterByParameter(parameter, operator,
                                    valueString);
                        }
                        if (additionalFilterParams != null)
                        {
                            url += "&" + additionalFilterParams;
                        }

                        sb.append(WidgetHelper.toHTMLLink(WidgetHelper.toXML(valueString), url));
                    }
                }
                else
                {
                    sb.append(WidgetHelper.toXML(valueString.toString()));
                }
                if (retStr == null)
                {
                    retStr = sb.toString();
                }
                else
                {
                    // Values are folded left with the "or" message, just as conditions are folded
                    // with "and".
                    retStr = AppResBundle.getString("rid." + "precondition" + ".or", new String[]
                    { retStr, sb.toString() });
                }
            }
        }
        return retStr;
    }

    private String formatConditionDescription(Object o, boolean markup)
    {
        if (o instanceof Condition)
        {
            Condition c = (Condition)o;
            return formatConditionDescription(c, markup, null, null, null);
        }
        else if (o instanceof ConditionSet)
        {
            String preconditionStr = null;
            String conditionsStr = null;

            ConditionSet cs = (ConditionSet)o;
            Map<String, Condition> preconditions = cs.getPreconditions();

            String arrayPreconditionStr = formatPreconditionDescription(preconditions,
                "ArrayVendor", new String[]
                { "ArrayModel", "ArrayFirmwareVersion" }, markup);
            String switchPreconditionStr = formatPreconditionDescription(preconditions,
                "SwitchVendor", new String[]
                { "SwitchModel" }, markup);
            String hbaPreconditionStr = formatPreconditionDescription(preconditions,
                "HBAVendor", new String[]
                { "HBAModel", "HostInfo", "ArrayAssoc" }, markup);

            // When an HBA group exists it wins and is combined with any array group through the
            // "consuming" message. A switch group is then ignored. Otherwise the switch group is
            // used before the array group.
            if (hbaPreconditionStr != null)
            {
                if (arrayPreconditionStr != null)
                {
                    preconditionStr = AppResBundle.getString(
                        "rid." + "precondition" + ".consuming", new String[]
                        { hbaPreconditionStr, arrayPreconditionStr });
                }
                else
                    preconditionStr = hbaPreconditionStr;
            }
            else if (switchPreconditionStr != null)
            {
                preconditionStr = switchPreconditionStr;
            }
            else if (arrayPreconditionStr != null)
            {
                preconditionStr = arrayPreconditionStr;
            }

            // Conditions are never links, because formatConditionDescription passes null
            // precondition data for them.
            conditionsStr = formatConditionsDescription(cs.getConditions(), markup);

            // compose precondition and condition
            if (preconditionStr == null)
            {
                return conditionsStr;
            }
            else
            {
                // With preconditions present, both parts fill the "template" message, and
                // conditionsStr may be null if the set has no conditions.
                return AppResBundle.getString("rid." + "precondition" + ".template", new String[]
                { preconditionStr, conditionsStr });
            }
        }
        else
            return null;
    }

    /**
     * Get the data that should be put inside the table cell.
     * 
     * @return String the description of the condition with HTML markup
     */
    @Override
    public String formatCell(Object row, String propName)
    {
        // propName is ignored; the row object itself must be a Condition or ConditionSet, or the
        // cell gets null.
        return formatConditionDescription(row, true);
    }

    /**
     * Get the data that should be used for sorting: the description of the condition without
     * markup.
     * 
     * @return Object the description of the condition without markup
     */
    public Object formatSortValue(Object row, String propName)
    {
        // Same text without markup, so values are escaped but not bolded or linked, which keeps
        // sorting on the visible words.
        return formatConditionDescription(row, false);
    }
}
