/*
 * Plain banner fields with no logic; position is a list of strings and priority is kept as text.
 */
package com.netease.xyqcbg.model;

import java.util.List;

public class SearchPageBanner
{
    public String title;
 
    public int id;  
 
    /** img url */
    public String image;
    
    /** 点击后跳转的url */
    public String url;

    /** 点击后跳转的页面类型 */
    public String type;

    public List<String> position;

    public String name;

    public String priority;
}
