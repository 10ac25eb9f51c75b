/*
 * Holds one manifest file: its product ("" for global entries), relative name and expected md5.
 */
package com.netease.cbgbase.staticfile;

public class StaticFileEntry {
    public String product;
    public String name;
    public String value;

    public StaticFileEntry(String product, String name, String value) {
        this.product = product;
        this.name = name;
        this.value = value;
    }
}
