/*
 * Holds one named section of settings owned by an IniFile. Values are kept in a LinkedHashMap, so
 * iteration follows insertion order, and getValues returns that live map rather than a copy.
 */
package com.qx.joymap;

import java.util.LinkedHashMap;
import java.util.Map;

public class Params
{
    String name;
    final IniFile owner;
    private Map values;

    public Params(IniFile iniFile)
    {
        owner = iniFile;
        values = new LinkedHashMap();
    }

    public Object getValue(String key)
    {
        return values.get(key);
    }

    public String getName()
    {
        return name;
    }

    public void setValue(String key, Object value)
    {
        values.put(key, value);
    }

    public Map getValues()
    {
        return values;
    }
}
