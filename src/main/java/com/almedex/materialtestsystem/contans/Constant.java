/*
 * Holds shared string constants: the package prefix and the base addresses that request and image
 * URLs are built from.
 */
package com.almedex.materialtestsystem.contans;

public class Constant {
    public static final String PACKAGE_PATH = "com.almedex.materialtestsystem";
    public static final String API1 = "http://shop.example/shop/goods/ajaxGetAssessmentGoodsInfoByName";
    public static final String API3 = "http://shop.example/shop/goods/ajaxGetAssessmentPrice";
    /**
     * Ends with an open query parameter, so callers append the value straight onto this string.
     */
    public static final String HUAWEI = "https://api.3023.com/huawei/coverage?sn=";
    public static final String IMAGE = "http://shop.example";
    /**
     * 检测相关Api
     */
    public static final String API_HOST ="http://shop.example/shop/goods" ;

}
