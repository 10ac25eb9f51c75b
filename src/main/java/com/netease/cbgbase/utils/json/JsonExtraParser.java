package com.netease.cbgbase.utils.json;

import com.netease.cbgbase.utils.JsonUtils;

/**
 * A model that reads the fields gson cannot map itself in appendParse, which JsonUtils calls right
 * after gson built it.
 */
public interface JsonExtraParser extends JsonUtils.JsonAppendParser {
}
