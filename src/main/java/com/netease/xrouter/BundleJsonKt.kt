/*
 * Converts between Android Bundles and JSONObjects key by key. bundleToJson skips null values.
 * jsonToBundle picks a typed put call for each non-null value and logs any type it cannot map.
 */
package com.netease.xrouter

import android.os.Bundle
import android.os.Parcelable
import org.json.JSONObject
import java.io.Serializable

fun bundleToJson(args: Bundle): JSONObject{
    val obj=JSONObject()
    for(k in args.keySet()){
        val v=args.get(k)
        v?.let {
            obj.put(k,it)
        }
    }
    return obj
}
fun jsonToBundle(params: JSONObject?): Bundle {
    val bundle = Bundle()
    if (params==null){
        return bundle
    }
    val keys = params.keys()
    while (keys.hasNext()){
        val key = keys.next()
        val p = params.opt(key)
        if (p!=null){

            // Order matters because String and the boxed numbers are also Serializable, so their
            // own cases must come first or they would reach putSerializable; a value 3 read as Int
            // goes to putInt.
            when(p){
                is Int->bundle.putInt(key,p)
                is Double->bundle.putDouble(key,p)
                is Float->bundle.putFloat(key,p)
                is Long->bundle.putLong(key,p)
                is String->bundle.putString(key,p)

                is Parcelable->bundle.putParcelable(key,p)
                is Serializable->bundle.putSerializable(key,p)

                is Bundle->bundle.putAll(bundle)

                else->XRouterLog.log(String.format("type args json to bundle not support for %s:%s",key,p))
            }
        }
    }
    return bundle
}
