package com.sy.isp.runnet.runnetv2;

public class Confg {
    public static String host=System.getProperty("runnet.host", "http://203.0.113.10/");
    public static String weather=System.getProperty("runnet.weather", "http://api.openweathermap.org/");
}
