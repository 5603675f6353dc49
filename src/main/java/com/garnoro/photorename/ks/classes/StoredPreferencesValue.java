/*
 * Saves and reads the app's settings in one private SharedPreferences file, named by the app_name
 * string resource. Each setter writes one boolean or int with commit, and the matching getter
 * returns a fixed default while the key is unset. The key constants fall into three groups, for
 * renaming, organizing and scanning, but every method takes the key as a parameter. A method's
 * name therefore does not limit which key it reads or writes. The default differs by method, so a
 * key should be read through the getter that matches it.
 */
package com.garnoro.photorename.ks.classes;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnoro.photorename.ks.R;

public class StoredPreferencesValue {

    /**
     * These strings are the names under which values are stored; changing one makes the value
     * saved under the old string unreachable.
     */
    public static final String IMAGETYPE = "IMAGETYPE";
    public static final String VIDEOTYPE = "VIDEOTYPE";
    public static final String RENAMESCANFFOLDER = "RENAMESCANFFOLDER";
    public static final String RENAMEFORMATNUMBER = "RENAMEFORMATNUMBER";
    public static final String RENAMESEPERATOR = "RENAMESEPERATOR";
    /**
     * The key string is used exactly as written in both the setter and the getter, and must match
     * in both for a saved value to be found.
     */
    public static final String RENAMEPREPEMND = "RENAMEPREPEMND";
    public static final String RENAMEAPPEND = "RENAMEAPPEND";

    /**
     * Keys for the organizing settings: the two type switches and the format take the same form as
     * the rename ones, plus the empty-folder switch.
     */
    public static final String ORGANIZEDIMAGETYPE = "ORGANIZEDIMAGETYPE";
    public static final String ORGANIZEDVIDEOTYPE = "ORGANIZEDVIDEOTYPE";
    public static final String ORGANIZEDFORMAT = "ORGANIZEDFORMAT";
    public static final String ORGANIZEDSCANFOLDER = "ORGANIZEDSCANFOLDER";
    public static final String ORGANIZEDDELETEEMPTY = "ORGANIZEDDELETEEMPTY";

    /**
     * A single boolean key for the scanning setting.
     */
    public static final String EXIFSCANFOLDERS = "EXIFSCANFOLDERS";


    /**
     * commit writes the change to storage before it returns, so a getter called right after it
     * sees the new value.
     */
    public static void setImagetype(String keyname, boolean value, Context context) {
        // The file name comes from the app_name resource, so every method here shares one file;
        // changing that string points them at a new, empty file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyname, value);
        editor.commit();
    }
    /**
     * Defaults to true, so images are included until the switch is turned off.
     */
    public static boolean getImagetype(String keyname, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(keyname, true);
    }

    public static void setVideotype(String keyname, boolean value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyname, value);
        editor.commit();
    }
    /**
     * Defaults to true, like the image switch.
     */
    public static boolean getVideotype(String keyname, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(keyname, true);
    }

    public static void setRenamescanffolder(String keyname, boolean value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyname, value);
        editor.commit();
    }
    /**
     * Defaults to false, so subfolders are skipped until the setting is turned on.
     */
    public static boolean getRenamescanffolder(String keyname, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(keyname, false);
    }

    /**
     * The int setters store a plain int with no range check; any number is saved as given.
     */
    public static void setRenameformatnumber(String keyname, int value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(keyname, value);
        editor.commit();
    }
    /**
     * Defaults to 0. Calling getInt on a key saved by a boolean setter throws ClassCastException,
     * so each int getter must get a key written by an int setter.
     */
    public static int getRenameformatnumber(String keyname, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getInt(keyname, 0);
    }

    public static void setRenameseperator(String keyname, int value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(keyname, value);
        editor.commit();
    }
    /**
     * Defaults to 0, which getStringSeperator in the rename screen maps to a space.
     */
    public static int getRenameseperator(String keyname, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getInt(keyname, 0);
    }

    public static void setRenameprepemnd(String keyname, boolean value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyname, value);
        editor.commit();
    }
    /**
     * Defaults to false.
     */
    public static boolean getRenameprepemnd(String keyname, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(keyname, false);
    }

    public static void setRenameappend(String keyname, boolean value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyname, value);
        editor.commit();
    }
    /**
     * Defaults to false; with prepend also false, the rename screen uses its layout without the
     * old name.
     */
    public static boolean getRenameappend(String keyname, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(keyname, false);
    }

    public static void setOrganizedimagetype(String keyname, boolean value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyname, value);
        editor.commit();
    }
    /**
     * Defaults to true, unlike the rename scan switch, so both organize type switches start on.
     */
    public static boolean getOrganizedimagetype(String keyname, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(keyname, true);
    }

    public static void setOrganizedvideotype(String keyname, boolean value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyname, value);
        editor.commit();
    }
    public static boolean getOrganizedvideotype(String keyname, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(keyname, true);
    }

    public static void setOrganizedformat(String keyname, int value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(keyname, value);
        editor.commit();
    }
    /**
     * Defaults to 0, the first format.
     */
    public static int getOrganizedformat(String keyname, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getInt(keyname, 0);
    }

    public static void setOrganizedscanfolder(String keyname, boolean value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyname, value);
        editor.commit();
    }
    /**
     * Defaults to true, unlike getRenamescanffolder, which defaults to false.
     */
    public static boolean getOrganizedscanfolder(String keyname, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(keyname, true);
    }

    public static void setOrganizeddeleteempty(String keyname, boolean value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyname, value);
        editor.commit();
    }
    /**
     * Defaults to true until the setting is turned off.
     */
    public static boolean getOrganizeddeleteempty(String keyname, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(keyname, true);
    }

    public static void setExifscanfolders(String keyname, boolean value, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyname, value);
        editor.commit();
    }
    /**
     * Defaults to true.
     */
    public static boolean getExifscanfolders(String keyname, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(keyname, true);
    }

}
