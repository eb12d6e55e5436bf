/*
 * Plain holder for the user's id, age and real-name state, all kept as strings. The tests expect
 * age as "18" and realName as "true".
 */
package com.obveza.entity;

/**
 * The logged-in user.
 */
public class UserInfo {
    private String uid;
    private String age;
    private String realName;

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
