/*
 * Keeps a serial string read from a file in the config directory, plus two values derived from it
 * through HttpConnection. The static block loads the file on first use of the class, then derives
 * both values; saveSerial overwrites the file and derives them again. All state is static and
 * shared by every caller, and the getters return whatever the last load or save set.
 */
package cn.valrivel.kf.config;

import cn.valrivel.kf.model.Record;
import cn.valrivel.kf.model.StatusFlag;
import cn.valrivel.kf.support.AppUtils;
import cn.valrivel.kf.support.HttpConnection;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public final class SerialNumberStore
{
  private static String serial = "";
  private static Record userConfig = null;
  private static StatusFlag cache = null;
  private static String fileName = "sn.dat";

  /**
   * serial is assigned first because both HttpConnection calls read it, and their results replace
   * the earlier ones.
   */
  private static void applyContent(String contents)
  {
    serial = contents;
    userConfig = HttpConnection.loadLicense(serial);
    cache = HttpConnection.checkSerial(serial);
  }

  public static void saveSerial(String contents)
  {
    // A null argument becomes an empty file instead of failing at trim.
    if (contents == null) {
      contents = "";
    }
    FileWriter fw = null;
    try {
      // Passing false truncates the file rather than appending.
      fw = new FileWriter(AppUtils.getConfDir() + fileName, false);
      fw.write(contents.trim());
      fw.flush();
    } catch (IOException e) {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (fw != null)
          fw.close();
      }
      catch (IOException e) {
      }
    }
    // This runs even when writing failed, since IO errors are only printed.
    applyContent(contents);
  }

  public static String getSerial()
  {
    return serial;
  }

  public static Record getUserConfig()
  {
    return userConfig;
  }

  public static StatusFlag getCache()
  {
    return cache;
  }

  // Load the stored serial number when the class is first used
  static
  {
    FileReader is = null;
    try {
      is = new FileReader(AppUtils.getConfDir() + fileName);
      BufferedReader br = new BufferedReader(is);
      String line = null;
      StringBuilder sb = new StringBuilder();
      // Lines are joined with no separator, so a value split over lines reads as one string.
      while ((line = br.readLine()) != null) {
        sb.append(line);
      }
      serial = sb.toString().trim();
      br.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (is != null)
          is.close();
      }
      catch (IOException e) {
      }
    }
    // This also runs when reading failed.
    applyContent(serial);
  }
}
