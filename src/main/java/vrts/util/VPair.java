/*
 * Holds a mutable, untyped key and value; StorageSize returns a formatted number with its unit
 * name through it and also stores pairs of shift amounts.
 */
package vrts.util;

public class VPair
{

    Object m_key;
    Object m_value;
    
    public VPair( Object key, Object value )
    {
        m_key = key;
        m_value = value;
    }
    
    public void setKey( Object key )
    {
        m_key =  key;
    }
    
    public void setValue( Object value )
    {
        m_value = value;
    }
    
    public Object getKey()
    {
        return m_key;
    }
    
    public Object getValue()
    {
        return m_value;
    }
}
