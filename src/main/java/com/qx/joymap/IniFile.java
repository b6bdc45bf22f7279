package com.qx.joymap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An INI file of "[section]" and "key=value" lines, read in UTF-8 when it exists. Sections and keys
 * keep the order they were first added in, and save writes them back in that order.
 */
public class IniFile
{
    private final File file;
    private final Map<String, Params> sections = new LinkedHashMap<String, Params>();

    public IniFile(File file)
    {
        this.file = file;
        if (!file.exists())
            return;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)))
        {
            Params section = null;
            String line;
            while ((line = reader.readLine()) != null)
            {
                String trimmed = line.trim();
                if (trimmed.startsWith("[") && trimmed.endsWith("]"))
                {
                    section = section(trimmed.substring(1, trimmed.length() - 1));
                }
                else if (section != null && line.indexOf('=') > 0)
                {
                    int eq = line.indexOf('=');
                    section.setValue(line.substring(0, eq), line.substring(eq + 1));
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private Params section(String name)
    {
        Params section = sections.get(name);
        if (section == null)
        {
            section = new Params(this);
            section.name = name;
            sections.put(name, section);
        }
        return section;
    }

    public Object get(String section, String key)
    {
        Params params = sections.get(section);
        return params == null ? null : params.getValue(key);
    }

    public void set(String section, String key, Object value)
    {
        section(section).setValue(key, value);
    }

    public void remove(String section, String key)
    {
        Params params = sections.get(section);
        if (params != null)
            params.getValues().remove(key);
    }

    public void save()
    {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
        {
            for (Params section : sections.values())
            {
                writer.write("[" + section.getName() + "]\n");
                for (Object entry : section.getValues().entrySet())
                {
                    Map.Entry e = (Map.Entry) entry;
                    writer.write(e.getKey() + "=" + e.getValue() + "\n");
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
