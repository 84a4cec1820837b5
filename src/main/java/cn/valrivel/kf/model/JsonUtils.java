/*
 * Converts JSON text into json-lib dynamic beans or lists, then reads values from such objects by
 * property name with commons-beanutils. Each typed getter returns a caller-given default or an
 * empty collection instead of throwing. The instance key and value fields and their constructors
 * form a separate pair that the static helpers never touch.
 */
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
     * Returns null for anything that is not a JSON object, such as array text, because every
     * exception is swallowed; callers must check for null before passing the bean on.
     */
    public static MorphDynaBean parseBean(String text) {
        MorphDynaBean bean = null;
        try {
            JSONObject json = JSONObject.fromObject(text);
            bean = (MorphDynaBean)JSONObject.toBean(json);
        } catch(Exception e) {
        }
        
        return bean;
    }
    
    /**
     * Returns null when the text is not a JSON array; unlike parseBean, the failure's stack trace
     * is printed.
     */
    public static List parseList(String text) {
        List list = null;
        try {
            JSONArray json = JSONArray.fromObject(text);
            list = (List)JSONArray.toCollection(json);
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        return list;
    }

    /**
     * Returns null both when the property is absent and when reading it throws, so the typed
     * getters below treat both cases as missing.
     */
    public static Object getProperty(Object obj, String key) {
        Object value = null;
        try {
            value = PropertyUtils.getProperty(obj, key);
        } catch (Exception e) { // 可能发生异常, 因为使用了反射技术
        }
        
        return value;
    }

    /**
     * Parses the value's text form, so a stored 3.0 gives the text 3.0, fails to parse and yields
     * def.
     */
    public static int getInt(Object obj, String key, int def) {
        int value = def;
        Object raw = getProperty(obj, key);
        if(raw == null) {
            value = def;
        } else {
            try {
                value = Integer.parseInt(raw.toString());
            } catch(Exception exception) {
                value = def;
            }
        }
        
        return value;
    }
    
    /**
     * Only an actual Boolean is used; a string such as true fails the cast and yields def.
     */
    public static boolean getBoolean(Object obj, String key, boolean def) {
        boolean value = def;
        Object raw = getProperty(obj, key);
        if(raw == null) {
            value = def;
        } else {
            try {
                value = (Boolean)raw;
            } catch(Exception exception) {
                value = def;
            }
        }
        
        return value;
    }

    public static long getLong(Object obj, String key, long def) {
        long value = def;
        Object raw = getProperty(obj, key);
        if(raw == null) {
            value = def;
        } else {
            try {
                value = Long.parseLong(raw.toString());
            } catch(NumberFormatException exception) {
                value = def;
            }
        }

        return value;
    }

    /**
     * def is used only when the property is missing; any present value becomes its text.
     */
    public static String getString(Object obj, String key, String def) {
        String value = null;
        Object raw = getProperty(obj, key);
        if(raw == null) {
            value = def;
        } else {
            try {
                value = String.valueOf(raw);
            } catch(ClassCastException exception) {
                value = def;
            }
        }
        
        return value;
    }
    
    /**
     * A missing or non-list value gives an immutable empty list, so callers must copy it before
     * adding.
     */
    public static List getList(Object obj, String key) {
        List value = null;
        Object raw = getProperty(obj, key);
        if(raw == null) {
            value = Collections.emptyList();
        }
        else {
            try {
                value = (List)raw;
            } catch(ClassCastException exception) {
                value = Collections.emptyList();
            }
        }
        
        return value;
    }
    
    public static Map getMap(Object obj, String key) {
        Object raw = getProperty(obj, key);
        return describe(raw);
    }
    
    /**
     * Null, or a bean that cannot be described, gives an immutable empty map, so the result is
     * never null.
     */
    public static Map describe(Object obj) {
        if(obj == null) {
            return Collections.emptyMap();
        }
        
        Map value = null;
        try {
            value = PropertyUtils.describe(obj);
        } catch (Exception e) {
            value = Collections.emptyMap();
        }
        
        return value;
    }
}
