/*
 * Read-only tree that Gson fills from JSON whose keys must match the field names: a province list,
 * each province with its cities, each city with its areas, and a name at every level.
 */
package com.chat.fjxy.ui.bean;

import java.util.List;

/**
 * Province, city and area tree read from the bundled address JSON.
 */
public class AddressBean {

    /**
     * Null when the JSON has no province key, and any children list below may be null in the same
     * way.
     */
    private List<ProvinceBean> province;

    public List<ProvinceBean> getProvince() {
        return province;
    }

    public static class ProvinceBean {

        private String name;
        private List<ChildrenBeanX> children;

        public String getName() {
            return name;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        /**
         * A city; its children list holds the areas shown on the third wheel.
         */
        public static class ChildrenBeanX {

            private String name;
            private List<ChildrenBean> children;

            public String getName() {
                return name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public static class ChildrenBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
