/*
 * Binds views by reflection into a holder object's fields annotated with ViewAttrs, looking them
 * up from an activity, a view or a window. initialize gathers the annotated fields across the
 * class hierarchy through readAttrs. It then resolves each field to its preset view or one found
 * by id, wires the listeners named in the annotation, and optionally tags the view with the
 * holder. Finally it fills TextView text from a property path into the first remote object and
 * writes the view into the field. getViewHolder caches a holder in a view's tag and binds it on
 * first use.
 */
package com.netease.loginapi.qrcode.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.netease.loginapi.qrcode.widget.annotation.ViewAttrs;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ViewFinder {

	public static final String TAG = "ViewFinder";

	public static void applyAttrs(View view, ViewAttrs viewAttrs, Object... remote) throws Exception {
		//为View设置属性
		bindValue(view, viewAttrs, remote);
	}

	public static void applyListeners(Object parent, View view, String[] listeners, List<Map.Entry<ViewAttrs, Field>> viewFields) throws Exception {
		if (view == null || listeners == null) {
			return;
		}
		for (String listener : listeners) {
			// The literal name "this" makes the holder itself the listener.
			if ("this".equals(listener)) {
				setListener(view, parent);
			} else {
				for (Map.Entry<ViewAttrs, Field> entry : viewFields) {
					ViewAttrs viewAttrs = entry.getKey();
					Field listenerField = entry.getValue();
					// Any annotated field whose listenerName equals the requested name and whose
					// value is non-null is applied; a later match of the same listener type
					// replaces an earlier one.
					if (!TextUtils.isEmpty(viewAttrs.listenerName()) && viewAttrs.listenerName().equals(listener) && listenerField.get(parent) != null) {
						setListener(view, listenerField.get(parent));
					}
				}
			}
		}
	}

	public static void bindValue(View view, ViewAttrs viewAttrs, Object... object) {
		String extra = viewAttrs.variable();
		// Text is bound only for a TextView with a non-empty variable and at least one remote
		// object, and only object[0] is read.
		if (view instanceof TextView && !TextUtils.isEmpty(extra) && object != null && object.length != 0) {

			String format = null;
			String fieldName;

			// variable has the form path@stringName, for example user.name@welcome_fmt; the part
			// after @ names a string resource used as a format taking one argument.
			String[] split = extra.split("@");
			if (split.length == 2) {
				//包含有格式化的字符串
				Context context = view.getContext();
				int resId = context.getResources().getIdentifier(split[1], "string", context.getPackageName());
				if (resId != 0) {
					format = context.getString(resId);
				} else {
					Log.e(TAG, "无法找到名为" + split[1] + "的资源id");
				}
			}

			fieldName = split[0];

			Object entity = object[0];

			//逐层获取各层级的值
			String[] s = fieldName.split("\\.");
			// Each dotted segment is resolved on the previous result: user.name reads user from
			// object[0], then name from that. A null partway through leaves entity null, so no
			// text is set.
			for (String s1 : s) {
				entity = getFieldValue(s1, entity);
			}

			//判断属性值是否为空，若不为空，则直接拿取值
			if (entity != null) {
				if (format != null) {
					((TextView) view).setText(String.format(format, entity.toString()));
				} else {
					((TextView) view).setText(entity.toString());
				}
			}
		}
	}

	public static View findViewById(Object root, int resId) {
		if (root instanceof Activity) {
			return ((Activity) root).findViewById(resId);
		} else if (root instanceof View) {
			return ((View) root).findViewById(resId);
		} else if (root instanceof Window) {
			return ((Window) root).findViewById(resId);
		}
		// Roots other than an activity, view or window yield null.
		return null;
	}

	public static Object getFieldValue(String fieldName, Object object) {
		Object result = null;
		// Matching against "get" plus the name ignores case, so the field name matches getName or
		// getname.
		String getMethodName = "get" + fieldName;
		Field field;

		boolean methodGot = false;
		boolean fieldGot = false;

		try {
			// getMethods lists only public methods, inherited ones included; if several match, the
			// last one iterated supplies the result.
			for (Method method : object.getClass().getMethods()) {
				//优先从getXXX方法处获取
				if (method.getName().equalsIgnoreCase(getMethodName) && method.getParameterTypes().length == 0) {
					methodGot = true;
					try {
						result = method.invoke(object);
					} catch (Exception e) {
						Log.e(TAG, "调用方法" + method.getName() + "失败", e);
					}
				}
			}
		} catch (Exception e) {

		}


		// The public field is consulted only when no getter produced a non-null value.
		if (result == null) {
			try {
				field = object.getClass().getField(fieldName);
				if (field != null) {
					fieldGot = true;
					result = field.get(object);
				}
			} catch (Exception e) {

			}
		}

		// The warning fires only when neither a getter nor a public field exists; an existing
		// member that returns null stays silent.
		if (!methodGot && !fieldGot) {
			System.out.println("找不到名为" + fieldName + "的变量，该变量是否为public或者实现了get方法？");
			Log.e(TAG, "找不到名为" + fieldName + "的变量，该变量是否为public或者实现了get方法？");
		}

		return result;
	}

	/**
	 * 从view的tag中获取ViewHolder，不存在时实例化并绑定到该view
	 */

	@SuppressWarnings("unchecked")
	public static <T> T getViewHolder(View view, Class<T> clazz){
		Object holder = view.getTag();
		// A holder of a different class found in the tag is replaced.
		if(holder == null || !holder.getClass().equals(clazz)){
			try {
				Constructor<T> constructor = clazz.getDeclaredConstructor();
				constructor.setAccessible(true);
				holder = constructor.newInstance();
			} catch (Exception e){
				throw new RuntimeException("实例化 ViewHolder失败，请确定ViewHolder为static无参构造类");
			}
			view.setTag(holder);
			// Binds the new holder's annotated fields to views under this view; with no remote
			// values, no text binding happens.
			into(holder, view);
		}
		return (T) holder;
	}


	@SuppressWarnings("ConstantConditions")
	public static void initialize(Object parent, Object root, Object... remote) {
		List<Map.Entry<ViewAttrs, Field>> viewFields = readAttrs(parent);
		try {
			for (Map.Entry<ViewAttrs, Field> entry : viewFields) {
				ViewAttrs viewAttrs = entry.getKey();
				Field field = entry.getValue();
				//判断View属性值在传递parent时，是否已有赋值
				Object k = field.get(parent);
				View view = null;
				// A field already holding a View is reused as-is, which skips the id lookup and
				// listener wiring.
				if (k instanceof View) {
					//传递的parent对象中已有赋值，直接进行关联(view和parent)
					view = (View) k;
				} else {
					//根据id查找View
					if (viewAttrs.value() != -1) {
						view = findViewById(root, viewAttrs.value());
						//找到这个View设置的所有监听器
						applyListeners(parent, view, viewAttrs.listeners(), viewFields);
					}
				}
				if (view != null) {
					applyAttrs(view, viewAttrs, remote);
					//如果设置了setTag，将此view的tag设置为parent
					if (viewAttrs.setTag()) {
						view.setTag(parent);
					}
					try {
						// The write is skipped when the field already holds this view.
						if (field.get(parent) != view) {
							field.set(parent, view);
						}
					} catch (IllegalArgumentException e) {
						// Rethrown with the declared and actual types; the outer handler passes it
						// on, while any other exception ends binding of the remaining fields.
						throw new IllegalArgumentException("无法为名为" + field.getName() + "的变量赋值，由于定义的变量类型为" + field.getType().getCanonicalName() + " 而实际类型为:" + view.getClass().getCanonicalName());
					}
				} else {
					System.out.println("无法找到id为" + viewAttrs.value() + "的View，变量名为:" + field.getName());
				}
			}
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {

		}
	}

	public static void into(Object parent, View root, Object... remote){
		initialize(parent, root, remote);
	}


	public static List<Map.Entry<ViewAttrs, Field>> readAttrs(Object parent) {
		List<Map.Entry<ViewAttrs, Field>> annotatedFields = new ArrayList<>();
		Class clazz = parent.getClass();
		// Walking up to Object binds annotated fields from superclasses as well, with subclass
		// fields listed first.
		while (clazz != Object.class) {
			for (Field field : clazz.getDeclaredFields()) {
				ViewAttrs viewAttrs = field.getAnnotation(ViewAttrs.class);
				if (viewAttrs != null) {
					// Made accessible here so that private fields can be read and written later in
					// initialize.
					field.setAccessible(true);
					annotatedFields.add(new AbstractMap.SimpleEntry<>(viewAttrs, field));
				}
			}
			clazz = clazz.getSuperclass();
		}
		return annotatedFields;
	}

	public static void setListener(View v, Object listener) {
		// Only the first matching interface in this order is set, so an object that is both a
		// click and a touch listener gets only the click listener.
		if (listener instanceof View.OnClickListener) {
			v.setOnClickListener((View.OnClickListener) listener);
		} else if (listener instanceof View.OnTouchListener) {
			v.setOnTouchListener((View.OnTouchListener) listener);
		} else if (listener instanceof View.OnFocusChangeListener) {
			v.setOnFocusChangeListener((View.OnFocusChangeListener) listener);
		} else if (listener instanceof View.OnKeyListener) {
			v.setOnKeyListener((View.OnKeyListener) listener);
		}
	}

	/**
	 * 将对象绑定到activity的布局树中
	 */
	public static void into(Object parent, Activity activity, Object... remote){
		if(activity != null){
			// With a null parent, the activity itself serves as the holder.
			initialize(parent == null ? activity : parent, activity, remote);
		}
	}

	/**
	 * 绑定初始值到当前activity
	 */
	public static void into(Activity activity, Object... values){
		into(null, activity, values);
	}
}
