/*
 * Version data from ApiService.getCheckVersion, with a toString that prints all five fields.
 */
package com.dorlara.facecoin.bean;

public class AppUpdate {

    public String version_name;
    public int version_code;
    public int min_version_code;
    public String download_url;
    public String version_desc;

    @Override
    public String toString() {
        // Builds the text by plain concatenation, so a null string shows as the word null inside
        // the quotes, for example version_name='null'.
        return "AppUpdate{" +
                "version_name='" + version_name + '\'' +
                ", version_code=" + version_code +
                ", min_version_code=" + min_version_code +
                ", download_url='" + download_url + '\'' +
                ", version_desc='" + version_desc + '\'' +
                '}';
    }
}
