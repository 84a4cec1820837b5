package cn.valrivel.kf.model;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.sf.ezmorph.bean.MorphDynaBean;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.beanutils.PropertyUtils;

public class JsonUtils {
    public String key;
    public String value;
    
    public JsonUtils(String key, String value) {
        this.key = key;
        this.value = value;
    }
    
    public JsonUtils() {
        
    }
    
    /**
     * Returns null when the text is not a JSON object or conversion fails; nothing is logged.
     */
    public static MorphDynaBean parseBean(String jSon) {
        MorphDynaBean bean = null;
        try {
            JSONObject json = JSONObject.fromObject(jSon);
            bean = (MorphDynaBean)JSONObject.toBean(json);
        } catch(Exception e) {
        }
        
        return bean;
    }
    
    /**
     * Returns null on failure, after printing the stack trace.
     */
    public static List parseList(String jSon) {
        List bean = null;
        try {
            JSONArray json = JSONArray.fromObject(jSon);
            bean = (List)JSONArray.toCollection(json);
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        return bean;
    }

    /**
     * Null covers both a missing property and a failed reflective read, so callers cannot tell
     * them apart.
     */
    public static Object getProperty(Object obj, String key) {
        Object value = null;
        try {
            value = PropertyUtils.getProperty(obj, key);
        } catch (Exception e) { // 可能发生异常, 因为使用了反射技术
        }
        
        return value;
    }

    public static int getInt(Object obj, String key, int def) {
        int value = def;
        Object tmp = getProperty(obj, key);
        if(tmp == null) {
            value = def;
        } else {
            try {
                // Going through toString accepts both numeric values and digit strings, such as 12
                // or "12".
                value = Integer.parseInt(tmp.toString());
            } catch(Exception exception) {
                value = def;
            }
        }
        
        return value;
    }
    
    public static boolean getBoolean(Object obj, String key, boolean def) {
        boolean value = def;
        Object tmp = getProperty(obj, key);
        if(tmp == null) {
            value = def;
        } else {
            try {
                value = (Boolean)tmp;
            } catch(Exception exception) {
                value = def;
            }
        }
        
        return value;
    }

    public static long getLong(Object obj, String key, long def) {
        long value = def;
        Object tmp = getProperty(obj, key);
        if(tmp == null) {
            value = def;
        } else {
            try {
                value = Long.parseLong(tmp.toString());
            } catch(NumberFormatException exception) {
                value = def;
            }
        }

        return value;
    }

    public static String getString(Object obj, String key, String def) {
        String value = null;
        Object tmp = getProperty(obj, key);
        if(tmp == null) {
            // The default applies only when the property is absent; any present value is turned
            // into text.
            value = def;
        } else {
            try {
                value = String.valueOf(tmp);
            } catch(ClassCastException exception) {
                value = def;
            }
        }
        
        return value;
    }
    
    public static List getList(Object obj, String key) {
        List value = null;
        Object tmp = getProperty(obj, key);
        if(tmp == null) {
            // Missing or non-list properties give an immutable empty list, so callers must not add
            // to it.
            value = Collections.emptyList();
        }
        else {
            try {
                value = (List)tmp;
            } catch(ClassCastException exception) {
                value = Collections.emptyList();
            }
        }
        
        return value;
    }
    
    public static Map getMap(Object obj, String key) {
        Object tmp = getProperty(obj, key);
        // A missing property yields an empty map rather than null.
        return describe(tmp);
    }
    
    public static Map describe(Object obj) {
        if(obj == null) {
            return Collections.emptyMap();
        }
        
        Map value = null;
        try {
            value = PropertyUtils.describe(obj);
        } catch (Exception e) {
            // Describe failures also yield an immutable empty map.
            value = Collections.emptyMap();
        }
        
        return value;
    }
}
