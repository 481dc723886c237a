/*
 * Calls public static methods by class and method name through reflection, with a fixed parameter
 * list per helper and null as the invocation target. Every failure is printed and swallowed, so
 * callers never learn whether the call ran.
 */
package net.dravator.temp.common;

import android.content.Context;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * Reaches classes and their public static methods by name.
 */
public class Reflection {

    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static void callSkipToTemplate(String className, String methodName, Context context,
            ShowLinkedModel model, int mode) {
        try {
            // The signature must match exactly (Context, ShowLinkedModel, primitive int); a class
            // that getClass cannot find yields null here, and the resulting exception lands in the
            // catch.
            getClass(className).getMethod(methodName, Context.class, ShowLinkedModel.class, int.class)
                    .invoke(null, context, model, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callSkipToDetail(String className, String methodName, Context context, NewsModel model) {
        try {
            getClass(className).getMethod(methodName, Context.class, NewsModel.class).invoke(null, context, model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
