/*
 * Holds the parsed answer for the newest recommended course: a code, plus a data object that wraps
 * one course with its name, picture address, page address and creation time. Gson fills the
 * private fields directly, so the classes have only getters, and nothing here checks the code.
 */
package com.lenovo.retailer.home.app.new_page.main.home.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the newest recommended course of the retail college (Api.MOXUEYUAN_NEWCOURSE).
 */
public class LearnAcademyModel {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CoursesBean courses;

        public CoursesBean getCourses() {
            return courses;
        }

        public static class CoursesBean {
            private String name;
            /**
             * The JSON key is "image" while the field is named imageX, so parsing depends on this
             * annotation value and not on the field name.
             */
            @SerializedName("image")
            private String imageX;
            private String h5Url;
            /**
             * "yyyy-MM-dd HH:mm:ss".
             */
            private String createTime;

            public String getName() {
                return name;
            }

            public String getImageX() {
                return imageX;
            }

            public String getH5Url() {
                return h5Url;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
