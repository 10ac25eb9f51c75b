/*
 * Turns JSON condition descriptions into condition objects by registering one creator per type
 * string, most of which pass the shared GameContext into the condition they build. The constructor
 * registers every creator up front, so the set of available types is fixed when the factory is
 * made. For XYQ games both "select_server" and "subscribe_server" are registered. For other games
 * only "select_server" is registered, and both branches build the same ConditionSelectServer class
 * from this package. createCondition adds a non-online-build shortcut for group types and
 * otherwise delegates to the base factory, which looks up the registered creators.
 */
package com.netease.cbg.condition;

import android.content.Context;

import com.netease.cbg.common.BuildTypeHelper;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.product.BaseMultiSelectCondition;
import com.netease.cbg.product.f7.F7SelectHeroCondition;
import com.netease.cbg.product.lh.TwoLevelSelectCondition;
import com.netease.cbg.product.heroselect.HeroSelectCondition;
import com.netease.cbg.product.heroselect.StzbCardSelectConditionV3;
import com.netease.cbg.product.mount.SdMountSelectionCondition;
import com.netease.cbg.product.yys.YysAppointHeroCondition;
import com.netease.cbg.product.yys.YysSelectHeroCondition;
import com.netease.xyqcbg.condition.SubscribeServerCondition;

import org.json.JSONException;
import org.json.JSONObject;

public class MyConditionFactory extends ConditionFactory {

    public MyConditionFactory(final GameContext productFactory) {
        if (productFactory.isXyqGame()) {
            // The creator captures productFactory from the constructor argument, so every
            // condition it builds shares the factory's GameContext.
            addCreator(new Creator("select_server") {
                @Override
                public BaseCondition createCondition(ConditionFactory conditionFactory, Context context, JSONObject jData) {
                    return new com.netease.cbg.condition.ConditionSelectServer(conditionFactory, context, jData, productFactory);
                }
            });
            // Subscribe-server conditions exist only for XYQ games; for any other game this type
            // is not registered by this factory.
            addCreator(new Creator("subscribe_server") {
                @Override
                public BaseCondition createCondition(ConditionFactory conditionFactory, Context context, JSONObject jData) {
                    return new SubscribeServerCondition(conditionFactory, context, jData, productFactory);
                }
            });
        } else {
            addCreator(new Creator("select_server") {
                @Override
                public BaseCondition createCondition(ConditionFactory conditionFactory, Context context, JSONObject jData) {
                    return new ConditionSelectServer(conditionFactory, context, jData, productFactory);
                }
            });
        }
        addCreator(new Creator("base_multi_select") {
            @Override
            public BaseCondition createCondition(ConditionFactory conditionFactory, Context context, JSONObject jData) {
                return new BaseMultiSelectCondition(conditionFactory, context, jData, productFactory);
            }
        });
        addCreator(new Creator("stzb_select_hero") {
            @Override
            public BaseCondition createCondition(ConditionFactory conditionFactory, Context context, JSONObject jData) {
                return new HeroSelectCondition(conditionFactory, context, jData, productFactory);
            }
        });
        addCreator(new Creator("stzb_select_gear") {
            @Override
            public BaseCondition createCondition(ConditionFactory conditionFactory, Context context, JSONObject jData) {
                return new StzbCardSelectConditionV3(conditionFactory, context, jData, productFactory);
            }
        });
        addCreator(new Creator("yys_select_hero") {
            @Override
            public BaseCondition createCondition(ConditionFactory conditionFactory, Context context, JSONObject jData) {
                return new YysSelectHeroCondition(conditionFactory, context, jData, productFactory);
            }
        });
        addCreator(new Creator("sd_select_mount") {
            @Override
            public BaseCondition createCondition(ConditionFactory conditionFactory, Context context, JSONObject jData) {
                return new SdMountSelectionCondition(conditionFactory, context, jData, productFactory);
            }
        });

        addCreator(new Creator("yys_select_hero_property") {
            @Override
            public BaseCondition createCondition(ConditionFactory conditionFactory, Context context, JSONObject jData) {
                return new YysAppointHeroCondition(conditionFactory, context, jData, productFactory);
            }
        });

        addCreator(new Creator("f7_select_hero") {
            @Override
            public BaseCondition createCondition(ConditionFactory conditionFactory, Context context, JSONObject jData) {
                return new F7SelectHeroCondition(conditionFactory, context, jData, productFactory);
            }
        });

        addCreator(new Creator("condition_lh_two_level_select") {
            @Override
            public BaseCondition createCondition(ConditionFactory conditionFactory, Context context, JSONObject jData) {
                // The two-level select wraps a ButtonCheckCondition built from the
                // "wrap_condition" sub-object; optJSONObject yields null when that key is absent,
                // and that null is passed through as the wrapped condition's data.
                return new TwoLevelSelectCondition(
                        conditionFactory,
                        context,
                        productFactory,
                        new ButtonCheckCondition(conditionFactory, context, jData.optJSONObject("wrap_condition")),
                        jData);
            }
        });

        // This creator and the next two build conditions from the JSON alone; they receive no
        // GameContext.
        addCreator(new Creator("tx3_shenqi_grade") {
            @Override
            public BaseCondition createCondition(ConditionFactory conditionFactory, Context context, JSONObject jData) {
                return new Tx3ShenqiGradeCondition(conditionFactory, context, jData);
            }
        });

        addCreator(new Creator("appoint_attribute") {
            @Override
            public BaseCondition createCondition(ConditionFactory conditionFactory, Context context, JSONObject jData) {
                return new AppointAttributeCondition(conditionFactory, context, jData);
            }
        });

        addCreator(new Creator("multiple_level_list_select") {
            @Override
            public BaseCondition createCondition(ConditionFactory conditionFactory, Context context, JSONObject jData) {
                return new MultiLevelListSelectCondition(conditionFactory, context, jData);
            }
        });

        // Runs after all creators are registered, and only when the base config enables value
        // mapping; the mappings come from the game config.
        if (productFactory.getBaseConfig().enableConditionValueMapping.isTrue()) {
            appendConditionValueMapping(productFactory.getGameConfig().getConfig());
        }
    }

    @Override
    public BaseCondition createCondition(Context context, JSONObject jData) throws JSONException {
        // In non-online builds, jData.getString throws JSONException when "type" is missing,
        // before any creator is consulted. Online builds skip this and go straight to the base
        // factory.
        if (!BuildTypeHelper.isOnlineBuild()) {
            String type = jData.getString("type");
            // Both group types are built as MyConditionGroup with this factory, so nested
            // conditions are again created through these registered creators.
            if ("condition_group".equals(type) || "condition_group_input".equals(type)) {
                return new MyConditionGroup(this, context, jData);
            }
        }
        return super.createCondition(context, jData);
    }
}
