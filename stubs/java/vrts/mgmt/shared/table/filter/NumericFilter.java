package vrts.mgmt.shared.table.filter;

/**
 * Stand-in for the table framework's number filter. Test type 0 compares the cell with the single
 * value by the equality type (0 less, 1 less or equal, 2 greater, 3 greater or equal, 4 not
 * equal, 5 equal); test type 1 keeps cells from the low to the high value, ends included. A cell
 * that is not a number does not match.
 */
public abstract class NumericFilter extends TableFilter {

    public static final int TEST_SINGLE_VALUE = 0;
    public static final int TEST_RANGE = 1;

    private int m_numberTestType = TEST_SINGLE_VALUE;
    private int m_equalityType = 5;
    private Double m_singleValue;
    private Double m_rangeValueLow;
    private Double m_rangeValueHigh;

    protected boolean matches(Object value) {
        double v;
        try {
            v = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (m_numberTestType == TEST_RANGE) {
            return (m_rangeValueLow == null || v >= m_rangeValueLow) && (m_rangeValueHigh == null || v <= m_rangeValueHigh);
        }
        if (m_singleValue == null) {
            return true;
        }
        int cmp = Double.compare(v, m_singleValue);
        switch (m_equalityType) {
        case 0: return cmp < 0;
        case 1: return cmp <= 0;
        case 2: return cmp > 0;
        case 3: return cmp >= 0;
        case 4: return cmp != 0;
        default: return cmp == 0;
        }
    }

    public int getNumberTestType() {
        return m_numberTestType;
    }

    public void setNumberTestType(int type) {
        m_numberTestType = type;
    }

    public int getEqualityType() {
        return m_equalityType;
    }

    public void setEqualityType(int type) {
        m_equalityType = type;
    }

    public Double getSingleValue() {
        return m_singleValue;
    }

    public void setSingleValue(Double value) {
        m_singleValue = value;
    }

    public Double getRangeValueLow() {
        return m_rangeValueLow;
    }

    public void setRangeValueLow(Double value) {
        m_rangeValueLow = value;
    }

    public Double getRangeValueHigh() {
        return m_rangeValueHigh;
    }

    public void setRangeValueHigh(Double value) {
        m_rangeValueHigh = value;
    }
}
