/*
 * Looks up Editor.apply once by reflection when the class loads and reuses that Method for every
 * save. Where apply is missing, or invoking it fails, commit is used instead.
 */
package com.sellevik.android.helper;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Saves an editor with apply() where the platform has it, else with commit().
 */
public class SharedPreferencesCompat {

	private static final Method sApplyMethod = findApplyMethod();

	private static Method findApplyMethod() {
		try {
			return SharedPreferences.Editor.class.getMethod("apply");
		} catch (NoSuchMethodException unused) {
			// apply() is missing on old platforms
		}
		return null;
	}

	public static void apply(SharedPreferences.Editor editor) {
		if (sApplyMethod != null) {
			try {
				sApplyMethod.invoke(editor);
				return;
			} catch (InvocationTargetException unused) {
				// fall back to commit
			} catch (IllegalAccessException unused) {
				// fall back to commit
			}
		}
		// Reached only when apply is absent or its call threw; commit saves synchronously.
		editor.commit();
	}

}
