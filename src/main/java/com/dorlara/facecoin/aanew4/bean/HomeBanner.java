/*
 * Groups an is_enterprise_user flag, enterprise info, a list of banners with id, image and url,
 * and a star section nesting one personal and one department record.
 */
package com.dorlara.facecoin.aanew4.bean;

import java.util.List;

public class HomeBanner {
    public boolean is_enterprise_user;
    public EnterpriseInfoBean enterprise_info;
    public List<BannerBean> banner;
    public StarBean star;

    public static class EnterpriseInfoBean {

        public String name;
        public String logo;
        public String site_url;

        /**
         * The no-argument constructor lets instances be created empty and filled in field by
         * field.
         */
        public EnterpriseInfoBean() {
        }

        /**
         * Sets only name and logo, so site_url stays null.
         */
        public EnterpriseInfoBean(String name, String logo) {
            this.name = name;
            this.logo = logo;
        }
    }

    public static class BannerBean {
        public int id;
        public String image;
        public String url;
    }

    public static class StarBean {
        public PersonalBean personal;
        public DepartmentBean department;

        public static class PersonalBean {
            public int customer_count;
            public String headimgurl;
            public int uid;
            public String true_name;
        }

        public static class DepartmentBean {
            public int customer_count;
            public int department_id;
            public String department_name;
        }
    }
}
