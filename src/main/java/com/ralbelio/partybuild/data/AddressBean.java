/*
 * One first-level picker entry with its second-level entries, each holding third-level names. The
 * picker shows it by its name.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;
import java.util.List;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 省市区选择器的第一级（省/街道），由 AddressChooseBean 的平铺数据组装而成
 */
public class AddressBean implements IPickerViewData, Serializable {
    private String name;
    /**
     * Second-level entries under this entry.
     */
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * 选择器显示的文字
     */
    @Override
    public String getPickerViewText() {
        // The picker shows only the name.
        return this.name;
    }

    /**
     * 第二级（市/社区）及其下的第三级名称
     */
    public static class CityBean implements Serializable {
        private String name;
        /**
         * Third-level names under this second-level entry.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
