/*
 * Caches SWT colours, fonts and images in three static maps, so each distinct resource is built
 * once and then shared by every caller. Each getter looks up its key, builds the resource with the
 * default display on a miss, and stores it. The getters and disposeAll are synchronized on the
 * class, so they never interleave. After disposeAll, the maps are empty and the next request
 * builds a fresh resource.
 */
package cn.valrivel.kf.resources;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.widgets.Display;

/**
 * <h3>界面资源缓存</h3>
 * 图片、字体、颜色创建一次后缓存，程序关闭时统一释放。
 */
public abstract class ResourceCache {

    /**
     * Both image getters share this map: classpath images are keyed as "class name|path" and file
     * images by the bare file path.
     */
    private static final Map images = new HashMap();
    private static final Map fonts = new HashMap();
    private static final Map colors = new HashMap();

    /**
     * 系统颜色（SWT.COLOR_*），由系统管理，无需释放
     */
    public static Color getColor(int systemColorId) {
        return Display.getDefault().getSystemColor(systemColorId);
    }

    /**
     * 按RGB创建的颜色
     */
    public static synchronized Color getColor(int r, int g, int b) {
        // RGB compares by its three components, so getColor(255, 0, 0) called twice returns the
        // same Color instance.
        RGB rgb = new RGB(r, g, b);
        Color color = (Color) colors.get(rgb);
        if (color == null) {
            color = new Color(Display.getDefault(), rgb);
            colors.put(rgb, color);
        }
        return color;
    }

    /**
     * 类路径中的图片，找不到时返回null
     */
    public static synchronized Image getImage(Class clazz, String path) {
        // The key includes the class name because getResourceAsStream resolves relative paths
        // against that class's package, so the same path can mean different images.
        String key = clazz.getName() + "|" + path;
        Image image = (Image) images.get(key);
        if (image == null) {
            InputStream in = clazz.getResourceAsStream(path);
            // A missing resource is not cached, so every later call for it tries the lookup again
            // and returns null again.
            if (in == null) {
                return null;
            }
            try {
                // If the stream is not a readable image, the constructor throws, the stream is
                // still closed, and nothing is stored.
                image = new Image(Display.getDefault(), in);
            } finally {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            images.put(key, image);
        }
        return image;
    }

    /**
     * 文件中的图片，文件不是图片时抛出SWTException
     */
    public static synchronized Image getImage(String file) {
        Image image = (Image) images.get(file);
        if (image == null) {
            image = new Image(Display.getDefault(), file);
            images.put(file, image);
        }
        return image;
    }

    public static synchronized Font getFont(String name, int size, int style) {
        // For example, ("Arial", 10, SWT.BOLD) becomes "Arial|10|1", so each name, size and style
        // combination gets its own Font.
        String key = name + "|" + size + "|" + style;
        Font font = (Font) fonts.get(key);
        if (font == null) {
            font = new Font(Display.getDefault(), name, size, style);
            fonts.put(key, font);
        }
        return font;
    }

    /**
     * 释放所有缓存的资源
     */
    public static synchronized void disposeAll() {
        // Colours from the system-colour overload never enter these maps, so they are left for the
        // display to manage.
        disposeValues(images);
        disposeValues(fonts);
        disposeValues(colors);
    }

    /**
     * Clearing after disposal keeps later getters from handing out disposed resources.
     */
    private static void disposeValues(Map cache) {
        for (Iterator it = cache.values().iterator(); it.hasNext();) {
            ((Resource) it.next()).dispose();
        }
        cache.clear();
    }
}
