/*
 * Wraps the default SharedPreferences so that names and values are stored AES-encrypted and
 * Base64-encoded, with every value kept as a string. The constructor loads or creates a random AES
 * key and keeps it in a static field shared by encrypt, decrypt and EncryptedEditor. Reads encrypt
 * the requested name and look it up, so the same name must encrypt to the same text every time.
 * The constructor must run before any read, write or edit.
 */
package com.valsarel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 首选项类
 */

@SuppressWarnings("deprecation")
public class EncryptedPreferences implements SharedPreferences {
    /**
     * secretKey。
     */
    private static byte[] secretKey;
    /**
     * 实际存储数据的首选项。
     */
    static SharedPreferences prefs;

    public EncryptedPreferences(Context context) {
        // The underlying store is set only once per process and is shared by every instance.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        try {
            // The stored key is found again on each start by deriving a 256-bit PBKDF2-HMAC-SHA1
            // value from the package name, with ANDROID_ID as salt and 1000 rounds, and using its
            // Base64 text as the preference name that holds the real key.
            char[] password = context.getPackageName().toCharArray();
            //以Android ID作为盐
            byte[] salt = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID).getBytes();
            //PBE密钥规格
            KeySpec ks = new PBEKeySpec(password, salt, 1000, 256);
            //根据上面的密钥规格，产生对应的密钥
            SecretKey key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(ks);
            // Store the secret key under the encoding of the derived key
            String hash = Base64.encodeToString(key.getEncoded(), Base64.NO_PADDING | Base64.NO_WRAP);
            String secret = prefs.getString(hash, null);
            // On a first run no key is stored yet, so a new one is generated and written with
            // commit, which puts it on disk before any value is encrypted with it.
            if (secret == null) {
                secret = generateKey();
                prefs.edit().putString(hash, secret).commit();
            }
            secretKey = Base64.decode(secret, Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure here, such as a missing algorithm, makes construction fail with
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 产生密钥，并初始化。
     */
    private static String generateKey() throws NoSuchAlgorithmException {
        SecureRandom secureRandom = new SecureRandom();
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        // 密钥大小可以是128、192或256位
        try {
            // Tries a 256-bit key, falling back to 192 and then 128 bits if the provider refuses
            // the larger size.
            keyGenerator.init(256, secureRandom);
        } catch (Exception ex) {
            try {
                keyGenerator.init(192, secureRandom);
            } catch (Exception ex1) {
                keyGenerator.init(128, secureRandom);
            }
        }
        SecretKey key = keyGenerator.generateKey();
        return Base64.encodeToString(key.getEncoded(), Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * 使用AES算法加密一个值。
     */
    static String encrypt(String property) {
        String value = property;
        // Null and empty text are returned unchanged; an encryption failure is logged and yields
        // null.
        if (value != null && value.length() != 0) {
            try {
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey, "AES"));
                byte[] encryptedValue = cipher.doFinal(value.getBytes("UTF-8"));
                value = Base64.encodeToString(encryptedValue, Base64.NO_PADDING | Base64.NO_WRAP);
            } catch (Exception e) {
                Log.w(EncryptedPreferences.class.getName(), "encrypt", e);
                value = null;
            }
        }
        return value;
    }

    /**
     * 解密一个值。
     */
    private static String decrypt(String property) {
        String value = property;
        // Null and empty text pass through the same way; text that is not valid Base64 or not
        // ciphertext for the current key yields null after a warning.
        if (value != null && value.length() != 0) {
            try {
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey, "AES"));
                byte[] encryptedValue = Base64.decode(value, Base64.NO_PADDING | Base64.NO_WRAP);
                byte[] decryptedValue = cipher.doFinal(encryptedValue);
                value = new String(decryptedValue, "UTF-8");
            } catch (Exception e) {
                Log.w(EncryptedPreferences.class.getName(), "decrypt", e);
                value = null;
            }
        }
        return value;
    }

    @Override
    public boolean contains(String property) {
        return prefs.contains(encrypt(property));
    }

    @Override
    public Editor edit() {
        return new EncryptedEditor();
    }

    @Override
    public Map getAll() {
        // An entry whose name or value cannot be decrypted stays in the result with null in its
        // place, because decrypt returns null instead of throwing.
        Map all = prefs.getAll();
        Map clear = new HashMap(all.size());
        for (Object entry0 : all.entrySet()) {
            Map.Entry entry = (Map.Entry) entry0;
            try {
                clear.put(decrypt((String) entry.getKey()),
                        decrypt(entry.getValue().toString()));
            } catch (Exception e) {
            }
        }
        return clear;
    }

    @Override
    public boolean getBoolean(String property, boolean value) {
        String retValue = prefs.getString(encrypt(property), null);
        // Absent names give the default; a stored value that fails to decrypt parses as false.
        if (retValue != null) {
            try {
                return Boolean.parseBoolean(decrypt(retValue));
            } catch (NumberFormatException e) {
                throw new ClassCastException(e.getMessage());
            }
        } else {
            return value;
        }
    }

    @Override
    public float getFloat(String property, float value) {
        String retValue = prefs.getString(encrypt(property), null);
        if (retValue != null) {
            try {
                return Float.parseFloat(decrypt(retValue));
            } catch (NumberFormatException e) {
                throw new ClassCastException(e.getMessage());
            }
        } else {
            return value;
        }
    }

    @Override
    public int getInt(String property, int value) {
        String retValue = prefs.getString(encrypt(property), null);
        // Every type is stored as text, so a value written with putString("n", "abc") makes
        // parseInt fail here and surfaces as ClassCastException, the exception SharedPreferences
        // uses for a type mismatch.
        if (retValue != null) {
            try {
                return Integer.parseInt(decrypt(retValue));
            } catch (NumberFormatException e) {
                throw new ClassCastException(e.getMessage());
            }
        } else {
            return value;
        }
    }

    @Override
    public long getLong(String property, long value) {
        String retValue = prefs.getString(encrypt(property), null);
        if (retValue != null) {
            try {
                return Long.parseLong(decrypt(retValue));
            } catch (NumberFormatException e) {
                throw new ClassCastException(e.getMessage());
            }
        } else {
            return value;
        }
    }

    @Override
    public String getString(String property, String defValue) {
        String value = prefs.getString(encrypt(property), null);
        // Any stored value reads back as text here: putInt("n", 5) followed by getString("n",
        // null) gives "5".
        return value != null ? decrypt(value) : defValue;
    }

    @Override
    public Set<String> getStringSet(String property, Set<String> defValues) {
        Set<String> values = prefs.getStringSet(encrypt(property), null);
        if (values == null) {
            return defValues;
        }
        Set<String> clear = new HashSet<String>();
        for (String value : values) {
            // Each member is decrypted separately; members that fail to decrypt become null in the
            // returned set.
            clear.add(decrypt(value));
        }
        return clear;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Listeners see changes to the underlying store, so the names they receive are the
        // encrypted ones.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

}
