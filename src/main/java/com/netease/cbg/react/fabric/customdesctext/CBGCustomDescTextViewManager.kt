/*
 * Connects the React Native component CBGCustomDescTextView to its native view. createViewInstance
 * builds the view, and the six ReactProp setters forward their values to it. String commands reach
 * receiveCommand, which passes them to a generated delegate built around this manager, and
 * getCommandsMap pairs "blur" with 1 and "focusAtLast" with 2. Every method except getName and
 * getDelegate first checks the static thunder hook: when it is set and ThunderUtil.canDrop accepts
 * the call, drop or dropVoid supplies the outcome and the body is skipped; otherwise canTrace runs
 * with the same id and the body follows.
 */
package com.netease.cbg.react.fabric.customdesctext

import com.facebook.react.module.annotations.ReactModule
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

/**
 * The module name comes from NAME, the same constant getName returns, so the annotation and the
 * runtime name stay in step.
 */
@ReactModule(name = CBGCustomDescTextViewManager.NAME)
class CBGCustomDescTextViewManager : com.facebook.react.uimanager.SimpleViewManager<CBGCustomDescTextView>(),
    com.facebook.react.viewmanagers.CBGCustomDescTextViewManagerInterface<CBGCustomDescTextView> {
    override fun getName(): String = NAME

    /**
     * Returns the delegate field, which is built around this manager, so dispatch done through it
     * comes back to the overrides in this class.
     */
    override fun getDelegate(): com.facebook.react.uimanager.ViewManagerDelegate<CBGCustomDescTextView> =
        delegate

    /**
     * A null view makes blur a no-op once the hook check has passed; the hook itself still
     * receives the null in its argument array.
     */
    override fun blur(view: CBGCustomDescTextView?) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                CBGCustomDescTextView::class.java
            )
            // canDrop and dropVoid receive the same argument values, declared parameter types,
            // receiver, hook, false flag and id 9839, so the decision and the replacement call
            // describe one identical invocation.
            if (ThunderUtil.canDrop(arrayOf<Any?>(view), paramTypes, this, thunder, false, 9839)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view), paramTypes, this, thunder, false, 9839)
                return
            }
        }
        // Reached only when thunder is null or canDrop declined; the id matches the one given to
        // canDrop above.
        ThunderUtil.canTrace(9839)
        view?.clearEditFocus()
    }

    override fun createViewInstance(reactContext: com.facebook.react.uimanager.ThemedReactContext): CBGCustomDescTextView {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                com.facebook.react.uimanager.ThemedReactContext::class.java
            )
            // The object from ThunderUtil.drop is cast to CBGCustomDescTextView, so a result of
            // any other type fails here with a ClassCastException instead of reaching React.
            if (ThunderUtil.canDrop(arrayOf<Any>(reactContext), paramTypes, this, thunder, false, 9832)) return ThunderUtil.drop(
                arrayOf<Any>(reactContext),
                paramTypes,
                this,
                thunder,
                false,
                9832
            ) as CBGCustomDescTextView
        }
        ThunderUtil.canTrace(9832)
        // Each call makes a fresh view bound to the themed context; the manager keeps no reference
        // to it.
        return CBGCustomDescTextView(reactContext)
    }

    /**
     * Same guard pattern as blur under id 9840; a null view skips the forwarding call.
     */
    override fun focusAtLast(view: CBGCustomDescTextView?) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                CBGCustomDescTextView::class.java
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(view), paramTypes, this, thunder, false, 9840)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view), paramTypes, this, thunder, false, 9840)
                return
            }
        }
        ThunderUtil.canTrace(9840)
        view?.onDetachHook()
    }

    /**
     * commandId arrives as a string; given the map from getCommandsMap it is "blur" or
     * "focusAtLast", and the delegate built from this manager does the dispatch.
     */
    override fun receiveCommand(
        root: CBGCustomDescTextView,
        commandId: String?,
        args: com.facebook.react.bridge.ReadableArray?
    ) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                CBGCustomDescTextView::class.java,
                String::class.java,
                com.facebook.react.bridge.ReadableArray::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(root, commandId, args),
                    paramTypes,
                    this,
                    thunder,
                    false,
                    9841
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(root, commandId, args),
                    paramTypes,
                    this,
                    thunder,
                    false,
                    9841
                )
                return
            }
        }
        ThunderUtil.canTrace(9841)
        // Only reached when the hook did not take the call; commandId and args, including null,
        // are passed through unchanged.
        delegate.receiveCommand(root, commandId, args)
    }

    @com.facebook.react.uimanager.annotations.ReactProp(name = "defaultValue")
    override fun setDefaultValue(view: CBGCustomDescTextView?, value: String?) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                CBGCustomDescTextView::class.java, String::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(view, value),
                    paramTypes,
                    this,
                    thunder,
                    false,
                    9836
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(view, value),
                    paramTypes,
                    this,
                    thunder,
                    false,
                    9836
                )
                return
            }
        }
        ThunderUtil.canTrace(9836)
        view?.setDefaultValue(value)
    }

    @com.facebook.react.uimanager.annotations.ReactProp(name = "maxLength")
    override fun setMaxLength(view: CBGCustomDescTextView?, value: Int) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                CBGCustomDescTextView::class.java, Int::class.javaPrimitiveType!!
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, value), paramTypes, this, thunder, false, 9835)) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(view, value),
                    paramTypes,
                    this,
                    thunder,
                    false,
                    9835
                )
                return
            }
        }
        ThunderUtil.canTrace(9835)
        view?.setMaxLength(value)
    }

    @com.facebook.react.uimanager.annotations.ReactProp(name = "placeholder")
    override fun setPlaceholder(view: CBGCustomDescTextView?, value: String?) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                CBGCustomDescTextView::class.java, String::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(view, value),
                    paramTypes,
                    this,
                    thunder,
                    false,
                    9833
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(view, value),
                    paramTypes,
                    this,
                    thunder,
                    false,
                    9833
                )
                return
            }
        }
        ThunderUtil.canTrace(9833)
        view?.setPlaceholder(value)
    }

    @com.facebook.react.uimanager.annotations.ReactProp(name = "placeholderTextColor")
    override fun setPlaceholderTextColor(view: CBGCustomDescTextView?, value: String?) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                CBGCustomDescTextView::class.java,
                String::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(view, value),
                    paramTypes,
                    this,
                    thunder,
                    false,
                    9834
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(view, value),
                    paramTypes,
                    this,
                    thunder,
                    false,
                    9834
                )
                return
            }
        }
        ThunderUtil.canTrace(9834)
        view?.setPlaceholderTextColor(value)
    }

    @com.facebook.react.uimanager.annotations.ReactProp(name = "pressHighlightText")
    override fun setPressHighlightText(view: CBGCustomDescTextView?, value: String?) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                CBGCustomDescTextView::class.java, String::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(view, value),
                    paramTypes,
                    this,
                    thunder,
                    false,
                    9838
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(view, value),
                    paramTypes,
                    this,
                    thunder,
                    false,
                    9838
                )
                return
            }
        }
        ThunderUtil.canTrace(9838)
        view?.setPressHighlightText(value)
    }

    @com.facebook.react.uimanager.annotations.ReactProp(name = "textFont")
    override fun setTextFont(view: CBGCustomDescTextView?, value: Int) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(
                CBGCustomDescTextView::class.java, Int::class.javaPrimitiveType!!
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, value), paramTypes, this, thunder, false, 9837)) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(view, value),
                    paramTypes,
                    this,
                    thunder,
                    false,
                    9837
                )
                return
            }
        }
        ThunderUtil.canTrace(9837)
        view?.setTextFont(value)
    }

    /**
     * super's map is used when it is non-null, otherwise a new HashMap, and the event entry is
     * added to that map. Example: a native event named topCustomDescChangeText is delivered to the
     * JavaScript prop onCustomDescChangeText.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        if (thunder != null) {
            // With no arguments, canDrop gets an empty value array and null parameter types; drop
            // gets the same null, cast to the array type its signature needs.
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(),
                    null,
                    this,
                    thunder,
                    false,
                    9843
                )
            ) return ThunderUtil.drop(
                arrayOf<Any>(),
                null as Array<Class<*>?>?,
                this,
                thunder,
                false,
                9843
            ) as MutableMap<String, Any>
        }
        ThunderUtil.canTrace(9843)
        return (
                super.getExportedCustomDirectEventTypeConstants() ?: com.facebook.react.common.MapBuilder.newHashMap()
                ).apply {
            put(
                "topCustomDescChangeText",
                com.facebook.react.common.MapBuilder.of(
                    "registrationName",
                    "onCustomDescChangeText"
                )
            )
        }
    }

    /**
     * The ids come from BLUR and FOCUS_AT_LAST, so "blur" maps to 1 and "focusAtLast" to 2;
     * changing the constants changes what this map reports.
     */
    override fun getCommandsMap(): Map<String, Int> {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(),
                    null,
                    this,
                    thunder,
                    false,
                    9842
                )
            ) return ThunderUtil.drop(
                arrayOf<Any>(),
                null as Array<Class<*>?>?,
                this,
                thunder,
                false,
                9842
            ) as Map<String, Int>
        }
        ThunderUtil.canTrace(9842)
        return com.facebook.react.common.MapBuilder.of(
            "blur", BLUR,
            "focusAtLast", FOCUS_AT_LAST
        )
    }

    companion object {
        const val NAME = "CBGCustomDescTextView"
        const val BLUR = 1
        const val FOCUS_AT_LAST = 2
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Built from this manager during construction, before the framework can ask for it through
     * getDelegate.
     */
    private val delegate: com.facebook.react.uimanager.ViewManagerDelegate<CBGCustomDescTextView> =
        com.facebook.react.viewmanagers.CBGCustomDescTextViewManagerDelegate(this)

}
