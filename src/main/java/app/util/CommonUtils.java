package app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.icu.text.DecimalFormatSymbols;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.text.InputType;
import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontRequest;
import androidx.core.text.PrecomputedTextCompat;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.database.RecordDatabase;
import app.desktop.share.WindowManagerHolder;
import app.remote.mode.DoodleMode;
import app.remote.mode.InstructMode;
import app.remote.mode.ShareModeController;
import app.remote.mode.ShareModeListener;
import app.sender.SenderFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.LocaleBean;
import com.hihonor.remotedesktop.bean.MessageBean;
import com.hihonor.remotedesktop.bean.MousePositionBean;
import com.hihonor.remotedesktop.bean.PositionBean;
import com.hihonor.remotedesktop.bean.RecordMessageBean;
import com.hihonor.remotedesktop.bean.TopAppInfoBean;
import com.hihonor.remotedesktop.net.NetworkType;
import com.hihonor.remotedesktop.utils.RemoteDesktopException;
import com.huawei.android.app.HiViewEx;
import com.huawei.android.os.BuildEx;
import com.huawei.android.view.WindowManagerEx;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.channels.FileChannel;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * CommonUtils
 */
public class CommonUtils {

    private static final String TAG = "CommonUtils";

    public static Toast toast;

    /**
     * merge serviceList
     *
     * @param oldJsonValue serviceList
     * @param newJsonValue serviceList
     * @return String mergeJsonValue
     */
    public static String mergeServiceList(String oldJsonValue, String newJsonValue) throws JSONException {
        // oldJsonValue must not be null, since equals is called on it; newJsonValue may be null or
        // empty. Equal inputs come back unchanged without being parsed, so even text that is not
        // JSON passes through when both sides match.
        if (oldJsonValue.equals(newJsonValue)) {
            return oldJsonValue;
        }
        // The set drops names that appear in both lists, and the output follows the set's
        // iteration order, not input order. For example, old {"services":["a","b"]} and new
        // {"services":["b","c"]} merge to a, b and c, in no fixed order.
        Set<String> serviceNameSet = new HashSet<>();
        if (!TextUtils.isEmpty(oldJsonValue)) {
            JSONObject oldJSONObject = new JSONObject(oldJsonValue);
            // getJSONArray throws JSONException when "services" is missing or is not an array, and
            // that reaches the caller.
            JSONArray oldServiceArray = oldJSONObject.getJSONArray("services");
            for (int i = 0; i < oldServiceArray.length(); i++) {
                serviceNameSet.add(oldServiceArray.getString(i));
            }
        }
        if (!TextUtils.isEmpty(newJsonValue)) {
            JSONObject newJSONObject = new JSONObject(newJsonValue);
            JSONArray newServiceArray = newJSONObject.getJSONArray("services");
            for (int i = 0; i < newServiceArray.length(); i++) {
                serviceNameSet.add(newServiceArray.getString(i));
            }
        }

        // When neither input yields a name, the result is the empty string, not an object with an
        // empty array.
        String resultJsonStr = "";
        if (!serviceNameSet.isEmpty()) {
            JSONObject serviceJsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String serviceName : serviceNameSet) {
                jsonArray.put(serviceName);
            }
            serviceJsonObject.put("services", jsonArray);
            resultJsonStr = serviceJsonObject.toString();
        }
        return resultJsonStr;
    }

    /**
     * get the type of the current network
     *
     * @return NetworkType
     */
    public static NetworkType getNetworkType() {
        Optional<ConnectivityManager> connectivityManagerOptional = getConnectivityManager();
        if (connectivityManagerOptional.isPresent()) {
            ConnectivityManager connectivityManager = connectivityManagerOptional.get();
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    // WIFI is tested first, so a network that reports both transports counts as
                    // WIFI. A network with neither transport, such as ethernet, reports NONE.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return NetworkType.WIFI;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return NetworkType.CELLULAR;
                    }
                }
                // Also reached when the capabilities are null.
                return NetworkType.NONE;
            }
        }
        return NetworkType.NONE;
    }

    /**
     * get the connectivity manager
     *
     * @return Optional of ConnectivityManager
     */
    public static Optional<ConnectivityManager> getConnectivityManager() {
        Object systemService = DesktopApp.getCachedContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // instanceof is also false for null, so a missing service gives an empty Optional.
        if (systemService instanceof ConnectivityManager) {
            return Optional.of((ConnectivityManager) systemService);
        }
        return Optional.empty();
    }

    /**
     * Access to terms of service terms and Disclaimers.
     *
     * @param countryCode The geographical Location
     * @param fileName    The File Name to get
     * @return String terms url
     */
    public static String getTermsUrl(String fileName, String countryCode) {
        // An empty country code returns "" before any asset lookup.
        if (TextUtils.isEmpty(countryCode)) {
            return "";
        }
        Context context = DesktopApp.getCachedContext();
        String prefix = "terms";
        AssetManager assetManager = context.getAssets();
        boolean isExist = false;
        if (assetManager != null && !TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(fileName)) {
            try {
                // Only entries directly under terms/<countryCode> are listed, and only an exact
                // file-name match counts.
                String[] files = assetManager.list(prefix + "/" + countryCode);
                if (files != null) {
                    int length = files.length;
                    int index = 0;
                    while (true) {
                        if (index >= length) {
                            break;
                        }
                        String file = files[index];
                        if (fileName.equals(file)) {
                            isExist = true;
                            break;
                        }
                        index++;
                    }
                }
            } catch (IOException e) {
                // An IOException is treated like a missing file, so the result is "".
                CommonUtils.logErrorIfEnabled("TermsUtils", "file does not exist");
            }
        }
        String termsUrl = "";
        if (isExist) {
            termsUrl = new StringBuilder("file:///android_asset/" + prefix).append(File.separator)
                .append(countryCode).append(File.separator).append(fileName)
                .toString();
        } else {
            CommonUtils.logInfoIfEnabled("TermsUtils", "file is not exist");
        }
        return termsUrl;
    }

    /**
     * close stream quietly.
     *
     * @param closeable closeable
     */
    public static void closeStreamQuietly(InputStream closeable) {
        // null is ignored, and a failure to close is logged, never thrown.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                logError("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * checkPermissionOp
     *
     * @param context    context
     * @param permission permission
     * @return 0 if granted, -1 if the permission is denied, -2 if the app op is denied
     */
    public static int checkPermissionOp(Context context, String permission) {
        final int pid = Process.myPid();
        final int uid = Process.myUid();
        final String packageName = context.getPackageName();
        // The runtime grant is checked first. A denial returns -1 without touching app ops.
        int permResult = context.checkPermission(permission, pid, uid);
        if (permResult == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        String op = AppOpsManager.permissionToOp(permission);
        // A permission with no app op is decided by the grant alone.
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }

        // If the package name is null, the first package of this uid is used. A uid with no
        // packages counts as denied.
        String callPackage = packageName;
        if (callPackage == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            callPackage = packages[0];
        }

        AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
        // noteProxyOpNoThrow records the op as noted. Every mode other than MODE_ALLOWED gives -2.
        if (appOpsManager.noteProxyOpNoThrow(op, callPackage) != AppOpsManager.MODE_ALLOWED) {
            // denied by the app op
            return -2;
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    /**
     * copyRawResourceToFile
     *
     * @param tempFile  tempFile
     * @param resources resources
     * @param id        id
     * @return true if the copy succeeded
     */
    public static boolean copyRawResourceToFile(File tempFile, Resources resources, int id) {
        InputStream is = null;
        try {
            is = resources.openRawResource(id);
            // The raw stream is closed here, because copyStreamToFile never closes its input.
            // Resources.NotFoundException from openRawResource propagates.
            return copyStreamToFile(tempFile, is);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore.
                }
            }
        }
    }

    /**
     * copy the content of a stream into a file
     *
     * @param tempFile    file
     * @param inputStream inputStream
     * @return boolean copyFile is successful
     */
    public static boolean copyStreamToFile(File tempFile, InputStream inputStream) {
        // Disk writes are allowed on this thread only for the copy. The old policy is restored in
        // finally on every path, including failure.
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskWrites();
        FileOutputStream fos = null;
        try {
            // false truncates any existing contents instead of appending.
            fos = new FileOutputStream(tempFile, false);
            byte[] buffer = new byte[1024];
            int readLength;
            while ((readLength = inputStream.read(buffer)) != -1) {
                // Only readLength bytes are written, so a short final chunk does not copy stale
                // buffer bytes.
                fos.write(buffer, 0, readLength);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // ignore.
                }
            }
            StrictMode.setThreadPolicy(old);
        }
    }

    /**
     * resolveParentIntent
     *
     * @param sourceActivity sourceActivity
     * @return The intent of the source activity
     */
    public static Intent resolveParentIntent(Activity sourceActivity) {
        // The platform lookup runs first. The manifest and meta-data fallback runs only when it
        // returns null.
        Intent result = sourceActivity.getParentActivityIntent();
        if (result != null) {
            return result;
        }
        String parentName;
        try {
            parentName = CommonUtils.getParentActivityName(sourceActivity, sourceActivity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure for the activity itself becomes an unchecked
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        if (parentName == null) {
            return null;
        }
        final ComponentName target = new ComponentName(sourceActivity, parentName);
        try {
            // A parent that declares no parent of its own is opened with Intent.makeMainActivity,
            // which sets ACTION_MAIN and CATEGORY_LAUNCHER. Otherwise a plain component intent is
            // used.
            return CommonUtils.getParentActivityName(sourceActivity, target) == null ? Intent.makeMainActivity(target)
                : new Intent().setComponent(target);
        } catch (PackageManager.NameNotFoundException e) {
            // A declared parent that cannot be resolved is logged and gives null instead of
            // throwing.
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentName + "' in manifest");
            return null;
        }
    }

    /**
     * createTextMetricsParams
     *
     * @param textView textView
     * @return TextMetricsParamsCompat
     */
    public static PrecomputedTextCompat.Params createTextMetricsParams(TextView textView) {
        // On API 28 and up the TextView's own params are copied. Below that they are rebuilt from
        // its paint, break strategy, hyphenation and direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new PrecomputedTextCompat.Params(textView.getTextMetricsParams());
        }

        // The paint is copied, so later changes to the TextView's paint do not alter these params.
        TextPaint paint = new TextPaint(textView.getPaint());

        TextDirectionHeuristic textDir;

        int breakStrategy = textView.getBreakStrategy();

        int hyphenationFrequency = textView.getHyphenationFrequency();

        // The password check comes first and wins over every direction setting.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            // passwords are laid out left to right
            textDir = TextDirectionHeuristics.LTR;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            && (textView.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
            // phone numbers follow the direction of the locale's digits
            byte digitDirection = Character.getDirectionality(
                DecimalFormatSymbols.getInstance(textView.getTextLocale()).getDigitStrings()[0].codePointAt(0));
            if (digitDirection == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || digitDirection == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                textDir = TextDirectionHeuristics.RTL;
            } else {
                textDir = TextDirectionHeuristics.LTR;
            }
        } else {
            boolean isRtl = textView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            switch (textView.getTextDirection()) {
                case View.TEXT_DIRECTION_ANY_RTL:
                    textDir = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case View.TEXT_DIRECTION_LTR:
                    textDir = TextDirectionHeuristics.LTR;
                    break;
                case View.TEXT_DIRECTION_RTL:
                    textDir = TextDirectionHeuristics.RTL;
                    break;
                case View.TEXT_DIRECTION_LOCALE:
                    textDir = TextDirectionHeuristics.LOCALE;
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_LTR:
                    textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_RTL:
                    textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                default:
                    // An inherited or unknown direction falls back to first-strong, biased by the
                    // view's layout direction.
                    textDir = isRtl ? TextDirectionHeuristics.FIRSTSTRONG_RTL
                        : TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
            }
        }
        return new PrecomputedTextCompat.Params.Builder(paint).setTextDirection(textDir)
            .setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).build();
    }

    /**
     * parse a font family from Xml.
     *
     * @param parser    parser
     * @param resources resources
     * @return font family entry, or null if there is none
     * @throws IOException IOException
     * @throws XmlPullParserException XmlPullParserException
     */
    public static FontResourcesParserCompat.FamilyResourceEntry readFontFamily(XmlPullParser parser, Resources resources)
        throws IOException, XmlPullParserException {
        int type;
        // This skips to the first start tag. Reaching END_DOCUMENT first ends in an
        // XmlPullParserException.
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        parser.require(XmlPullParser.START_TAG, null, "font-family");
        final String tag = parser.getName();
        if (!tag.equals("font-family")) {
            skipElement(parser);
            return null;
        }

        final TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser), androidx.core.R.styleable.FontFamily);
        String token = array.getString(androidx.core.R.styleable.FontFamily_fontProviderAuthority);
        String packageName = array.getString(androidx.core.R.styleable.FontFamily_fontProviderPackage);
        String query = array.getString(androidx.core.R.styleable.FontFamily_fontProviderQuery);
        int certsId = array.getResourceId(androidx.core.R.styleable.FontFamily_fontProviderCerts, 0);
        // Strategy defaults to 1 and the fetch timeout to 500 when the attributes are unset.
        int strategy = array.getInteger(androidx.core.R.styleable.FontFamily_fontProviderFetchStrategy, 1);
        int timeoutMs = array.getInteger(androidx.core.R.styleable.FontFamily_fontProviderFetchTimeout, 500);
        array.recycle();
        // When all three provider attributes are present, the family is provider-backed and every
        // child element is skipped. Otherwise the <font> children are parsed.
        if (token != null && packageName != null && query != null) {
            while (parser.next() != XmlPullParser.END_TAG) {
                skipElement(parser);
            }

            List<List<byte[]>> certs = loadCertificates(resources, certsId);
            FontRequest request = new FontRequest(token, packageName, query, certs);
            return new FontResourcesParserCompat.ProviderResourceEntry(request, strategy, timeoutMs);
        } else {
            List<FontResourcesParserCompat.FontFileResourceEntry> fonts = new ArrayList<>();
            while (parser.next() != XmlPullParser.END_TAG) {
                // Text and whitespace events between children are skipped.
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                final String tagName = parser.getName();
                // Unknown child elements are skipped together with their subtrees.
                if (!tagName.equals("font")) {
                    skipElement(parser);
                    continue;
                }

                final TypedArray fontAttributes =
                    resources.obtainAttributes(Xml.asAttributeSet(parser), androidx.core.R.styleable.FontFamilyFont);
                int weightAttr = androidx.core.R.styleable.FontFamilyFont_android_fontWeight;
                // For each font attribute, the app-namespace value wins over the android: one when
                // both are set.
                if (fontAttributes.hasValue(androidx.core.R.styleable.FontFamilyFont_fontWeight)) {
                    weightAttr = androidx.core.R.styleable.FontFamilyFont_fontWeight;
                }
                // Weight defaults to 400. A style counts as italic only when its value is exactly
                // 1.
                int weight = fontAttributes.getInt(weightAttr, 400);

                int styleAttr = androidx.core.R.styleable.FontFamilyFont_android_fontStyle;
                if (fontAttributes.hasValue(androidx.core.R.styleable.FontFamilyFont_fontStyle)) {
                    styleAttr = androidx.core.R.styleable.FontFamilyFont_fontStyle;
                }
                boolean isItalic = 1 == fontAttributes.getInt(styleAttr, 0);

                int ttcIdxAttr = androidx.core.R.styleable.FontFamilyFont_android_ttcIndex;
                if (fontAttributes.hasValue(androidx.core.R.styleable.FontFamilyFont_ttcIndex)) {
                    ttcIdxAttr = androidx.core.R.styleable.FontFamilyFont_ttcIndex;
                }

                int varSettingsAttr = androidx.core.R.styleable.FontFamilyFont_android_fontVariationSettings;
                if (fontAttributes.hasValue(androidx.core.R.styleable.FontFamilyFont_fontVariationSettings)) {
                    varSettingsAttr = androidx.core.R.styleable.FontFamilyFont_fontVariationSettings;
                }
                String variationSettings = fontAttributes.getString(varSettingsAttr);
                final int ttcIndex = fontAttributes.getInt(ttcIdxAttr, 0);

                int resourceAttr = androidx.core.R.styleable.FontFamilyFont_android_font;
                if (fontAttributes.hasValue(androidx.core.R.styleable.FontFamilyFont_font)) {
                    resourceAttr = androidx.core.R.styleable.FontFamilyFont_font;
                }
                int resourceId = fontAttributes.getResourceId(resourceAttr, 0);
                String filePath = fontAttributes.getString(resourceAttr);
                // Every attribute is read before the parser moves past this element.
                fontAttributes.recycle();
                // The font's children are consumed up to its END_TAG, so the outer loop resumes at
                // the next sibling.
                while (parser.next() != XmlPullParser.END_TAG) {
                    skipElement(parser);
                }
                fonts.add(new FontResourcesParserCompat.FontFileResourceEntry(filePath, weight, isItalic, variationSettings, ttcIndex, resourceId));
            }
            // A family with no <font> child gives null, the same as a root that is not
            // font-family.
            if (fonts.isEmpty()) {
                return null;
            }
            return new FontResourcesParserCompat.FontFamilyFilesResourceEntry(fonts.toArray(new FontResourcesParserCompat.FontFileResourceEntry[fonts.size()]));
        }
    }

    /**
     * Attempts to retrieve a typed array resource and parse it as a set of
     * certificates.
     */
    public static List<List<byte[]>> loadCertificates(Resources resources, int certsId) {
        // An id of 0 means no certificate attribute was set.
        if (certsId == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(certsId);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            List<List<byte[]>> result = new ArrayList<>();
            // The type of the first entry decides the layout of the whole array. With references,
            // each entry is its own string-array and becomes one inner list, and entries resolving
            // to 0 are skipped. Otherwise certsId itself is one string-array and gives a single
            // inner list.
            if (typedArray.getType(0) == TypedValue.TYPE_REFERENCE) {
                // Each entry references a certificate array.
                for (int i = 0; i < typedArray.length(); i++) {
                    int certId = typedArray.getResourceId(i, 0);
                    if (certId == 0) {
                        continue;
                    }
                    result.add(decodeBase64List(resources.getStringArray(certId)));
                }
            } else {
                result.add(decodeBase64List(resources.getStringArray(certsId)));
            }
            return result;
        } finally {
            // Recycling happens in finally, so it also covers the early empty return.
            typedArray.recycle();
        }
    }

    /**
     * setPrecomputedText
     *
     * @param textView            textView
     * @param precomputedTextCompat precomputedTextCompat
     */
    public static void setPrecomputedText(TextView textView, PrecomputedTextCompat precomputedTextCompat) {

        CharSequence text = precomputedTextCompat;

        // On API 29 and up, the wrapped PrecomputedText is set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Spannable spannable = precomputedTextCompat.getPrecomputedText();
            text = (spannable instanceof PrecomputedText) ? spannable : null;
        } else if (!createTextMetricsParams(textView).equalsWithoutTextDirection(precomputedTextCompat.getParams())) {
            throw new IllegalArgumentException("Given text can not be applied to TextView.");
        }
        textView.setText(text);
    }

    /**
     * xor buffer
     *
     * @param byteCursor byteCursor
     * @param sec        sec
     */
    public static void xorBuffer(Buffer.UnsafeCursor byteCursor, byte[] sec) {
        // pointer carries over between segments, so the key keeps running instead of restarting.
        // With a 3-byte key, a 5-byte segment uses key bytes 0, 1, 2, 0, 1 and the next segment
        // starts at key byte 2. XOR with the same key and start restores the data. An empty key
        // throws ArithmeticException on the first byte.
        int pointer = 0;
        int secLen = sec.length;
        long currentOffset = 0;
        while (true) {
            for (int i = byteCursor.start; i < byteCursor.end; pointer++) {
                int index = pointer % secLen;
                byteCursor.data[i] = (byte) (byteCursor.data[i] ^ sec[index]);
                i++;
                pointer = index;
            }
            if (byteCursor.offset == byteCursor.buffer.size()) {
                throw new IllegalStateException();
            }
            long toSkip = byteCursor.offset == -1 ? 0L : byteCursor.offset + (byteCursor.end - byteCursor.start);
            currentOffset = byteCursor.seek(toSkip);
            // The loop ends only when byteCursor.seek returns -1.
            if (currentOffset == -1) {
                return;
            }
        }
    }

    /**
     * obtain height ratio
     *
     * @return ratio
     */
    public static float getHeightRatio(float playerHeight) throws RemoteDesktopException {
        // A zero height would make the ratio infinite, so it is rejected before dividing.
        if (getScreenRealHeight(DesktopApp.getCachedContext()) == 0) {
            throw new RemoteDesktopException("screen height is zero");
        }
        // For example, playerHeight 1080 on a 2340-pixel screen gives about 0.4615. A player
        // height of 0 gives ratio 0, which is rejected because callers divide by it.
        float ratio = playerHeight / getScreenRealHeight(DesktopApp.getCachedContext());
        if (Float.compare(ratio, 0.0f) == 0) {
            throw new RemoteDesktopException("ratio is invalid");
        }
        return ratio;
    }

    /**
     * check any non-negative number
     *
     * @param value the number to check
     * @return the non-negative value passed in
     */
    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    /**
     * getAbsoluteGravity
     *
     * @param gravity         gravity
     * @param layoutDirection layoutDirection
     * @return AbsoluteGravity
     */
    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }

    /**
     * Convert dp to px
     *
     * @param context Context
     * @param dpValue dp
     * @return px
     */
    public static int dpToPx(Context context, int dpValue) {
        float density = getDisplayMetrics(context).density;
        // Adding 0.5 before truncation rounds to nearest for positive values. For example, 10 dp
        // at density 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * computeScrollRange
     *
     * @param state         state
     * @param orientation   orientation
     * @param startChild    startChild
     * @param endChild      endChild
     * @param layoutManager layoutManager
     * @param smoothScrollbarEnabled smoothScrollbarEnabled
     * @return int
     */
    public static int computeScrollRange(RecyclerView.State state, OrientationHelper orientation,
        View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        // An empty layout or adapter, or a missing edge child, gives 0.
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null
            || endChild == null) {
            return 0;
        }

        if (!smoothScrollbarEnabled) {
            // Without smooth scrolling, range, position and extent are all counted in items.
            return state.getItemCount();
        }

        // smooth scrollbar: laid out pixels per item times the item count
        int itemsShown = Math.abs(layoutManager.getPosition(startChild)
            - layoutManager.getPosition(endChild)) + 1;
        float pixelsPerItem = (float) (orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild))
            / itemsShown;

        return (int) (pixelsPerItem * state.getItemCount());
    }

    /**
     * get DisplayMetrics
     *
     * @param context application context
     * @return DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // With a null context every field stays zero, so dpToPx returns 0 and getScreenHeight
        // returns 0.
        if (context != null) {
            WindowManagerHolder windowManagerHolder = WindowManagerHolder.getInstance(context);
            Display defaultDisplay = windowManagerHolder.getWindowManager().getDefaultDisplay();
            defaultDisplay.getMetrics(dm);
        }
        return dm;
    }

    /**
     * computeScrollPosition
     *
     * @param state         state
     * @param orientation   orientation
     * @param startChild    startChild
     * @param endChild      endChild
     * @param layoutManager layoutManager
     * @param smoothScrollbarEnabled smoothScrollbarEnabled
     * @param reverseLayout          reverseLayout
     * @return int
     */
    public static int computeScrollPosition(RecyclerView.State state, OrientationHelper orientation,
        View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled,
        boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null
            || endChild == null) {
            return 0;
        }
        final int minPosition = Math.min(layoutManager.getPosition(startChild),
            layoutManager.getPosition(endChild));
        final int maxPosition = Math.max(layoutManager.getPosition(startChild),
            layoutManager.getPosition(endChild));
        // In reverse layout, the items past the last visible one count as before. For example, 50
        // items with positions 10 to 14 give 50 - 14 - 1 = 35, or 10 in forward layout.
        final int itemsBefore = reverseLayout
            ? Math.max(0, state.getItemCount() - maxPosition - 1)
            : Math.max(0, minPosition);
        if (!smoothScrollbarEnabled) {
            return itemsBefore;
        }
        final int laidOutArea = Math.abs(orientation.getDecoratedEnd(endChild)
            - orientation.getDecoratedStart(startChild));
        final int itemRange = Math.abs(layoutManager.getPosition(startChild)
            - layoutManager.getPosition(endChild)) + 1;
        // For example, an area of 500 over 5 items is 100 per row. With 10 items before, that
        // gives 1000, plus the offset orientation.getStartAfterPadding() - orientation.getDecoratedStart(startChild), then rounded.
        final float avgSizePerRow = (float) laidOutArea / itemRange;
        return Math.round(itemsBefore * avgSizePerRow
            + (orientation.getStartAfterPadding() - orientation.getDecoratedStart(startChild)));
    }

    /**
     * read a little-endian int
     *
     * @param b b
     * @return int value
     */
    public static int readIntLittleEndian(byte[] b) {
        // Only the first 4 bytes are read, so bytes 01 00 00 00 give 1. Fewer than 4 bytes throws
        // BufferUnderflowException.
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /**
     * hash of values
     *
     * @param values values
     * @return hash code
     */
    public static int hashOf(Object... values) {
        // The array is passed as the varargs array, so the hash combines its elements, not the
        // array identity.
        return Objects.hash(values);
    }

    /**
     * get context which has expected theme.
     *
     * @param context   context
     * @param attr      theme attribute required
     * @param wrapperId resource id for ContextThemeWrapper if context doesn't match.
     * @return something matches theme attribute in.
     */
    public static Context resolveThemeContext(Context context, int attr, int wrapperId) {
        TypedValue tmpValue = new TypedValue();
        // Only whether the attribute resolves matters, with references left unresolved. Otherwise
        // a new wrapper with wrapperId is built on each call.
        if (context.getTheme().resolveAttribute(attr, tmpValue, false)) {
            return context;
        } else {
            return new ContextThemeWrapper(context, wrapperId);
        }
    }

    /**
     * getParentActivityIntent get the parent's intent
     *
     * @param context   context
     * @param component component
     * @return parent The intent of the source activity
     * @throws PackageManager.NameNotFoundException PackageManager.NameNotFoundException
     */
    public static Intent resolveParentIntent(Context context, ComponentName component)
        throws PackageManager.NameNotFoundException {
        String parentName = getParentActivityName(context, component);
        if (parentName == null) {
            return null;
        }
        // The target uses the component's package, not the context's. Unlike the Activity
        // overload, NameNotFoundException reaches the caller here.
        final ComponentName target = new ComponentName(component.getPackageName(), parentName);
        return getParentActivityName(context, target) == null ? Intent.makeMainActivity(target)
            : new Intent().setComponent(target);
    }

    /**
     * get the parent activity name declared in the manifest
     *
     * @param context   context
     * @param component component
     * @return parent activity name, or null if none is declared
     * @throws PackageManager.NameNotFoundException PackageManager.NameNotFoundException
     */
    public static String getParentActivityName(Context context, ComponentName component)
        throws PackageManager.NameNotFoundException {
        ActivityInfo info = context.getPackageManager()
            .getActivityInfo(component, Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072);
        // The manifest parentActivityName wins. The "android.support.PARENT_ACTIVITY" meta-data is
        // only the fallback. For example, ".Main" in package "a.b" becomes "a.b.Main".
        String parentActivity = info.parentActivityName;
        if (parentActivity != null) {
            return parentActivity;
        }
        if (info.metaData == null) {
            return null;
        }
        parentActivity = info.metaData.getString("android.support.PARENT_ACTIVITY");
        if (parentActivity == null) {
            return null;
        }
        // a leading dot means the name is relative to the package
        return parentActivity.charAt(0) == '.' ? context.getPackageName() + parentActivity : parentActivity;
    }

    /**
     * create LayoutParams
     *
     * @param hwFlags       window flags
     * @param layoutWidth   layoutWidth
     * @param layoutHeight  layoutHeight
     * @param paramsGravity paramsGravity
     * @param layoutY       layoutY, -1 to leave it unset
     * @return LayoutParams
     */
    public static WindowManager.LayoutParams createOverlayLayoutParams(int hwFlags, int layoutWidth, int layoutHeight,
        int paramsGravity, int layoutY) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Adding an overlay window requires the draw-over-other-apps permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.format = android.graphics.PixelFormat.RGBA_8888;
        // The flags replace the defaults instead of being added to them.
        layoutParams.flags = hwFlags;
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutHeight;
        layoutParams.gravity = paramsGravity;
        // -1 means leave y unset, so a y of -1 cannot be requested.
        if (layoutY != -1) {
            layoutParams.y = layoutY;
        }
        // The hw flag is applied after every other field is set.
        applyHwFlags(layoutParams);
        return layoutParams;
    }

    /**
     * requireNonNull
     *
     * @param obj     obj
     * @param message message
     * @param <T>     t
     * @return t
     */
    public static <T> T requireNonNull(T obj, Object message) {
        if (obj == null) {
            // String.valueOf lets a null message show as "null".
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }

    /**
     * get field value.
     *
     * @param className class name
     * @param fieldName field name
     * @param obj       instance
     * @return field value
     */
    public static Object getFieldValue(Object obj, String fieldName, Class<?> className) {
        Object result = null;
        try {
            // getDeclaredField finds only fields declared on className itself, not inherited ones,
            // and obj may be null for a static field. A failure returns null, the same as a field
            // that holds null. IllegalArgumentException from a wrong obj type is not caught.
            Field field = className.getDeclaredField(fieldName);
            field.setAccessible(true);
            result = field.get(obj);
        } catch (NoSuchFieldException e) {
            Log.e("HwReflectUtil", "In get object, No field in reflect " + fieldName);
        } catch (IllegalAccessException e) {
            Log.e("HwReflectUtil",
                "In get object, " + "IllegalAccessException in reflect " + fieldName);
        }

        return result;
    }

    /**
     * set field value.
     *
     * @param fieldName field name
     * @param value     field value
     * @param className class name
     */
    public static void setFieldValue(String fieldName, Object obj, Object value, Class<?> className) {
        // Every listed failure is only logged, so the caller cannot tell whether the write
        // happened.
        try {
            Field field = className.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(obj, value);
        } catch (NoSuchFieldException e) {
            Log.e("HwReflectUtil", "In set object, " + "No field in reflect " + fieldName);
        } catch (SecurityException e) {
            Log.e("HwReflectUtil", "In set object, " + "SecurityException in reflect " + fieldName);
        } catch (IllegalArgumentException e) {
            Log.e("HwReflectUtil",
                "In set object, " + "IllegalArgumentException in reflect " + fieldName);
        } catch (IllegalAccessException e) {
            Log.e("HwReflectUtil",
                "In set object, " + "IllegalAccessException in reflect " + fieldName);
        }
    }

    /**
     * invoke method.
     *
     * @param className class name
     * @param methodName method name
     * @param paramTypes parameter types
     * @param obj       instance
     * @param args      method args
     * @return method return
     */
    public static Object invokeMethod(Object obj, String methodName, Class[] paramTypes, Object[] args,
        Class<?> className) {
        Object result = null;
        try {
            // Only methods declared on className itself are found. The result is null for void
            // methods and for every logged failure, including an exception thrown by the method.
            Method method = className.getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true);
            result = method.invoke(obj, args);
        } catch (NoSuchMethodException e) {
            Log.e("HwReflectUtil", "there is no " + methodName + " method");
        } catch (IllegalArgumentException e) {
            Log.e("HwReflectUtil", "IllegalArgumentException in reflect call " + methodName);
        } catch (IllegalAccessException e) {
            Log.e("HwReflectUtil", "IllegalAccessException in reflect call " + methodName);
        } catch (InvocationTargetException e) {
            Log.e("HwReflectUtil", "InvocationTargetException in reflect call " + methodName);
        }
        return result;
    }

    /**
     * get app version
     *
     * @return string app version
     */
    public static String getVersionName() {
        return "4.0.20.302";
    }

    /**
     * set getDropdownView
     *
     * @param position        position
     * @param remoteCountries countries
     * @return country code
     */
    public static String getCountryCode(int position, List<HashMap<String, String>> remoteCountries) {
        // A negative position gives "". An index at or past the list size is not checked here.
        if (position < 0) {
            logErrorIfEnabled(TAG, "position out of bounds");
            return "";
        }
        if (remoteCountries == null || remoteCountries.get(position) == null) {
            logErrorIfEnabled(TAG, "countryList is null");
            return "";
        }
        Locale[] availLocales = Locale.getAvailableLocales();
        String countryCode = "";
        for (Locale locale : availLocales) {
            // Matching uses display names in the current default locale, so the map values must
            // come from that same locale, as getDistinctCountries builds them. The first available
            // locale that matches wins, and no match gives "".
            if (remoteCountries.get(position).containsValue(locale.getDisplayCountry())) {
                countryCode = locale.getCountry();
                break;
            }
        }
        return countryCode;
    }

    /**
     * Build URL with query information if existed
     *
     * @param transferInfo transfer information for building url
     * @return url string
     */
    public static String buildUrlWithQuery(HttpUrl transferInfo) {
        String url = transferInfo.encodedPath();
        String query = transferInfo.encodedQuery();
        // A null query leaves the url as it is. An empty query still appends a bare "?".
        if (query != null) {
            url += "?" + query;
        }
        return url;
    }

    /**
     * Maps the fontFile into ByteBuffer.
     *
     * @param context      context used to open the font file uri.
     * @param cancellation A signal to cancel the operation in progress, or null if none.
     * @param uri          File URI.
     * @return Mapped ByteBuffer or null if the mapping failed.
     */
    public static ByteBuffer mapFileToBuffer(Context context, CancellationSignal cancellation, Uri uri) {
        // Both the descriptor and the stream are closed on return, but a mapping stays valid after
        // its channel is closed. Any IOException, including a missing file, gives null.
        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r",
            cancellation)) {
            if (descriptor == null) {
                return null;
            }
            try (FileInputStream fd = new FileInputStream(descriptor.getFileDescriptor())) {
                FileChannel channel = fd.getChannel();
                return channel
                        .map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * create FloatBuffer from float array
     *
     * @param floatArray float[]
     * @return a FloatBuffer
     */
    public static FloatBuffer createFloatBuffer(float[] floatArray) {
        // Each float takes 4 bytes, so 8 floats need 32 bytes. GL reads the data from direct
        // memory in native byte order.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(floatArray.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(floatArray);
        // The position is reset so that readers start at the first float.
        floatBuffer.position(0);
        return floatBuffer;
    }

    /**
     * This is an auxiliary method used to obtain all supported country or language classifications.
     *
     * @param localeBean the local information
     * @return the local list data
     */
    public static List<HashMap<String, String>> getDistinctCountries(LocaleBean localeBean) {
        List<HashMap<String, String>> countryList = new ArrayList<HashMap<String, String>>();
        if (localeBean == null) {
            return countryList;
        }
        List<LocaleBean.SupportCountryBean> supportCountryList = localeBean.getSupportCountryList();
        if (supportCountryList == null) {
            return countryList;
        }
        Locale[] availableLocales = Locale.getAvailableLocales();
        for (Locale availableLocale : availableLocales) {
            // A null locale stops the scan and returns the entries collected so far.
            if (availableLocale == null) {
                logErrorIfEnabled(TAG, "availableLocales is none");
                return countryList;
            }
            for (LocaleBean.SupportCountryBean country : supportCountryList) {
                // Several locales share one country, such as en_US and es_US, so one country can
                // be added more than once. distinct() then removes the duplicates by map contents
                // and keeps first-seen order.
                if (country.getCountry().equals(availableLocale.getCountry())) {
                    HashMap<String, String> countryInfo = new HashMap<String, String>();
                    countryInfo.put("country_key", availableLocale.getDisplayCountry());
                    countryList.add(countryInfo);
                }
            }
        }
        return countryList.stream().distinct().collect(Collectors.toList());
    }

    /**
     * process touch points
     *
     * @param positionInfo position info
     * @return position calculated to adapt
     */
    public static List<PositionBean> convertPositions(MousePositionBean<List<PositionBean>> positionInfo)
        throws RemoteDesktopException {
        // Remote coordinates are divided by the ratio. For example, ratio 0.5 turns (100, 200)
        // into (200, 400).
        float ratio = getHeightRatio(positionInfo.getHeight());
        List<PositionBean> remotePosition = positionInfo.getPoints();
        if (remotePosition == null) {
            throw new RemoteDesktopException("position data is null");
        }
        List<PositionBean> localPosition = new ArrayList<>();
        // The status bar height is added only when the device reports no notch.
        boolean hasNotch = hasNotch();
        for (PositionBean position : remotePosition) {
            PositionBean info = new PositionBean();
            info.setXp(position.getXp() / ratio);
            if (hasNotch) {
                info.setYp(position.getYp() / ratio);
            } else {
                info.setYp(position.getYp() / ratio + getStatusBarHeight(DesktopApp.getCachedContext()));
            }
            localPosition.add(info);
        }
        return localPosition;
    }

    /**
     * process a single position
     *
     * @param positionInfo position info
     * @return position calculated to adapt
     */
    public static PositionBean convertPosition(MousePositionBean<PositionBean> positionInfo)
        throws RemoteDesktopException {
        float ratio = getHeightRatio(positionInfo.getHeight());
        PositionBean position = positionInfo.getPoints();
        if (position == null) {
            throw new RemoteDesktopException("position data is null");
        }
        // Here the status bar height is subtracted only when the device reports a notch.
        boolean hasNotch = hasNotch();
        PositionBean info = new PositionBean();
        info.setXp(position.getXp() / ratio);
        if (hasNotch) {
            info.setYp(position.getYp() / ratio - getStatusBarHeight(DesktopApp.getCachedContext()));
        } else {
            info.setYp(position.getYp() / ratio);
        }
        return info;
    }

    /**
     * getStringExtraOptional, get the string extra by the key in intent transferred.
     *
     * @param intent Intent
     * @param key    extra key.
     * @return Optional
     */
    public static Optional<String> getStringExtraOptional(Intent intent, String key) {
        String errorMsg = "intent is null";
        // errorMsg is set before each step, so the log names the step that failed. A missing extra
        // gives an empty Optional without logging.
        if (intent != null) {
            errorMsg = "getStringExtra failed";
            try {
                return Optional.ofNullable(intent.getStringExtra(key));
            } catch (RuntimeException e) {
                // logged below
            }
        }
        logErrorIfEnabled(TAG, errorMsg);
        return Optional.empty();
    }

    /**
     * parse json string to object.
     *
     * @param data input json string.
     * @return Object.
     */
    public static <T> Optional<T> parseJsonOptional(String data, TypeReference<T> typeRef) {
        if (!TextUtils.isEmpty(data)) {
            try {
                // A JSON "null" parses to null and gives an empty Optional without logging.
                // Exception types not listed propagate.
                return Optional.ofNullable(JSON.parseObject(data, typeRef));
            } catch (com.alibaba.fastjson.JSONException | NumberFormatException e) {
                // logged below
            }
            logErrorIfEnabled(TAG, "parse json object error");
        } else {
            logErrorIfEnabled(TAG, "json string is null");
        }
        return Optional.empty();
    }

    /**
     * parse json string to object.
     *
     * @param data input json string.
     * @return Object.
     */
    public static <T> Optional<T> parseJsonOptional(String data, Class<T> clazz) {
        if (!TextUtils.isEmpty(data)) {
            try {
                // A JSON "null" parses to null and gives an empty Optional without logging.
                // Exception types not listed propagate.
                return Optional.ofNullable(JSON.parseObject(data, clazz));
            } catch (com.alibaba.fastjson.JSONException | NumberFormatException e) {
                // logged below
            }
            logErrorIfEnabled(TAG, "json.parseObject() failed");
        } else {
            logErrorIfEnabled(TAG, "json string is null");
        }
        return Optional.empty();
    }

    /**
     * report phone state to sdk
     *
     * @param state phone state
     */
    public static void reportState(int state) {
        reportEvent(20, "{\"state\":%s}", String.valueOf(state));
    }

    /**
     * report an error code
     *
     * @param emuiMethodID emui code
     * @param errorCode    error code
     */
    public static void reportError(int emuiMethodID, int errorCode) {
        reportEvent(emuiMethodID, "{\"errorCode\":%s}", String.valueOf(errorCode));
    }

    /**
     * report event with state
     *
     * @param emuiMethodID emui code
     * @param msgJson json
     * @param state code value in phone
     */
    public static void reportEvent(final int emuiMethodID, final String msgJson, String state) {
        try {
            String json = "{}";
            if (!TextUtils.isEmpty(msgJson) && state != null) {
                // msgJson is a format string with one %s, and the state is inserted raw, so string
                // values must carry their own quotes. An empty template or a null state reports
                // "{}".
                json = String.format(Locale.ENGLISH, msgJson, state);
            }
            // Nothing is reported below EMUI_SDK_INT 25. The id is offset before reporting, so 20
            // becomes 992717020.
            if (BuildEx.VERSION.EMUI_SDK_INT >= 25) {
                HiViewEx.report(HiViewEx.byJson(emuiMethodID + 992717000, json)
                    .putAppInfo(DesktopApp.getCachedContext()));
            }
        } catch (IllegalFormatException e) {
            logErrorIfEnabled("ReportUtil", "msgJson is error");
        }
    }

    /**
     * send the record of top application
     *
     * @param timestamp unix timestamp
     * @param appInfo top application info
     */
    public static void sendTopAppRecord(long timestamp, TopAppInfoBean appInfo) {
        List<RecordMessageBean> recordMessageBeans = new ArrayList<>();
        RecordMessageBean recordMessage = new RecordMessageBean();
        if (appInfo == null) {
            logErrorIfEnabled("RecordMsgUtil", "top app info is null.");
            return;
        }
        String appName = appInfo.getAppName();
        if (TextUtils.isEmpty(appName)) {
            return;
        }
        int appLevel = appInfo.getAppLevel();
        String message = "";
        // Level 1 names the app by formatting the resource string with appName. Levels 2 and 3 use
        // the anonymous text. Any other level records nothing.
        switch (appLevel) {
            case 1:
                message = String.format(Locale.ENGLISH,
                        DesktopApp.getCachedContext().getString(R.string.open_other_app), appName);
                break;
            case 2:
            case 3:
                message = DesktopApp.getCachedContext().getString(R.string.open_anonymous_app);
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(message)) {
            recordMessage.setTimestamp(timestamp);
            recordMessage.setRecord(message);
            recordMessageBeans.add(recordMessage);
        }
        if (!recordMessageBeans.isEmpty()) {
            sendRecordMessages(recordMessageBeans);
        }
    }

    /**
     * send a record
     *
     * @param timeStamp unix timestamp
     * @param record string to record
     */
    public static void sendRecord(long timeStamp, String record) {
        if (TextUtils.isEmpty(record)) {
            return;
        }
        List<RecordMessageBean> recordMessageBeans = new ArrayList<>();
        RecordMessageBean recordMessage = new RecordMessageBean();
        recordMessage.setTimestamp(timeStamp);
        recordMessage.setRecord(record);
        recordMessageBeans.add(recordMessage);
        sendRecordMessages(recordMessageBeans);
    }

    /**
     * record message
     *
     * @param timestamp unix timestamp
     * @param message message to write
     * @param type record type in db
     */
    public static void recordMessage(long timestamp, String message, int type) {
        try {
            // recordEvent takes type, message and timestamp, in that order.
            RecordDatabase.getInstance(DesktopApp.getCachedContext()).recordEvent(type, message, timestamp);
        } catch (RemoteDesktopException e) {
            logErrorIfEnabled("RecordMsgUtil", "Remote desktop exception");
        }
    }

    /**
     * setLayoutFactory
     *
     * @param factory factory
     * @param inflater inflater
     */
    public static void setLayoutFactory(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
        inflater.setFactory2(factory);
    }

    /**
     * applyHwFlags
     *
     * @param layoutParams layoutParams
     */
    public static void applyHwFlags(WindowManager.LayoutParams layoutParams) {
        // null params are ignored.
        if (layoutParams == null) {
            return;
        }
        WindowManagerEx.LayoutParamsEx layoutParam = new WindowManagerEx.LayoutParamsEx(layoutParams);
        layoutParam.addHwFlags(128);
    }

    /**
     * setPopupOverlapAnchor
     *
     * @param popupWindow    popupWindow
     * @param popupMenuStyle popupMenuStyle
     */
    public static void setPopupOverlapAnchor(PopupWindow popupWindow, boolean popupMenuStyle) {
        popupWindow.setOverlapAnchor(popupMenuStyle);
    }

    /**
     * setFirstBaselineHeight
     *
     * @param textView textView
     * @param firstBaselineToTopHeight firstBaselineToTopHeight
     */
    public static void setFirstBaselineHeight(TextView textView, int firstBaselineToTopHeight) {
        checkNonNegative(firstBaselineToTopHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
            return;
        }
        final Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        // includeFontPadding decides whether the top or the ascent is used. Both are negative, so
        // the new top padding is the request minus the font's height above the baseline. For
        // example, top -20 and a request of 30 give padding 10, and a request of 20 or less leaves
        // padding unchanged.
        final int fontMetricsTop = textView.getIncludeFontPadding() ? fontMetricsInt.top : fontMetricsInt.ascent;
        if (firstBaselineToTopHeight > Math.abs(fontMetricsTop)) {
            textView.setPadding(textView.getPaddingLeft(), firstBaselineToTopHeight + fontMetricsTop,
                    textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }

    /**
     * setLineHeight
     *
     * @param textView   textView
     * @param lineHeight lineHeight
     */
    public static void setLineHeight(TextView textView, int lineHeight) {
        checkNonNegative(lineHeight);
        final int fontHeight = textView.getPaint().getFontMetricsInt(null);
        // The extra spacing is the target minus the font height, and it may be negative. For
        // example, font 20 and lineHeight 24 add 4. An equal height skips the call and keeps the
        // existing spacing.
        if (lineHeight != fontHeight) {
            textView.setLineSpacing(lineHeight - fontHeight, 1.0f);
        }
    }

    /**
     * This method safely close a Closeable object.
     *
     * @param closeable the stream object.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            logErrorIfEnabled("FileUtil", "closeStream fail");
        }
    }

    /**
     * appendObjectIdentity
     *
     * @param obj           obj
     * @param buffer buffer
     */
    public static void appendObjectIdentity(Object obj, StringBuilder buffer) {
        if (obj == null) {
            buffer.append("null");
            return;
        }
        String s;
        // Anonymous classes have an empty simple name, so the part after the last dot is used. For
        // example, "a.b.Outer$1" gives "Outer$1". The closing brace is left to the caller.
        if (obj.getClass().getSimpleName().length() <= 0) {
            s = obj.getClass().getName();
            int dot = s.lastIndexOf('.');
            if (dot > 0) {
                s = s.substring(dot + 1);
            }
        } else {
            s = obj.getClass().getSimpleName();
        }
        buffer.append(s);
        buffer.append('{');
        buffer.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    /**
     * checkGlError
     *
     * @param label label
     */
    public static void checkGlError(String label) {
        int error;
        // The first pending GL error is thrown, with the label in the message.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(label + ": GLES20 error: " + error);
        }
    }

    /**
     * generate a texture with linear filtering and clamped edges
     *
     * @param target texture target
     * @return texture id
     */
    public static int createTexture(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int textureId = textures[0];
        // The texture stays bound to target when this returns. A GL error from any step raises
        // RuntimeException through checkGlError.
        GLES20.glBindTexture(target, textureId);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("generateTexture");
        return textureId;
    }

    /**
     * send record messages
     *
     * @param messages list of record messages
     */
    public static void sendRecordMessages(List<RecordMessageBean> messages) {
        // A null or empty list sends nothing.
        if (messages == null || messages.size() == 0) {
            return;
        }
        MessageBean sendMessageBean = new MessageBean();
        sendMessageBean.setMsgId(10);
        sendMessageBean.setMessage(messages);
        String jsonStr = sendMessageBean.toJsonString();
        SenderFactory.getInstance().send(jsonStr);
    }

    /**
     * skip the current element up to its matching END_TAG
     *
     * @param parser parser
     * @throws XmlPullParserException XmlPullParserException
     * @throws IOException IOException
     */
    public static void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The parser must sit on a START_TAG, which depth 1 counts. For example, <a><b/></a>
        // started at a goes to depth 2, 1, then 0 at </a>.
        int depth = 1;
        while (depth > 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * isDrawableAutoMirrored
     *
     * @param drawable drawable
     * @return Whether drawable AutoMirrored
     */
    public static boolean isDrawableAutoMirrored(Drawable drawable) {
        return drawable.isAutoMirrored();
    }

    /**
     * check whether the array is empty
     *
     * @param array array
     * @return true if array is empty
     */
    public static boolean isEmptyArray(String[] array) {
        return array == null || array.length == 0;
    }

    /**
     * check whether the byte array is empty
     *
     * @param array array
     * @return true if array is empty
     */
    public static boolean isEmptyBytes(byte[] array) {
        return array == null || array.length == 0;
    }

    /**
     * get the shared mode for the given mode code
     *
     * @param mode mode code
     * @return mode
     */
    public static ShareModeListener getShareMode(int mode) {
        // Code 1 and unknown codes both give a ShareModeController, and each call creates a new
        // instance.
        switch (mode) {
            case 2:
                return new InstructMode();
            case 3:
                return new DoodleMode();
            case 1:
            default:
                return new ShareModeController();
        }
    }

    /**
     * real height of screen
     */
    public static int getScreenRealHeight(Context context) {
        // The real size includes system decorations. The fallback reads DisplayMetrics, which can
        // be smaller.
        WindowManager windowManager = WindowManagerHolder.getInstance(context).getWindowManager();
        if (windowManager == null) {
            return getScreenHeight(context);
        }
        Point point = new Point();
        Display display = windowManager.getDefaultDisplay();
        display.getRealSize(point);
        return point.y;
    }

    /**
     * real width of screen
     */
    public static int getScreenRealWidth(Context context) {
        WindowManager windowManager = WindowManagerHolder.getInstance(context).getWindowManager();
        if (windowManager == null) {
            return getScreenWidth(context);
        }
        Point point = new Point();
        Display display = windowManager.getDefaultDisplay();
        display.getRealSize(point);
        return point.x;
    }

    /**
     * device has notch
     */
    public static boolean hasNotch() {
        Context context = DesktopApp.getCachedContext();
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            if (cl == null) {
                return false;
            }
            // The class is loaded by reflection, and any lookup failure reports no notch. A result
            // that is not a Boolean also gives false.
            Class hwNotchSizeUtilSClass = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            if (hwNotchSizeUtilSClass == null) {
                return false;
            }
            Method get = hwNotchSizeUtilSClass.getMethod("hasNotchInScreen");
            Object object = get.invoke(hwNotchSizeUtilSClass);
            if (object instanceof Boolean) {
                ret = (Boolean) object;
            }
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            logErrorIfEnabled("ScreenUtils", "hasNotchInScreen ClassNotFoundException");
            return false;
        }
        return ret;
    }

    /**
     * read an asset file.
     *
     * @param fileName asset file name
     * @return bytes of the file.
     */
    public static byte[] readAssetBytes(String fileName) {
        // Every failure returns an empty array, never null.
        byte[] bytes = new byte[0];
        if (TextUtils.isEmpty(fileName)) {
            logErrorIfEnabled("FileUtil", "readAssets: param error.");
            return bytes;
        }
        Context context = DesktopApp.getCachedContext();
        AssetManager assets = context.getAssets();
        if (assets == null) {
            logErrorIfEnabled("FileUtil", "readAssets: getAssets fail.");
            return bytes;
        }
        try (InputStream is = assets.open(fileName)) {
            bytes = readAllBytes(is);
        } catch (IOException e) {
            logErrorIfEnabled("FileUtil", "readAssets fail.");
        }
        return bytes;
    }

    /**
     * This method read all contents of a given inputStream into byte[]
     *
     * @param inputStream stream
     * @return byte array from stream.
     */
    public static byte[] readAllBytes(InputStream inputStream) {
        if (inputStream == null) {
            return new byte[0];
        }
        // On a read failure, the partial data is dropped and an empty array is returned. The input
        // is not closed here; readAssetBytes closes it.
        ByteArrayOutputStream inputBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                inputBuffer.write(buffer, 0, length);
            }
            return inputBuffer.toByteArray();
        } catch (IOException e) {
            logErrorIfEnabled("FileUtil", "toByteArray fail");
        } finally {
            closeQuietly(inputBuffer);
        }
        return new byte[0];
    }

    /**
     * Get the height of the current screen screen
     *
     * @param context ut need to context
     * @return The physical height of the screen
     */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Get the width of the current screen screen
     *
     * @param context ut need to context
     * @return The physical width of the screen
     */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * is large size
     *
     * @param size size
     * @return true if size is large
     */
    public static boolean isLargeSize(int size) {
        // The threshold is 2 MiB, or 2,097,152 bytes, inclusive.
        return size >= 2 * 1024 * 1024L;
    }

    /**
     * getStatusBarHeight
     *
     * @param context context
     * @return status bar height
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;

        try {
            // The resource id comes from the internal R$dimen by reflection and is resolved
            // through the app's resources. Any of the listed failures leaves 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = c.newInstance();
            int resourceId = Integer.parseInt(c.getField("status_bar_height")
                    .get(dimenInstance).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (ClassNotFoundException e) {
            logDebug("ScreenUtils", "Exception to ClassNotFound");
        } catch (InstantiationException se) {
            logDebug("ScreenUtils", "Exception to Instantiation");
        } catch (IllegalAccessException se) {
            logDebug("ScreenUtils", "Exception to IllegalAccess");
        } catch (NoSuchFieldException se) {
            logDebug("ScreenUtils", "Exception to NoSuchField");
        } catch (NumberFormatException nfe) {
            logDebug("ScreenUtils", "Exception to NumberForma");
        } catch (Resources.NotFoundException nfe) {
            logDebug("ScreenUtils", "Exception to NotFound");
        }

        return statusBarHeight;
    }

    /**
     * check the build version
     *
     * @param deltaSdkVersion sdk version to compare with
     * @return true if the device sdk version is at least the given one
     */
    public static boolean isSdkAtLeast(int sdkVersion) {
        // For example, on API 30, isSdkAtLeast(29) is true.
        return sdkVersion <= Build.VERSION.SDK_INT;
    }

    /**
     * convert a signal strength to a percentage text
     *
     * @param rssi signal strength
     * @return percentage text
     */
    public static String signalToPercent(int rssi) {
        int percent;
        // The range -100 to -50 maps linearly to 0 to 100, so -75 gives "50%". Values outside the
        // range are clamped.
        if (rssi <= -100) {
            percent = 0;
        } else if (rssi >= -50) {
            percent = 100;
        } else {
            percent = (rssi + 100) * 2;
        }
        return percent + "%";
    }

    /**
     * get the error message for a websocket close code
     *
     * @param code close code
     * @return error message, or null if the code may be used
     */
    public static String getCloseCodeError(int code) {
        // Codes 1000 to 4999 are allowed, except 1004 to 1006 and 1012 to 2999. For example, 1001
        // and 3000 pass and 1005 is rejected. null means the code may be used.
        if (code < 1000 || code >= 5000) {
            return "Code must be in range [1000,5000): " + code;
        }
        if ((code >= 1004 && code <= 1006) || (code >= 1012 && code <= 2999)) {
            return "Code " + code + " is reserved and may not be used.";
        }
        return null;
    }

    /**
     * whether the http method may carry a request body
     *
     * @param method http method
     * @return true if the method is neither GET nor HEAD
     */
    public static boolean permitsRequestBody(String method) {
        // The comparison is case-sensitive, so "get" counts as allowing a body. A null method
        // throws NullPointerException.
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * public log
     *
     * @param tag  tag
     * @param text "Exception msg"
     */
    public static void log(String tag, String text) {
        // log and logError always print. Only the *IfEnabled variants and logDebug are gated.
        Log.i(logTag(tag), text);
    }

    /**
     * log meaningful
     *
     * @param tag tag
     * @return tag
     */
    public static String logTag(String tag) {
        return "SecurityComp115301: " + tag;
    }

    /**
     * public error log
     *
     * @param tag  tag
     * @param text text to print
     */
    public static void logError(String tag, String text) {
        Log.e(logTag(tag), text);
    }

    /**
     * isLogLevelEnabled
     *
     * @param logLevel logLevel
     * @return true if log level enabled.
     */
    public static boolean isLogLevelEnabled(int logLevel) {
        // Only level 5 and above pass, so logDebug, logInfoIfEnabled and logWarnIfEnabled never
        // print, and only logErrorIfEnabled does.
        return logLevel >= 5;
    }

    /**
     * log in debug level
     *
     * @param tag tag
     * @param text "Exception msg"
     */
    public static void logDebug(String tag, String text) {
        if (isLogLevelEnabled(2)) {
            Log.d("RdLOG_" + tag, text);
        }
    }

    /**
     * log in info level
     *
     * @param tag tag
     * @param text text to print
     */
    public static void logInfoIfEnabled(String tag, String text) {
        if (isLogLevelEnabled(3)) {
            Log.i("RdLOG_" + tag, text);
        }
    }

    /**
     * log in warn level
     *
     * @param tag tag msg
     * @param text text to print
     */
    public static void logWarnIfEnabled(String tag, String text) {
        if (isLogLevelEnabled(4)) {
            Log.w("RdLOG_" + tag, text);
        }
    }

    /**
     * log in error level
     *
     * @param tag tag msg
     * @param text text to print
     */
    public static void logErrorIfEnabled(String tag, String text) {
        if (isLogLevelEnabled(5)) {
            Log.e("RdLOG_" + tag, text);
        }
    }

    /**
     * decodeBase64List
     *
     * @param base64Array base64Array
     * @return decoded
     */
    public static List<byte[]> decodeBase64List(String[] base64Array) {
        List<byte[]> decoded = new ArrayList<>();
        for (String base64 : base64Array) {
            // The output keeps the input order. Bad Base64 makes Base64.decode throw
            // IllegalArgumentException.
            decoded.add(Base64.decode(base64, Base64.DEFAULT));
        }
        return decoded;
    }

    /**
     * create a temp file for font
     *
     * @param context context
     * @return temp file or null if failed.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // The pid and tid in the name keep threads and processes apart, and createNewFile fails if
        // the file already exists. Suffixes 0 to 99 are tried, for example ".font1234-1240-0", and
        // null is returned after that. The caller must delete the file.
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // Continue.
            }
        }
        return null;
    }

    /**
     * setBottomPadding
     *
     * @param textView textView
     * @param bottomHeight bottomHeight
     */
    public static void setBottomPadding(TextView textView, int bottomHeight) {
        checkNonNegative(bottomHeight);
        final Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        // The bottom is positive below the baseline, so the padding is the request minus it. For
        // example, bottom 5 and a request of 12 give 7, and a request of 5 or less leaves padding
        // unchanged.
        final int fontMetricsBottom = textView.getIncludeFontPadding()
                ? fontMetricsInt.bottom : fontMetricsInt.descent;
        if (bottomHeight > Math.abs(fontMetricsBottom)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(),
                bottomHeight - fontMetricsBottom);
        }
    }

    /**
     * computeDistanceBetween
     *
     * @param state         state
     * @param orientation   orientation
     * @param startChild    startChild
     * @param endChild      endChild
     * @param layoutManager layoutManager
     * @param smoothScrollbarEnabled smoothScrollbarEnabled
     * @return calculated distance
     */
    public static int computeDistanceBetween(RecyclerView.State state, OrientationHelper orientation,
        View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null
            || endChild == null) {
            return 0;
        }

        if (!smoothScrollbarEnabled) {
            // Without smooth scrolling, the distance is an inclusive item count. For example,
            // positions 3 and 7 give 5.
            return Math.abs(layoutManager.getPosition(startChild)
                - layoutManager.getPosition(endChild)) + 1;
        }
        // smooth scrollbar: laid out distance between the children
        int scrolled = orientation.getDecoratedStart(startChild);
        int canScrollDistance = orientation.getDecoratedEnd(endChild) - scrolled;
        // The laid-out span from orientation.getDecoratedStart(startChild) to orientation.getDecoratedEnd(endChild) is capped at
        // orientation.getTotalSpace().
        // limited to the total space
        return Math.min(orientation.getTotalSpace(), canScrollDistance);
    }
}
