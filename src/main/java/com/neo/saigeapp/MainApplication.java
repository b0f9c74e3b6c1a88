/*
 * Configures the application process. It gives React Native a host that lists the native module
 * packages exposed to JavaScript. At startup it loads native libraries and starts Bugly crash
 * reporting, tagged with a device ID. The host is built once per Application instance, and
 * getReactNativeHost returns that same instance to the React activity.
 */
package com.neo.saigeapp;

import android.app.Application;
import android.content.Context;

import cn.jpush.reactnativejpush.JPushPackage;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.audioStreaming.ReactNativeAudioStreamingPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.evollu.react.fcm.FIRMessagingPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.github.yamill.orientation.OrientationPackage;
import com.lwansbrough.RCTCamera.RCTCameraPackage;
import com.lynxit.contactswrapper.ContactsWrapperPackage;
import com.oblador.vectoricons.VectorIconsPackage;
import com.reactlibrary.sm_alert.SMOSmAlertPackage;
import com.reactlibrary.sm_contact.SMOSmContactPackage;
import com.reactlibrary.sm_imagebarcode.SMOSmImagebarcodePackage;
import com.reactlibrary.sm_imagepicker.RNSmImagepickerPackage;
import com.reactlibrary.sm_mapview.RNSmMapviewPackage;
import com.reactlibrary.sm_permission.SMOSmPermissionPackage;
import com.reactnative.photoview.PhotoViewPackage;
import com.remobile.toast.RCTToastPackage;
import com.rt2zz.reactnativecontacts.ReactNativeContacts;
import com.velrilor.chart.ChartReactPackage;
import com.velrilor.smc.DeviceInfo;
import com.velrilor.smc.InitiationPackage;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.zyu.ReactNativeWheelPickerPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  /**
   * Both flags are passed unchanged to the JPushPackage constructor, and nothing else here reads
   * them.
   */
  private boolean SHUTDOWN_TOAST = true;
  private boolean SHUTDOWN_LOG = true;

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      // Returning false turns off React Native developer support, so the host runs the bundled
      // JavaScript.
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // Each package registers its native modules and views with the bridge, and MainReactPackage
      // supplies the core React Native ones. A module class appearing in two packages would be
      // registered twice.
      return Arrays.<ReactPackage>asList(
          new MainReactPackage(),
              new RNSmMapviewPackage(),
              new RCTToastPackage(),
              new SMOSmContactPackage(),
              new ReactNativeContacts(),
              new SMOSmImagebarcodePackage(),
              new PhotoViewPackage(),
              new SMOSmAlertPackage(),
              new SMOSmPermissionPackage(),
              new RNSmImagepickerPackage(),
              new RNFetchBlobPackage(),
              new FIRMessagingPackage(),
              new JPushPackage(SHUTDOWN_TOAST, SHUTDOWN_LOG),
              new OrientationPackage(),
          new ReactNativeAudioStreamingPackage(),
          new ContactsWrapperPackage(),
          new InitiationPackage(),
              new ReactVideoPackage(),
              new RCTCameraPackage(),
              new ReactNativeWheelPickerPackage(),
            new VectorIconsPackage(),
              new ChartReactPackage()
      );
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // SoLoader must be initialised before React Native loads any native code, so it runs first
    // after super.onCreate. The false argument means the libraries are not loaded as a native
    // exopackage.
    SoLoader.init(this, false);
    Context context = getApplicationContext();
// 获取设备ID
    String deviceId = DeviceInfo.getDeviceId(context);
// 配置Bugly
// 第二个参数为appId，这是Bugly上注册得到的App的唯一ID；第三个参数用于配置开启debug模式（true开启，false关闭）
    CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
    // Crash reports from this strategy carry the ID returned by DeviceInfo.getDeviceId.
    strategy.setDeviceID(deviceId);
    // The condition is the literal false, so the channel is always "RELEASE".
    String mode = false ? "DEBUG" : "RELEASE";
    strategy.setAppChannel(mode);
// 配置完成后初始化
    CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
// 设置Bugly日志缓存大小
    BuglyLog.setCache(20 * 1024);
  }
}
