/*
 * Writes preferences through the default SharedPreferences, encrypting every name and value with
 * EncryptedPreferences.encrypt. Booleans, floats, ints and longs are stored as encrypted strings,
 * so they can only be read back through EncryptedPreferences' typed getters, which decrypt and
 * parse them. Writes collect in one underlying editor until apply or commit.
 */
package com.valsarel.utils;

import android.content.SharedPreferences.Editor;

import java.util.HashSet;
import java.util.Set;

/**
 * 首选项编辑
 */
public final class EncryptedEditor implements Editor {
    /**
     * The underlying editor comes from the static store set by the EncryptedPreferences
     * constructor, which must have run before this class is created.
     */
    private Editor delegate = EncryptedPreferences.prefs.edit();

    EncryptedEditor() {
    }

    @Override
    public final void apply() {
        this.delegate.apply();
    }

    @Override
    public final Editor clear() {
        // This empties the whole underlying store, including the entry holding the stored AES key,
        // so the next EncryptedPreferences constructor generates a fresh key.
        this.delegate.clear();
        return this;
    }

    @Override
    public final boolean commit() {
        return this.delegate.commit();
    }

    //p-->preference,c-->character
    @Override
    public final Editor putBoolean(String p_name, boolean value) {
        this.delegate.putString(EncryptedPreferences.encrypt(p_name),
                EncryptedPreferences.encrypt(Boolean.toString(value)));
        return this;
    }

    @Override
    public final Editor putFloat(String p_name, float value) {
        this.delegate.putString(EncryptedPreferences.encrypt(p_name),
                EncryptedPreferences.encrypt(Float.toString(value)));
        return this;
    }

    @Override
    public final Editor putInt(String p_name, int value) {
        this.delegate.putString(EncryptedPreferences.encrypt(p_name),
                EncryptedPreferences.encrypt(Integer.toString(value)));
        return this;
    }

    @Override
    public final Editor putLong(String p_name, long value) {
        this.delegate.putString(EncryptedPreferences.encrypt(p_name),
                EncryptedPreferences.encrypt(Long.toString(value)));
        return this;
    }

    @Override
    public final Editor putString(String p_name, String c_value) {
        this.delegate.putString(EncryptedPreferences.encrypt(p_name), EncryptedPreferences.encrypt(c_value));
        return this;
    }

    @Override
    public final Editor putStringSet(String p_name, Set<String> values) {
        // Each member is encrypted on its own, and the result goes into a new set.
        Set<String> encrypted = new HashSet<String>();
        for (String value : values) {
            encrypted.add(EncryptedPreferences.encrypt(value));
        }
        this.delegate.putStringSet(EncryptedPreferences.encrypt(p_name), encrypted);
        return this;
    }

    @Override
    public final Editor remove(String p_name) {
        this.delegate.remove(EncryptedPreferences.encrypt(p_name));
        return this;
    }

}
