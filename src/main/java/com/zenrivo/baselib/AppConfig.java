/*
 * Holds process-wide configuration in static fields and sets up logging and networking from it. A
 * Builder collects settings, and build() calls the constructor, which overwrites every static
 * field, so the most recently built instance decides what all static getters return. init() must
 * then be called. It registers a console log adapter and, when file logging is enabled, a CSV file
 * adapter. It logs any validation error without stopping. It then initializes HttpClients before
 * RetrofitManager, because the Retrofit instances read their clients from HttpClients.
 */
package com.zenrivo.baselib;

import android.content.Context;
import android.os.Environment;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.zenrivo.baselib.net.HttpClients;
import com.zenrivo.baselib.net.RetrofitManager;
import com.zenrivo.baselib.util.CsvLogger;

import java.io.File;

public class AppConfig {
  private static Context context;
  private static String appKey;
  private static String httpUrl;
  private static String httpsUrl;
  private static String channel;
  private static String deviceId;
  private static String loginPath;
  private static String logoutPath;
  /**
   * When true, HttpClients skips loading the certificate and RetrofitManager builds and serves
   * only the httpUrl instances; when false, services are created against httpsUrl.
   */
  private static boolean httpOnly = true;
  private static boolean verbose;
  private static boolean fileLogEnabled;
  private static String loggerName = "logger";

  public AppConfig(Context context, String httpUrl, String httpsUrl, boolean verbose, String appKey, String channel,
      String deviceId, String loginPath, String logoutPath, boolean httpOnly, boolean fileLogEnabled,
      String loggerName) {
    // Assigning through this writes the shared static fields, so a second AppConfig replaces the
    // values seen by every static getter.
    this.context = context;
    this.httpUrl = httpUrl;
    this.httpsUrl = httpsUrl;
    this.verbose = verbose;
    this.appKey = appKey;
    this.channel = channel;
    this.deviceId = deviceId;
    this.loginPath = loginPath;
    this.logoutPath = logoutPath;
    this.httpOnly = httpOnly;
    this.fileLogEnabled = fileLogEnabled;
    this.loggerName = loggerName;
  }

  public static Context getContext() {
    return context;
  }

  public static String getAppKey() {
    return appKey;
  }

  public static String getHttpUrl() {
    return httpUrl;
  }

  public static String getHttpsUrl() {
    return httpsUrl;
  }

  public static String getChannel() {
    return channel;
  }

  public static String getDeviceId() {
    return deviceId;
  }

  public static String getLoginPath() {
    return loginPath;
  }

  public static String getLogoutPath() {
    return logoutPath;
  }

  public static boolean isHttpOnly() {
    return httpOnly;
  }

  public void init() {
    // The console output uses Logger's pretty format, tagged with loggerName.
    PrettyFormatStrategy logger = PrettyFormatStrategy.newBuilder().tag(loggerName).build();
    // Priorities above DEBUG are always logged; lower ones only in verbose mode
    Logger.addLogAdapter(new AndroidLogAdapter(logger) {
      @Override
      public boolean isLoggable(int priority, String tag) {
        if (priority > Logger.DEBUG) {
          return true;
        }
        if (verbose) {
          return true;
        }
        return false;
      }
    });
    // The file adapter applies the same priority rule as the console adapter, so DEBUG and VERBOSE
    // lines reach disk only in verbose mode.
    if (fileLogEnabled) {
      Logger.addLogAdapter(new DiskLogAdapter(createFileLogger()) {
        @Override
        public boolean isLoggable(int priority, String tag) {
          if (priority > Logger.DEBUG) {
            return true;
          }
          if (verbose) {
            return true;
          }
          return false;
        }
      });
    }

    // An invalid config is only logged as an error and initialization continues, so a null context
    // fails later inside HttpClients.init when it reads the cache directory.
    String error = validateConfig();
    if (!TextUtils.isEmpty(error)) {
      Logger.e(error);
    }
    // This order matters: RetrofitManager.init reads the clients that HttpClients.init builds.
    HttpClients.init(context);
    RetrofitManager.init(context);
  }

  private FormatStrategy createFileLogger() {
    CsvFormatStrategy.Builder builder = CsvFormatStrategy.newBuilder();

    // The path is the external storage root, a separator, then loggerName; with the default name
    // it ends in /logger.
    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + loggerName;

    // A dedicated HandlerThread gives the writer its own Looper, so disk writes run off the
    // caller's thread; the thread must be started before getLooper() or no looper exists yet.
    HandlerThread thread = new HandlerThread("AndroidFileLogger." + filePath);
    thread.start();

    // The third argument, 500 * 1024, is 512000 and is passed to CsvWriterHandler as a size.
    CsvLogger.CsvWriterHandler writerHandler = new CsvLogger.CsvWriterHandler(thread.getLooper(),
        filePath, 500 * 1024);
    CsvLogger fileLogger = new CsvLogger(writerHandler);

    builder.logStrategy(fileLogger);
    builder.tag(loggerName);
    return builder.build();
  }

  /**
   * Returns the first problem found, or an empty string. Because the checks run in order, only one
   * message is reported. A missing httpsUrl counts only when httpOnly is false. Example: an empty
   * httpUrl and an empty httpsUrl with httpOnly false yield only "http path is null".
   */
  private String validateConfig() {
    String error = "";
    if (context == null) {
      error = "context is null";
    } else if (TextUtils.isEmpty(httpUrl)) {
      error = "http path is null";
    } else if (TextUtils.isEmpty(httpsUrl) && !httpOnly) {
      error = "https path is null";
    }
    return error;
  }

  /**
   * Only some settings have setters. Built through this Builder, channel stays null, httpOnly
   * stays true and the paths stay "login" and "logout".
   */
  public static class Builder {
    private Context context;
    private String httpUrl;
    private String httpsUrl;
    private boolean verbose = false;
    private String appKey;
    private String channel;
    private String deviceId;
    private String loginPath = "login";
    private String logoutPath = "logout";
    private String loggerName = "logger";
    private boolean httpOnly = true;
    private boolean fileLogEnabled = false;

    public Builder(Context context, String httpUrl, String httpsUrl) {
      this.context = context;
      this.httpUrl = httpUrl;
      this.httpsUrl = httpsUrl;
    }

    public Builder setVerbose(boolean verbose) {
      this.verbose = verbose;
      return this;
    }

    public Builder setAppKey(String appKey) {
      this.appKey = appKey;
      return this;
    }

    public Builder setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public Builder setFileLogEnabled(boolean fileLogEnabled) {
      this.fileLogEnabled = fileLogEnabled;
      return this;
    }

    public Builder setLoggerName(String loggerName) {
      this.loggerName = loggerName;
      return this;
    }

    /**
     * build() runs the constructor, which replaces the static configuration at once, even before
     * init() is called.
     */
    public AppConfig build() {
      return new AppConfig(context, httpUrl, httpsUrl, verbose, appKey, channel, deviceId, loginPath, logoutPath,
          httpOnly, fileLogEnabled, loggerName);
    }
  }
}
