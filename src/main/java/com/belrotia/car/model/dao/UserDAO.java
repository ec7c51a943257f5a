/*
 * Keeps the current user as one string under the key "user" in private shared preferences, written
 * with synchronous commits.
 */
package com.belrotia.car.model.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrotia.car.BaseApplication;
import com.belrotia.car.model.User;

import org.json.JSONObject;

public class UserDAO {
    private Context context;
    private SharedPreferences preferences;
    public UserDAO(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(BaseApplication.DB_NAME,
                Context.MODE_PRIVATE);
    }
    /**
     * Stores user.toString(); getUser hands that same string to the User constructor, so the two
     * forms must match.
     */
    public void saveUser(User user){
        preferences.edit().putString("user", user.toString()).commit();
    }
    public void saveUser(JSONObject object){
        preferences.edit().putString("user", object.toString()).commit();

    }
    public void clearUser(){
        // A null value removes the key, so getUser returns null afterwards.
        preferences.edit().putString("user", null).commit();
    }
    public User getUser(){
        String json = preferences.getString("user",null);
        if(json!=null){
            return new User(json);
        }else{
            return null;
        }
    }
}
