/*
 * Static helpers that read device, system and network properties through Android APIs and return
 * them as plain values or as JSON text built with CallParams. Most methods reach the platform
 * through the application context from MainApp.get() or the current activity from SDKWrapper, so
 * those must be available before any call. getUniqueId keeps a random identifier in LocalStore;
 * getHardwareId falls back to it and getDeviceId mixes it into a hash, so both results stay stable
 * until that stored value is replaced. getNetworkType calls isEthernetConnected before it inspects
 * the active network.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cocos.service.MainApp;
import com.cocos.service.SDKWrapper;

import app.links.TextHashUtils;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息工具类
 */
public class DeviceInfo {

    /**
     * 查询权限是否被拒绝
     *
     * @return true：被拒绝； false： 已授权
     */
    public static boolean isPermissionDenied(String permission) {
        // The check runs against the application context; any result other than PERMISSION_GRANTED
        // counts as denied.
        Context context = MainApp.get();
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public static String getAppChannel() {
        // Delegates to the ConfigCenter singleton on each call; nothing is cached here.
        return ConfigCenter.inst().getAppChannel();
    }

    public static String getLanguage2() {
        // Returns only the language code of the default locale, without country or variant.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取某些安卓手机设备的别名等
     *
     * @return 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备品牌，例如google
     */
    public static String getBrand() {
        return Build.BRAND;
    }


    /**
     * 获取手机的电池电量（范围0~100）
     *
     * @return 手机剩余电池电量（0~100）
     */
    public static int getBatteryLevel() {
        // The service is looked up through the current activity, so SDKWrapper must hold one; the
        // property id passed to getIntProperty decides which battery value is returned.
        BatteryManager batteryManager = (BatteryManager) SDKWrapper.shared().getActivity().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return batteryManager.getIntProperty(4);
    }

    /**
     * 获取手机产品的名字
     */
    public static String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * 获取系统版本字符串。例如：4.1.2
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }


    /**
     * 读取系统安全设置中的设备标识，无效或为空时改用本地唯一ID
     */
    @SuppressLint("HardwareIds")
    public static String getHardwareId() {
        // Reads the secure setting through the application's content resolver.
        String hardwareId = Settings.Secure.getString(MainApp.get().getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A value equal to this fixed string, or a null value, is replaced by the locally stored
        // id, so callers get that id instead.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(hardwareId)) {
            hardwareId = getUniqueId();
        } else {
            hardwareId = hardwareId == null ? getUniqueId() : hardwareId;
        }
        return hardwareId;
    }

    /**
     * 获取手机制造商
     *
     * @return 手机制造商的名称
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取本地保存的唯一ID，没有则随机生成一个并保存
     */
    private static String getUniqueId() {
        Activity activity = SDKWrapper.shared().getActivity();
        // An empty string, the default passed here, means no id has been stored yet.
        String id = LocalStore.getString(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if ("".equals(id)) {
            // The new id is the hash of a random UUID and is written back under the same key, so
            // later calls return it instead of generating another.
            id = TextHashUtils.hash(UUID.randomUUID().toString());
            LocalStore.putString(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), id);
        }
        return id;
    }

    /**
     * 获取DeviceID
     * 规则为Build.BOARD.length%10 + Build.BRAND.length%10 + Build.CPU_ABI.length%10 +
     * Build.DEVICE.length%10 + Build.DISPLAY.length%10 + Build.HOST.length%10 +
     * Build.ID.length%10 + Build.MANUFACTURER.length%10 + Build.MODEL.length%10 +
     * Build.PRODUCT.length%10 + Build.TAGS.length%10 + Build.TYPE.length%10 +
     * Build.USER.length%10 + Build字段值（读取失败时用getHardwareId） + 包名 + 本地唯一ID，再取哈希
     */
    public static String getDeviceId() {
        // The builder starts with a fixed prefix and then gets thirteen digits, each the length of
        // a Build string modulo 10; for example, a model name of 8 characters adds 8 and a host
        // name of 14 characters adds 4.
        StringBuilder dev = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        dev.append(Build.BOARD.length() % 10)
                .append(Build.BRAND.length() % 10)
                .append(Build.CPU_ABI.length() % 10)
                .append(Build.DEVICE.length() % 10)
                .append(Build.DISPLAY.length() % 10)
                .append(Build.HOST.length() % 10)
                .append(Build.ID.length() % 10)
                .append(Build.MANUFACTURER.length() % 10)
                .append(Build.MODEL.length() % 10)
                .append(Build.PRODUCT.length() % 10)
                .append(Build.TAGS.length() % 10)
                .append(Build.TYPE.length() % 10)
                .append(Build.USER.length() % 10);

        String fieldValue;
        try {
            // The Build field is looked up by name through reflection, so a field missing on this
            // system level throws and leads to the fallback; a null field value also throws,
            // because toString is called on it.
            Class<?> c = Build.class;
            Field f = c.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            fieldValue = f.get(null).toString();
        } catch (Exception exception) {
            // Fallback order is the hardware id first, then a fixed string if that is empty.
            fieldValue = getHardwareId();
            if (TextUtils.isEmpty(fieldValue)) {
                fieldValue = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        // The package name and the stored unique id make the input differ per app and per stored
        // id, so the hash changes whenever the stored id is replaced.
        String deviceId = dev.toString() + fieldValue +
                SDKWrapper.shared().getActivity().getPackageName() + getUniqueId();
        return TextHashUtils.hash(deviceId);
    }

    /**
     * 获取Telephony（电话、通话、通话服务）相关参数
     */
    public static String getTelephonyInfo(Context context) {
        // Collects seven telephony values into one JSON object; any exception in the outer block
        // switches to fixed defaults.
        CallParams jsonObject = new CallParams();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

            int phoneType = telephonyManager.getPhoneType();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), phoneType);

            String networkCountryIso = telephonyManager.getNetworkCountryIso();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkCountryIso);

            String networkOperatorName = telephonyManager.getNetworkOperatorName();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkOperatorName);

            // An empty SIM operator name is replaced by a fixed default string.
            String simOperatorName = telephonyManager.getSimOperatorName().equals("") ? StringDecoder.decode(new byte[]{}, new byte[]{}) : telephonyManager.getSimOperatorName();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), simOperatorName);

            String temp = telephonyManager.getSimOperator();
            try {
                // The SIM operator code is stored as a number: for example "46000" becomes 46000,
                // while an empty or non-numeric code fails to parse and is stored as 0.
                int simOperator = Integer.parseInt(temp);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), simOperator);
            } catch (Exception e) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            }

            int simState = telephonyManager.getSimState();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), simState);

            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // The defaults are GSM phone type, 0, three fixed strings, 0 and the ready SIM state,
            // written after any entries the try block had already put.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), TelephonyManager.PHONE_TYPE_GSM);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), TelephonyManager.SIM_STATE_READY);

            return jsonObject.toString();
        }
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType() {
        // Checks run in a fixed order: a denied permission and a connected ethernet each return
        // their own fixed label before the active network is read.
        if (DeviceInfo.isPermissionDenied(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        String netType;
        if (isEthernetConnected()) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        ConnectivityManager cm = (ConnectivityManager) MainApp.get().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This is the only path that returns null; every other path returns a label.
        if (cm == null) {
            return null;
        }
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        // No active network, or one that reports itself unavailable, gets the no-network label.
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            // 没有网络
            netType = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            // 有网络
            // wifi
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                // 手机自带网络
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile networks are grouped by subtype into the 5G, 4G, 3G and 2G labels below.
                switch (activeNetInfo.getSubtype()) {
                    /**
                     * 5G网络：NR
                     */
                    case TelephonyManager.NETWORK_TYPE_NR:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    /**
                     * 4G网络：LTE、IWLAN
                     */
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    /**
                     * 3G网络：UMTS、EVDO_0、EVDO_A、EVDO_B、HSPA、HSDPA、HSUPA、EHRPD、HSPAP、TD_SCDMA
                     */
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    /**
                     * 2G网络：GPRS、EDGE、CDMA、1xRTT、IDEN、GSM
                     */
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    default:
                        // Unlisted subtypes are matched by name against three strings, ignoring
                        // case; a match gets one label and anything else gets another.
                        String subtypeName = activeNetInfo.getSubtypeName();
                        if (subtypeName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{})) || subtypeName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                || subtypeName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            netType = StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        break;
                }
            } else {
                // 未知网络
                netType = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        return netType;
    }


    private static boolean isEthernetConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MainApp.get().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (connectivityManager == null) {
            return false;
        }
        // Asks for the ethernet network by type rather than the active one, so ethernet is found
        // even while another network is active.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (networkInfo == null) {
            return false;
        }
        NetworkInfo.State state = networkInfo.getState();
        if (state == null) {
            return false;
        }
        // CONNECTING counts as connected, so ethernet that is still coming up already returns
        // true.
        return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
    }

    /**
     * Model, brand, manufacturer, product, OS version and SDK level as one JSON object.
     */
    public static String getDeviceInfo() {
        // Keys are literal names, and sdkInt is stored as an int while the other values are
        // strings.
        CallParams info = new CallParams();
        info.put("model", getModel());
        info.put("brand", getBrand());
        info.put("manufacturer", getManufacturer());
        info.put("product", getProduct());
        info.put("osVersion", getOsVersion());
        info.put("sdkInt", getSdkInt());
        return info.toString();
    }
}
