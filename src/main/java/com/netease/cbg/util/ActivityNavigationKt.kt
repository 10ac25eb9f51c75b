/*
 * Opens the settings, bargain and appointed-to-me screens, choosing between two activity classes
 * for each by the ProductFactory's isXyqGame flag. All three functions share one private thunder
 * field and the same guard: when it is set and ThunderUtil.canDrop accepts the call, the arguments
 * go to ThunderUtil.dropVoid and the normal launch is skipped.
 */
package com.netease.cbg.util

import android.content.Context
import android.content.Intent
import com.netease.cbg.activities.AppointedToMeActivity
import com.netease.cbg.activities.MyBargainActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.xyqcbg.activities.AppointedActivity
import com.netease.xyqcbg.activities.BargainRecordActivity
import com.netease.xyqcbg.activities.SettingActivity

/**
 * Shared by all three functions below; the guard in each runs only while this is non-null.
 */
private var thunder: Thunder? = null
fun startSettingActivity(context: Context?, productFactory: ProductFactory) {
    // Argument values and their declared types are kept in matching order so ThunderUtil can pair
    // them; the last constant differs per function.
    val arrayOfNulls = arrayOf<Any?>(context, productFactory)
    val clsArr = arrayOf<Class<*>>(Context::class.java, ProductFactory::class.java)
    if(thunder != null) {
        if(ThunderUtil.canDrop(arrayOfNulls,clsArr,null,thunder,true,8961)){
            ThunderUtil.dropVoid(arrayOfNulls,clsArr,null,thunder,true,8961)
            return
        }
    }
    if(productFactory.isXyqGame){
        // A null context makes the launch a no-op; inside the safe call the context is non-null
        // for the Intent.
        context?.startActivity(Intent(context, SettingActivity::class.java))
    }else{
        // Same launch with the other SettingActivity class, from the com.netease.cbg.activities
        // package.
        context?.startActivity(Intent(context, com.netease.cbg.activities.SettingActivity::class.java))
    }
}
/**
 * 我的议价
 */
fun startBargainActivity(context: Context?, productFactory: ProductFactory) {
    val arrayOfNulls = arrayOf<Any?>(context, productFactory)
    val clsArr = arrayOf<Class<*>>(Context::class.java, ProductFactory::class.java)
    if(thunder != null) {
        if(ThunderUtil.canDrop(arrayOfNulls,clsArr,null,thunder,true,8962)){
            ThunderUtil.dropVoid(arrayOfNulls,clsArr,null,thunder,true,8962)
            return
        }
    }
    // Same isXyqGame split as the settings launcher: BargainRecordActivity when true,
    // MyBargainActivity otherwise.
    if(productFactory.isXyqGame){
        context?.startActivity(Intent(context, BargainRecordActivity::class.java))
    }else{
        context?.startActivity(Intent(context, MyBargainActivity::class.java))
    }
}
/**
 * 有关我的指定
 */
fun startAppointedToMeActivity(context: Context?, productFactory: ProductFactory) {
    val arrayOfNulls = arrayOf<Any?>(context, productFactory)
    val clsArr = arrayOf<Class<*>>(Context::class.java, ProductFactory::class.java)
    if(thunder != null) {
        if(ThunderUtil.canDrop(arrayOfNulls,clsArr,null,thunder,true,8963)){
            ThunderUtil.dropVoid(arrayOfNulls,clsArr,null,thunder,true,8963)
            return
        }
    }
    if(productFactory.isXyqGame){
        context?.startActivity(Intent(context, AppointedActivity::class.java))
    }else{
        context?.startActivity(Intent(context, AppointedToMeActivity::class.java))
    }
}
