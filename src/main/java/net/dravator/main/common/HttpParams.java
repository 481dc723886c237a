/*
 * Holds one global flag, true by default, that any code may read or change.
 */
package net.dravator.main.common;

public class HttpParams {
    public static boolean isCommentListShowHeadImg = true;
}
