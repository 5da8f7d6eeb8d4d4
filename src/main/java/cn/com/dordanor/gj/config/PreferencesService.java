/*
 * Reads and writes key-value settings through SharedPreferences. Most methods use the private file
 * "dataContext", which holds the login name and password, city, city ID and arbitrary string data.
 * saveUser and getUser work on a file named by the caller. Each call reopens the preferences, and
 * the getters return null when a key is absent.
 */
package cn.com.dordanor.gj.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Map;

public class PreferencesService {

    private Context context;

    public PreferencesService(Context context) {
        this.context = context;
    }

    /**
     * 保存用户名和密码
     */
    public void savename(String name, String password) {
        SharedPreferences preferences = context.getSharedPreferences(
                "dataContext", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("name", name);
        editor.putString("pass", password);
        // commit writes synchronously, so the stored credentials are on disk when this returns;
        // its boolean result is ignored.
        editor.commit();
    }

    /**
     * 获取用户名
     */
    public String getname() {
        SharedPreferences preferences = context.getSharedPreferences(
                "dataContext", Context.MODE_PRIVATE);
        // Null when nothing has been saved; MyApplication.login treats that as logged out.
        return preferences.getString("name", null);
    }

    /**
     * 获取密码
     */
    public String getpass() {
        SharedPreferences preferences = context.getSharedPreferences(
                "dataContext", Context.MODE_PRIVATE);
        return preferences.getString("pass", null);
    }

    /**
     * 保存城市
     */
    public void saveCity(String city) {
        SharedPreferences preferences = context.getSharedPreferences(
                "dataContext", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("city", city);
        editor.commit();
    }

    /**
     * 获取城市
     */
    public String getCity() {
        SharedPreferences preferences = context.getSharedPreferences(
                "dataContext", Context.MODE_PRIVATE);
        return preferences.getString("city", null);
    }

    /**
     * 保存城市ID
     */
    public void saveCityId(String id) {
        SharedPreferences preferences = context.getSharedPreferences(
                "dataContext", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("cityId", id);
        editor.commit();
    }

    /**
     * 获取城市ID
     */
    public String getCityId() {
        SharedPreferences preferences = context.getSharedPreferences(
                "dataContext", Context.MODE_PRIVATE);
        return preferences.getString("cityId", null);
    }

    // 保存用户账户信息
    public void saveUser(String userPreferencesName, Map<String, Object> params) {
        SharedPreferences preferences = context.getSharedPreferences(
                userPreferencesName, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // Only Boolean, Integer, Float, Long and String values are stored; any other value,
        // including null, is skipped. For example, {"age": 30, "score": 1.5} stores age as an int
        // and drops score, because 1.5 is a Double.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object object = entry.getValue();
            if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else if (object instanceof String) {
                editor.putString(key, (String) object);
            }
        }
        // Keys already in the file but absent from params are kept, since nothing is cleared.
        editor.commit();
    }

    // 取出用户账户信息
    public Map<String, ?> getUser(String userPreferencesName) {
        SharedPreferences preferences = context.getSharedPreferences(
                userPreferencesName, Context.MODE_PRIVATE);
        // Returns every entry in the named file, or an empty map for a file never written.
        return preferences.getAll();
    }

    /**
     * 保存数据
     */
    public void saveData(String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(
                "dataContext", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // Shares "dataContext" with the name, pass, city and cityId keys, so saveData("name", v)
        // overwrites the stored login name.
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取数据
     */
    public String getData(String key) {
        SharedPreferences preferences = context.getSharedPreferences(
                "dataContext", Context.MODE_PRIVATE);
        // Null when the key has never been saved.
        return preferences.getString(key, null);
    }


}
