/*
 * Collects request parameters, adds a millisecond timestamp and an HmacSHA256 signature over them,
 * and copies all of them into an OkHttp header or form builder. The first addToBuilder call runs
 * addSignature, and the flag stops later calls from adding a second timestamp or signature. The
 * signing key is a work key decrypted with AES-GCM from a raw resource, under a root key derived
 * by PBKDF2 from three XOR-ed asset files and a salt asset. If any step fails, the signature
 * parameter is still added, with an empty value.
 */
package com.hihonor.remotedesktop.net;

import android.content.res.Resources;
import android.text.TextUtils;

import app.util.CommonUtils;

import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.Headers;

/**
 * The request parameters for the network
 *
 */
public class HttpParams {
    /**
     * Communication timestamp
     */
    public static final String TIMESTAMP = "timestamp";

    /**
     * Signature for the communication
     */
    public static final String SIGNATURE = "signature";


    /**
     * Only the starting capacity of the payload builder; it grows as pairs are appended.
     */
    public static final int STRING_BUFFER_SIZE = 16;

    public static final char EQUAL = '=';

    public static final String AND = "&";

    /**
     * Prevent multiple signatures
     */
    public boolean mIsSignatureAdded = false;

    /**
     * Store request parameters
     */
    public List<HttpParam> mHttpParams;

    public HttpParams() {
        mHttpParams = new ArrayList<>();
    }

    /**
     * Add parameters to the given builder
     *
     * @param builder parameters added
     */
    public void addToBuilder(Headers.Builder builder) {
        // Signing first puts the timestamp and signature among the parameters copied below;
        // parameters added after the first call are sent but are not part of any signature.
        addSignature();
        for (HttpParam httpParam : mHttpParams) {
            builder.add(httpParam.mKey, httpParam.mValue);
        }
    }

    /**
     * Add parameters to the form body of post requests
     *
     * @param builder parameters added
     */
    public void addToBuilder(FormBody.Builder builder) {
        addSignature();
        for (HttpParam httpParam : mHttpParams) {
            builder.add(httpParam.mKey, httpParam.mValue);
        }
    }

    private void addSignature() {
        if (mIsSignatureAdded) {
            return;
        }
        // The timestamp is added before the payload is built so it is covered by the signature.
        addTimestamp();
        String payload = getPayload();
        String signature = "";
        // The timestamp was just added with a non-empty value, so here the payload holds at least
        // that pair.
        if (!TextUtils.isEmpty(payload)) {
            // Root key: the three key parts are XOR-ed and stretched with PBKDF2
            byte[] source = CommonUtils.readAssetBytes("source");
            byte[] dest = CommonUtils.readAssetBytes("dest");
            byte[] match = CommonUtils.readAssetBytes("match");
            byte[] rootKey;
            // All three key parts must be present and of one length; otherwise the root key stays
            // empty, which later skips decryption and leaves the signature empty.
            if (CommonUtils.isEmptyBytes(source) || CommonUtils.isEmptyBytes(dest) || CommonUtils.isEmptyBytes(match)
                    || source.length != dest.length || source.length != match.length) {
                CommonUtils.logErrorIfEnabled("SecureUtil", "invalid key");
                rootKey = new byte[0];
            } else {
                int length = source.length;
                byte[] mixed = new byte[length];
                for (int index = 0; index < length; index++) {
                    // Byte-wise XOR of the three parts at the same index; XOR is commutative, so
                    // the order of the parts does not change the result.
                    mixed[index] = (byte) (source[index] ^ dest[index]);
                    mixed[index] ^= match[index];
                }
                byte[] salt = CommonUtils.readAssetBytes("prefix");
                // A salt shorter than 16 bytes, or a missing one, gives an empty root key.
                if (!CommonUtils.isEmptyBytes(salt) && salt.length >= 16) {
                    rootKey = new byte[0];
                    char[] password;
                    if (CommonUtils.isEmptyBytes(mixed)) {
                        password = new char[0];
                    } else {
                        password = new char[mixed.length];
                        for (int index = 0; index < mixed.length; index++) {
                            // Each mixed byte becomes one password char, so the password has as
                            // many chars as each key part has bytes.
                            password[index] = (char) mixed[index];
                        }
                    }
                    // 10000 iterations and a 256-bit output give a 32-byte root key, used below as
                    // an AES-256 key.
                    PBEKeySpec keySpec = new PBEKeySpec(password, salt, 10000, 256);
                    try {
                        rootKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                                .generateSecret(keySpec).getEncoded();
                    } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                        // On failure rootKey keeps the empty array set just before the try.
                        CommonUtils.logErrorIfEnabled("SecureUtil", "createHash fail.");
                    }
                } else {
                    rootKey = new byte[0];
                }
            }

            // Encrypted work key stored in the raw resource
            byte[] encryptedKey = new byte[0];
            Resources resources = DesktopApp.getCachedContext().getResources();
            if (resources != null) {
                // try-with-resources closes the stream on both the success and the error path.
                try (InputStream stream = resources.openRawResource(R.raw.code)) {
                    encryptedKey = CommonUtils.readAllBytes(stream);
                } catch (IOException | Resources.NotFoundException e) {
                    CommonUtils.logErrorIfEnabled("FileUtil", "readRaw fail.");
                }
            } else {
                CommonUtils.logErrorIfEnabled("FileUtil", "readRaw fail.");
            }

            // Layout: IV length (4 bytes), IV, tag length (4 bytes), cipher text
            byte[] workKey;
            if (!CommonUtils.isEmptyBytes(rootKey) && !CommonUtils.isEmptyBytes(encryptedKey)) {
                byte[] lengthBytes = new byte[4];
                System.arraycopy(encryptedKey, 0, lengthBytes, 0, 4);
                // The length is read little-endian. For example, an IV length of 12 puts the tag
                // length at bytes 16 to 19 and the cipher text from byte 20 to the end.
                int ivLength = CommonUtils.readIntLittleEndian(lengthBytes);
                byte[] iv = new byte[ivLength];
                System.arraycopy(encryptedKey, 4, iv, 0, ivLength);
                int offset = ivLength + 4;
                System.arraycopy(encryptedKey, offset, lengthBytes, 0, 4);
                offset += 4;
                int tagLength = CommonUtils.readIntLittleEndian(lengthBytes);
                byte[] cipherText = new byte[encryptedKey.length - offset];
                System.arraycopy(encryptedKey, offset, cipherText, 0, cipherText.length);
                try {
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rootKey, "AES"),
                            new GCMParameterSpec(tagLength * 8, iv));
                    // doFinal also checks the GCM tag; a mismatch raises a BadPaddingException
                    // subtype, which leaves the work key empty.
                    workKey = cipher.doFinal(cipherText);
                } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                        | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
                    CommonUtils.logErrorIfEnabled("SecureUtil", "doAesDecrypt fail");
                    workKey = new byte[0];
                }
            } else {
                workKey = new byte[0];
            }

            // Signature: upper-case hex of HmacSHA256 over the payload
            if (!CommonUtils.isEmptyBytes(workKey)) {
                byte[] digest = new byte[0];
                try {
                    byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
                    SecretKeySpec macKey = new SecretKeySpec(workKey, "HmacSHA256");
                    Mac mac = Mac.getInstance(macKey.getAlgorithm());
                    mac.init(macKey);
                    digest = mac.doFinal(bytes);
                } catch (GeneralSecurityException e) {
                    CommonUtils.logErrorIfEnabled("SecureUtil", "doHmacSha fail");
                }
                if (!CommonUtils.isEmptyBytes(digest)) {
                    StringBuilder builder = new StringBuilder();
                    for (byte value : digest) {
                        // Masking with 0xff maps a negative byte to 0..255. For example, -1 gives
                        // "ff" and 10 gives "a", padded to "0a"; the 32-byte digest yields 64
                        // upper-case hex chars.
                        String hex = Integer.toHexString(value & 0xff);
                        if (hex.length() == 1) {
                            hex = "0" + hex;
                        }
                        builder.append(hex.toUpperCase(Locale.ENGLISH));
                    }
                    signature = builder.toString();
                }
            }
        }
        // Added even when empty, so a request always carries a signature key after the first
        // addToBuilder call.
        mHttpParams.add(new HttpParam(SIGNATURE, signature));
        mIsSignatureAdded = true;
    }

    private void addTimestamp() {
        // Milliseconds since the epoch as a decimal string, taken when signing, not when the
        // parameters were created.
        HttpParam httpParam = new HttpParam(TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        mHttpParams.add(httpParam);
    }

    /**
     * Add request parameters
     *
     * @param key   key
     * @param value value
     */
    public void add(String key, String value) {
        // Duplicate keys are kept; both pairs are signed and sent.
        mHttpParams.add(new HttpParam(key, value));
    }

    /**
     * Get the request parameters
     *
     * @return request parameters
     */
    private String getPayload() {
        // Sorts the shared list in place, so the builders also receive parameters in key order;
        // the sort is stable, so duplicate keys keep their insertion order.
        mHttpParams.sort(Comparator.comparing(param -> param.mKey));
        StringBuilder sb = new StringBuilder(STRING_BUFFER_SIZE);
        for (HttpParam httpParam : mHttpParams) {
            // Parameters with empty values are left out of the signed payload but are still sent.
            // For example, a=1, b="", timestamp=5 gives "a=1&timestamp=5".
            if (httpParam == null || TextUtils.isEmpty(httpParam.mValue)) {
                continue;
            }
            sb.append(httpParam.mKey).append(EQUAL).append(httpParam.mValue).append(AND);
        }
        if (sb.length() > 0) {
            // Removes the trailing "&" left by the last appended pair.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Plain key-value pair; either field may be empty, which only excludes it from the payload.
     */
    private static class HttpParam {
        public String mKey;

        public String mValue;

        public HttpParam(String key, String value) {
            this.mKey = key;
            this.mValue = value;
        }
    }
}
