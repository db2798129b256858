package com.kl.xyyl.util;

import com.kl.xyyl.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps objects by key, one serialized file each in the app's files dir (not the cache dir, which
 * clearing data empties).
 */
public class CacheHelper {

    private static File file(String key) {
        return new File(MyApplication.getApplication().getFilesDir(), key);
    }

    /**
     * @return the object saved under key, or null when there is none or it can't be read
     */
    public static Object readObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return whether the object was saved
     */
    public static boolean saveObject(Serializable object, String key) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
