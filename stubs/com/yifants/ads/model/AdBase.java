// Stand-in for the outside ad SDK's ad model, which can't be had here: the fields the plug-in reads.
package com.yifants.ads.model;

public class AdBase {
    public String name;
    public String type;
    public String page;
    public String adId;
}
