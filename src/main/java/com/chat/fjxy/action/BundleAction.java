/*
 * Typed getters over whatever Bundle getBundle() returns. Each call fetches the bundle again, so
 * newly supplied extras show up on the next read. A key that is absent falls back the same way a
 * missing bundle does: 0, false or null.
 */
package com.chat.fjxy.action;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Reads the extras a screen was started with (or a fragment's arguments). With no bundle every
 * getter answers its default.
 */
public interface BundleAction {

    @Nullable
    Bundle getBundle();

    /**
     * With a bundle but no such key, the answer is 0.
     */
    default int getInt(String name) {
        return getInt(name, 0);
    }

    default int getInt(String name, int defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getInt(name, defaultValue);
    }

    default boolean getBoolean(String name) {
        return getBoolean(name, false);
    }

    default boolean getBoolean(String name, boolean defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getBoolean(name, defaultValue);
    }

    @Nullable
    default String getString(String name) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return null;
        }
        return bundle.getString(name);
    }

    @Nullable
    default <S extends Serializable> S getSerializable(String name) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return null;
        }
        // This cast is unchecked. A stored value of another Serializable type fails with
        // ClassCastException where the caller assigns it, not here.
        return (S) bundle.getSerializable(name);
    }
}
