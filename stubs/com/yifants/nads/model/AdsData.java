// Stand-in for the outside ad SDK's shown-ad model, which can't be had here: an AdBase with a score.
package com.yifants.nads.model;

import com.yifants.ads.model.AdBase;

public class AdsData extends AdBase {
    public double score;
}
