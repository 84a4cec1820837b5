/*
 * Loads one account's per-site settings from a GBK properties file in a folder named after the
 * account under the config directory, and exposes them through typed getters with fixed defaults.
 * The constructor loads the file, copying a shared template first when it is absent, and copies
 * rest_list into a set that isRest checks. The configuration reloads when the file changes, but
 * the set is filled only at load, so isRest keeps the old entries. setFlag changes memory only
 * until save is called.
 */
package cn.valrivel.kf.config;

import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.AppUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserConfig {
    private final Log log = LogFactory.getLog(UserConfig.class);

    public PropertiesConfiguration properties;
    private Set restSet = new HashSet();

    public UserConfig(UserAccount acc) {
        loadFile(acc.name, acc.prefix);
    }

    private synchronized void loadFile(String name, String siteName)
    {
        // For name a and prefix b this is the config directory plus a, the separator and b.txt.
        String filePath = AppUtils.getConfDir() + name + File.separator +siteName+".txt";
        File userConf = new File(filePath);

        // Only the file name is compared, not its folder, so a match skips the load.
        if (properties != null && properties.getFileName().equals(userConf.getName())) {
            return;
        }
        try {
            // Start from the template configuration when the user has none yet
            if (!userConf.exists()) {
                File template = new File(AppUtils.getConfDir() + "user-conf.txt");
                FileUtils.copyFile(template, userConf);
            }
            // The encoding is set before the first load, so GBK values such as rest_list names
            // are read right from the start.
            properties = new PropertiesConfiguration();
            properties.setEncoding("GBK");
            properties.setFile(userConf);
            properties.load();
            // With auto-save off, setProperty changes are written only by save.
            properties.setReloadingStrategy(new FileChangedReloadingStrategy());
            properties.setAutoSave(false);

            for (Iterator it = getRestList().iterator(); it.hasNext();) {
                restSet.add((String)it.next());
            }
        } catch (Exception e) {
            log.fatal(e.getMessage() + filePath, e);
            // The path is appended to the message and the error is rethrown unchecked, so the
            // constructor fails.
            throw new RuntimeException(e.getMessage() + filePath, e);
        }
    }

    public final synchronized void save() {
        try {
            properties.save();
        }
        catch (Exception e) {
            // Save errors are only logged; the caller gets no signal.
            log.error("+++ 保存用户配置失败！", e);
        }
    }

    public final boolean isRest(String str) {
        return restSet.contains(str);
    }

    public void setFlag(String name, boolean flag)
    {
        // Flags are written as 1 or 0, which isEnabled reads back.
        properties.setProperty(name, flag ? "1" : "0");
    }

    public boolean isEnabled(String name)
    {
        String val = properties.getString(name);
        // Both true in any case and 1 count as enabled; a missing key gives null, which is false.
        return ("true".equalsIgnoreCase(val)) || ("1".equals(val));
    }

    public final List getUnstealList() {
        return properties.getList("unsteal_list");
    }

    public final String getUnstealListText()
    {
        // Entries are joined with commas, so a list of x and y gives x,y.
        return StringUtils.join(getUnstealList().toArray(), ",");
    }

    public final String getSearchTaskId() {
        return properties.getString("search_task_id", "3");
    }

    public final String getZoneId()
    {
        return properties.getString("zone_id", "-1");
    }

    public final int getZoneSignTime()
    {
        // These defaults apply only when the key is missing.
        return properties.getInt("zone_sign_time", 8);
    }

    public final String getSignTourAreaId()
    {
        return properties.getString("sign_tour_area_id", "3");
    }

    public List getRestList()
    {
        return properties.getList("rest_list");
    }

    public final List getUnblessList()
    {
        return properties.getList("unbless_list");
    }

    public final String getSignGuildBossId() {
        return properties.getString("sign_guild_boss_id", "0");
    }

    public final int getGuildSignTime()
    {
        return properties.getInt("guild_sign_time", 12);
    }

    public final int getTourSignTime() {
        return properties.getInt("tour_sign_time", 12);
    }

    public final List getGrabList() {
        return properties.getList("grab_list");
    }
}
