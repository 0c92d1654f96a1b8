/*
 * Plain holder describing the client device and app install: nine string fields, set through one
 * constructor or individual setters, with no validation or formatting.
 */
package com.valneria.novel.model.bean;

public class DeviceInfo {
    private String device;  // device id
    private String mobile;  // phone number
    private String type;    // mobile device type，android/ios
    private String brand;   // mobile device's brand
    private String geo;     // loc "XXX,YYY"
    private String ip;      // client's ip
    private String app;     // app name&version
    private String market;  // market id
    private String update;  // download source URL

    /**
     * Every parameter is a String, so swapping two arguments still compiles; the order must stay
     * device, mobile, type, brand, geo, ip, app, market, update.
     */
    public DeviceInfo(String device,String mobile,String type,String brand,String geo,String ip,
                      String app,String market,String update){
        this.device = device;
        this.mobile = mobile;
        this.type = type;
        this.brand = brand;
        this.geo = geo;
        this.ip = ip;
        this.app = app;
        this.market = market;
        this.update = update;
    }
    /**
     * Leaves all nine fields null until their setters are called.
     */
    public DeviceInfo(){}

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

}
